package cn.m4399.operate.recharge.model;

import cn.m4399.operate.ResUtils;

/**
 * Final states of a payment, with the code and message the recharge listener gets.
 */
public enum PayResult {
    SUCCESS(0, "m4399_rec_result_success"),
    UNPAID(6001, "m4399_rec_result_unpaid"),
    REJECTED(4002, "m4399_rec_result_rejected"),
    FAILED(1, "m4399_rec_result_server_communication_error");

    public final int code;
    private final String message;

    PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String message() {
        return ResUtils.getString(message);
    }
}
