/*
 * Sends the two notice requests, one fetching the current notice and one reporting that a notice
 * was closed. Both carry the user's state and the configured game key. The fetch response is
 * parsed into NoticeInfo and handed to the caller's callback.
 */
package cn.m4399.operate.account.notice;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.support.network.BaseResponse;
import cn.m4399.operate.support.network.HttpRequest;
import cn.m4399.operate.ResultCallback;

import org.json.JSONObject;

class NoticeApi {
    private static final String NOTICE_URL = "https://m.api.example/openapiv2/complaint-notice.html";
    private static final String CLOSE_NOTICE_URL = "https://m.api.example/openapiv2/complaint-closeNotice.html";

    /**
     * execute() is called without a callback, so the outcome of this report is never observed.
     */
    static void reportNoticeClosed(int noticeId) {
        HttpRequest.create().url(CLOSE_NOTICE_URL)
                .param("state", OperateSdk.getInstance().getUser().state)
                .param("gamekey", OperateCenter.getInstance().getConfig().getGameKey())
                .param("nid", String.valueOf(noticeId))
                .execute();
    }

    static void fetchNotice(ResultCallback<NoticeApi.NoticeInfo> response) {
        HttpRequest.create().url(NOTICE_URL)
                .param("state", OperateSdk.getInstance().getUser().state)
                .param("gamekey", OperateCenter.getInstance().getConfig().getGameKey())
                .execute(NoticeApi.NoticeInfo.class, response);
    }

    static class NoticeInfo implements BaseResponse {
        int id;
        String title;
        String content;

        @Override
        public boolean isSuccess(int status, JSONObject jsonData) {
            // A response counts as success only when its code field is 200 and its result field is
            // present and not JSON null.
            return jsonData.optInt("code") == 200 && !jsonData.isNull("result");
        }

        @Override
        public void parse(JSONObject jsonData) {
            // optInt and optString fall back to 0 and the empty string when a key is missing.
            id = jsonData.optInt("id");
            title = jsonData.optString("title");
            content = jsonData.optString("content");
        }
    }
}
