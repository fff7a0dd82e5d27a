package standin;

final class MemberRoutes {
    static void routes(StubServer s) {
    }
}
