package cn.m4399.operate;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date 类型适配器，Date 与毫秒数互转
 */
public final class DateTypeAdapter implements TypeSerializer, TypeDeserializer {
    /**
     * serialize
     */

    @Override
    public final Object serialize(Object src) {
        // Serialized as epoch milliseconds in a Long.
        return ((Date) src).getTime();
    }

    /**
     * deserialize
     */

    @Override
    public final Object deserialize(Object json, Type typeOfT) {
        // Expects a Long. Any other Number type throws ClassCastException.
        return new Date(((Long) json).longValue());
    }

    /**
     * checking that a class is a Date or not
     *
     * @param c class to check
     * @return true if a class is a Date
     */
    @Override
    public final boolean handles(Class<?> c) {
        // Subclasses of Date are handled too.
        return Date.class.isAssignableFrom(c);
    }
}
