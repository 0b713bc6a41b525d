package cn.m4399.ad.support;

public class ResourceProvider {

    public static String getString(int id) {
        return AppContext.get().getString(id);
    }
}
