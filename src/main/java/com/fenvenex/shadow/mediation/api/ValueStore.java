/*
 * Declares a store that returns a value for a reference string and compares a target string
 * against a reference, yielding an int.
 */
package com.fenvenex.shadow.mediation.api;

public interface ValueStore {

    int compareValue(String target, String reference);

    String getValue(String reference);

}
