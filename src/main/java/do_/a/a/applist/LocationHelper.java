package do_.a.a.applist;

import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.ParamProcessor;
import com.fenvenex.shadow.base.Result2;

import org.json.JSONObject;

import java.util.Map;

import shadow.lib.net.handler.ShadowHandler;

/**
 * The device's area (country, province, city, position codes and names, station ids) as the area-code
 * server gives it by the device's address; kept in preferences between runs.
 */
public class LocationHelper {
    private static final String KEY = "KEY_AREA_INFO";
    private static final LocationHelper INSTANCE = new LocationHelper();
    private volatile JSONObject area = new JSONObject();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void start() {
        final HostApi api = HostDelegate.getInstance();
        String stored = api.getSharedString(api.getContext(), KEY, null);
        if (stored != null) {
            try {
                area = new JSONObject(stored);
            } catch (Exception ignored) {
            }
        }
        String url = ReportConfig.getInstance().getLocationUrl();
        if (!api.hasPermission(url)) {
            return;
        }
        api.executeTask(new ShadowHandler(1, url, new Result2.ResultListener2<String>() {
            @Override
            public void onSuccess(Result2<String> result) {
                try {
                    ParamProcessor processor = api.getUrlProcessor();
                    String body = processor != null ? processor.processUrl(result.data) : result.data;
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    if (data != null) {
                        area = data;
                        api.putSharedString(api.getContext(), KEY, data.toString());
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Result2<String> result) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                ParamProcessor processor = api.getUrlProcessor();
                Map<String, String> params = api.getHeaders();
                return processor != null ? processor.processHeaders(params) : params;
            }
        });
    }

    private String get(String key) {
        return area.optString(key, "");
    }

    public String getCountry() {
        return get("country");
    }

    public String getProvince() {
        return get("province");
    }

    public String getCity() {
        return get("city");
    }

    public String getPosition() {
        return get("position");
    }

    public String getCountryName() {
        return get("countryname");
    }

    public String getProvinceName() {
        return get("provincename");
    }

    public String getCityName() {
        return get("cityname");
    }

    public String getPositionName() {
        return get("positionname");
    }

    public String getClientStation() {
        return get("clientstation");
    }

    public String getHispid() {
        return get("hispid");
    }

    public String getHispidc() {
        return get("hispidc");
    }

    public String getHiscid() {
        return get("hiscid");
    }

    public String getHiscidc() {
        return get("hiscidc");
    }
}
