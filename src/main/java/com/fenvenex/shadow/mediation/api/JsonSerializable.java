/*
 * Declares objects that fill themselves from a JSONObject, convert back to one and report an
 * elapsed time as a long.
 */
package com.fenvenex.shadow.mediation.api;

import org.json.JSONObject;

public interface JsonSerializable {

    void fillFromJson(JSONObject json);

    JSONObject toJson();

    long getElapsed();
}
