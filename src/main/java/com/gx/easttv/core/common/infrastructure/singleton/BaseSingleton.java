package com.gx.easttv.core.common.infrastructure.singleton;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按类保存的单例：第一次取时用无参构造创建
 */
public class BaseSingleton {

    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    public static <T> T getInstance(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            synchronized (INSTANCES) {
                instance = INSTANCES.get(clazz);
                if (instance == null) {
                    try {
                        java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        instance = constructor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("Cannot create " + clazz.getName(), e);
                    }
                    INSTANCES.put(clazz, instance);
                }
            }
        }
        return clazz.cast(instance);
    }

    public static <T> T obtainInstance(Class<T> clazz) {
        return getInstance(clazz);
    }

    public static <T> T obtain(Class<T> clazz) {
        return getInstance(clazz);
    }
}
