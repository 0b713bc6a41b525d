package cn.m4399.operate.recharge.thirdparty.http;

/**
 * Supplies a request body as one complete byte array.
 */
public interface BodyProvider {

    /**
     * 获取请求体内容
     *
     * @return a byte array representing the body of this request
     */
    byte[] getBody();
}
