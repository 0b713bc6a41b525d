package sdk.common.core.applist;

/**
 * Version of the mediation SDK, sent with requests.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private String sdkVersion;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
        sdkVersion = "1.0.0";
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
