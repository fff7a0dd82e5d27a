package standin;

final class HomeRoutes {
    static void routes(StubServer s) {
    }
}
