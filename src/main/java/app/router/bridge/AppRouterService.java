/*
 * Bridge calls that a web page host answers: page details (URL, title, scheme, page name),
 * navigation (goBack, clearHistory), identity values, and registerListener for callbacks.
 */
package app.router.bridge;

/**
 * The router calls that pages and dialogs make besides those of IAppRouter: the current tab's
 * business group, the web and token paths, the shared HTTP client, logout and the H5 token.
 */
public interface AppRouterService extends Router {

    void setTitle(String params);

    String getCurrentUrl();

    String getWebUrl();

    Object getExtra();

    void goBack();

    String getSessionId();

    void registerListener(JsonRouterCallback routerCallback);

    String getScheme();

    void clearHistory();

    String getPageName();

    String getVersionName();

    String getH5AppName();

    String getSecretKey();
}
