package cn.m4399.operate.support.network;

/**
 * Model contract of the pay-side requests; the same as ResponseModel.
 */
public interface BaseResponse extends ResponseModel {
}
