package unnamed;

/**
 * Receives device naming, identifiers, user agent and SDK and Android version numbers.
 */
public interface ParamsCallback {
    void onParamsReady(String name, String friendlyModelName,
                              String model, String serial, String id, String browserUserAgent,
                              int sdkVersion, int androidVersion);
}
