package backend;

/** The main screen's endpoints of the back-end stand-in: tabs, logout, device binding. */
final class MainRoutes {
    private MainRoutes() {
    }

    static void register(BackendServer s) {
    }
}
