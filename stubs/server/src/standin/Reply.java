/*
 * Stand-in server (see StubServer): an answer with a status other than 200, or a non-JSON body.
 */
package standin;

public class Reply {
    final int status;
    final Object body;
    final byte[] bytes;
    final String type;

    private Reply(int status, Object body, byte[] bytes, String type) {
        this.status = status;
        this.body = body;
        this.bytes = bytes;
        this.type = type;
    }

    public static Reply status(int status, Object json) {
        return new Reply(status, json, null, null);
    }

    public static Reply bytes(String contentType, byte[] bytes) {
        return new Reply(200, null, bytes, contentType);
    }

    public static Reply text(String contentType, String text) {
        return bytes(contentType, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
