package standin;

final class OutsideRoutes {
    static void routes(StubServer s) {
    }
}
