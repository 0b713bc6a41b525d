package cn.m4399.ad.advert.material;

import android.net.Uri;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.AdManager;
import cn.m4399.ad.api.VideoAdPresenter;
import cn.m4399.ad.support.Result;
import cn.m4399.ad.support.ResultCallback;
import cn.m4399.ad.support.network.ApiResponse;
import cn.m4399.ad.support.network.GetRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads video materials from the 4399 ad server ahead of showing, one per unit.
 */
public class MaterialLoader {

    private static final Map<String, VideoMaterial> preloaded = new ConcurrentHashMap<>();

    /**
     * @return the ad made from the unit's preloaded material, which is used up; null when none
     */
    public static VideoAdPresenter load(AdArchetype archetype) {
        VideoMaterial material = preloaded.remove(archetype.getUnitId());
        return material == null ? null : archetype.incubate(material);
    }

    public static void preload(final AdArchetype archetype, final ResultCallback<VideoMaterial> callback) {
        final String unitId = archetype.getUnitId();
        String url = Uri.parse(AdManager.getInstance().getServer() + "/m4399ad/video").buildUpon()
                .appendQueryParameter("appId", AdManager.getInstance().getAppId())
                .appendQueryParameter("unitId", unitId)
                .build().toString();
        new GetRequest<>(url, ApiResponse.class, new ResultCallback<ApiResponse>() {
            @Override
            public void onResult(Result<ApiResponse> result) {
                ApiResponse response = result.getData();
                if (!result.isSuccess() || response == null || response.getData() == null) {
                    callback.onResult(new Result<VideoMaterial>(result.getCode(), false, result.getMessage(), null));
                    return;
                }
                VideoMaterial material = VideoMaterial.fromJson(archetype.getChannel(), unitId, response.getData());
                preloaded.put(unitId, material);
                callback.onResult(new Result<>(0, true, null, material));
            }
        }).send();
    }
}
