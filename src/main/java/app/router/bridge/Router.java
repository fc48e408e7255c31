package app.router.bridge;

/**
 * A router that RouterRegistry keeps, keyed by its class name.
 */
public interface Router {
}
