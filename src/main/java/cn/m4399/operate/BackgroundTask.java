package cn.m4399.operate;

public interface BackgroundTask {
    void perform() throws Exception;
}
