package standin;

final class GuideRoutes {
    static void routes(StubServer s) {
    }
}
