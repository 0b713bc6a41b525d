package sdk.common.core.util;

public class LocationInfo {
    public float latitude;
    public float longitude;
}
