/*
 * WeakReference with value equality: two instances are equal when their referents are equal or
 * when both referents have been cleared, and the hash follows the referent.
 */
package com.fenvenex.shadow.base;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class WeakValue<T> extends WeakReference<T> {
    public static final int NULL_HASH = -1;
    public WeakValue(T object) {
        super(object);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof WeakValue) {
            T value = get();
            Object otherValue = ((WeakValue) obj).get();
            // A cleared value and a live value are never equal; when this side is live,
            // value.equals makes the decision.
            if (value != null || otherValue != null)
                return value != null && value.equals(otherValue);
            else
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the referent's hash while the referent is reachable and NULL_HASH (-1) after it
        // is cleared. This stays consistent with equals, under which all cleared instances are
        // equal.
        T value = get();
        if (value == null)
            return NULL_HASH;
        return value.hashCode();
    }
}
