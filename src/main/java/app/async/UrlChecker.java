/*
 * Lazily created singleton that reports whether a URL's first host label contains "kyc" or "ida".
 */
package app.async;

public class UrlChecker {
    public static UrlChecker instance = null;

    public static synchronized UrlChecker getInstance() {
        if (instance == null) {
            instance = new UrlChecker();
        }

        return instance;
    }

    public boolean isKycOrIdaUrl(String url) {
        try {
            String host = url.split("//")[1].split("\\.")[0];
            return host.contains("kyc") || host.contains("ida");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
