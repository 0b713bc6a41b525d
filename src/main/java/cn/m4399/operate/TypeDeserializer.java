package cn.m4399.operate;

import java.lang.reflect.Type;

public interface TypeDeserializer {
    Object deserialize(Object json, Type typeOfT);

    boolean handles(Class<?> c);
}
