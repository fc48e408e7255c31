/*
 * Builds every back-end address from one root URL. Each enum constant appends its own folder
 * prefix, and the derived URLs are made by plain string joining. The root must end in '/', since
 * no separator is added.
 */
package app.config

/**
 * The back end's hosts. Both environments are read from one setting, the system property
 * "haotk.server" (the server's root URL, ending in '/'); the development one sits under "dev/".
 */
enum class ServerEnvironment(private val prefix: String) {
    PRODUCT(""),
    DEV_OUTER("dev/");

    /**
     * Read on every access with no caching, so setting the system property later changes all URLs
     * at once. With the fallback, DEV_OUTER.apiUrl is that root followed by "dev/api/".
     */
    val host: String get() = (System.getProperty("haotk.server") ?: "http://127.0.0.1:8080/") + prefix
    val gatewayUrl: String get() = host + "gateway/"
    /**
     * Several properties below are aliases of one another, for example baseUrl and merchantUrl
     * both equal gatewayUrl.
     */
    val baseUrl: String get() = gatewayUrl
    val apiUrl: String get() = host + "api/"
    val authUrl: String get() = host + "auth/"
    val webUrl: String get() = host + "h5/"
    val path: String get() = webUrl
    val webPath: String get() = webUrl
    val authorization: String get() = "Basic aGFvdGs6aGFvdGs="
    val tokenUrl: String get() = apiUrl + "oauth/token"
    val tokenBaseUrl: String get() = apiUrl
    val registerPath: String get() = authUrl
    val clientId: String get() = "haotk"
    val appKey: String get() = clientId
    val appName: String get() = "HAOTK"
    val h5Url: String get() = host
    val merchantUrl: String get() = gatewayUrl
    val settleUrl: String get() = webUrl
    /** The developer tools' front-end address and custom page (EnvironmentDialog). */
    var h5Key: String = ""
    /**
     * Enum constants exist once per process, so a value assigned here is seen by every user of
     * that constant.
     */
    var customUrl: String = ""
}

