// Stand-in for the update checker (obfuscated a.q.a.c, an XUpdate-style facade): keeps the
// global update settings, request parameters, error handler and HTTP adapter. init only records
// the application; no check runs from here.
package lib.update.core;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.error.callback.ErrorCallback;
import lib.update.core.log.LogUtils;

public final class UpdateConfig {
    private static final UpdateConfig INSTANCE = new UpdateConfig();

    private boolean debug;
    private boolean wifiOnly;
    private boolean useGetRequest;
    private boolean autoUpdate;
    private boolean silentInstall;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private ErrorCallback errorHandler;
    private Object adapter;
    private Application application;

    private UpdateConfig() {
    }

    public static UpdateConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Whether update checks run on Wi-Fi only. */
    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    /** Whether the check request is a GET (else POST). */
    public boolean isUseGetRequest() {
        return useGetRequest;
    }

    public void setUseGetRequest(boolean useGetRequest) {
        this.useGetRequest = useGetRequest;
    }

    /** Whether updates are checked and installed without asking. */
    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isSilentInstall() {
        return silentInstall;
    }

    public void setSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
    }

    /** Adds a parameter sent with every update check. */
    public UpdateConfig addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public ErrorCallback getErrorHandler() {
        return errorHandler;
    }

    public void setErrorHandler(ErrorCallback errorHandler) {
        this.errorHandler = errorHandler;
    }

    /** The app's HTTP adapter that update checks go through. */
    public UpdateConfig setAdapter(Object adapter) {
        this.adapter = adapter;
        return this;
    }

    public Object getAdapter() {
        return adapter;
    }

    public Application getApplication() {
        return application;
    }

    public void init(Application application) {
        this.application = application;
        LogUtils.info("update config ready, params: " + params);
    }
}
