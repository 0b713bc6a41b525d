package cn.m4399.operate;

public interface TypeSerializer {
    Object serialize(Object src);

    boolean handles(Class<?> c);
}
