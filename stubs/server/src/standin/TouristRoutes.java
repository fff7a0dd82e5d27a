package standin;

final class TouristRoutes {
    static void routes(StubServer s) {
    }
}
