package cn.m4399.operate;

import android.util.SparseArray;

/**
 * Messages of the result codes the SDK reports.
 */
public class ErrorCodes {
    public static final int NO_LOGIN = 16;
    public static final int USER_CANCELLED = 18;
    public static final int NOT_INITED = 21;
    public static final int PROCESS_KILLED = -153;

    public static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        put(NO_LOGIN, "m4399_ope_no_login");
        put(USER_CANCELLED, "m4399_ope_login_failed_user_cancelled");
        put(NOT_INITED, "m4399_ope_empty_no_inited");
        put(PROCESS_KILLED, "m4399_ope_process_killed");
        put(199, "m4399_ope_upd_check_error_customized_disabled");
        put(181, "m4399_network_error_auth_failure");
        put(182, "m4399_network_error_client");
        put(183, "m4399_network_error_network");
        put(184, "m4399_network_error_no_connection");
        put(185, "m4399_network_error_parse");
        put(186, "m4399_network_error_server");
        put(187, "m4399_network_error_timeout");
        put(188, "m4399_network_error_normal");
    }

    private static void put(int code, String name) {
        MESSAGES.put(code, ResUtils.getString(name));
    }
}
