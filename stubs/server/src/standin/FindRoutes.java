package standin;

final class FindRoutes {
    static void routes(StubServer s) {
    }
}
