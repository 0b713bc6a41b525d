package cn.m4399.operate;

public class InitState {
    /**
     * True before init has finished, or when the process lost the SDK's context.
     */
    public static boolean isUnavailable() {
        return !InitTask.inited || AppContext.getContext() == null;
    }
}
