package cn.m4399.operate;

import java.util.HashMap;

public class ParamMap<K, V> extends HashMap<K, V> {
    public ParamMap<K, V> with(K key, V value) {
        put(key, value);
        return this;
    }
}
