package cn.m4399.operate.support.network;

import org.json.JSONObject;

/**
 * A model read from a server answer {code, message, result}: isSuccess judges the whole answer,
 * parse reads its "result" object.
 */
public interface ResponseModel {
    boolean isSuccess(int status, JSONObject json);

    void parse(JSONObject result);
}
