/*
 * Holds optional user profile data (gender, age, pay, a latitude/longitude pair and a free-form
 * custom string) and converts it to and from a JSON string. Each field stays null until its setter
 * is called, and toJson writes only the fields that are set. fromJson sets only the keys it finds.
 * Coordinates live in the nested Gps holder, which uses -1000 to mark an axis as unset. setLat and
 * setLng create that holder on first use. equals and hashCode compare all five fields, including
 * the nested Gps.
 */
package com.mintegral.msdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class MIntegralUser {
    /**
     * These are boxed so that null can mean never set, which toJson uses to decide which keys to
     * write.
     */
    private Integer gender;
    private Integer age;
    private Integer pay;
    private Gps gps;
    private String custom;

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    /**
     * Because Gps is created lazily, a user who sets only latitude still gets a Gps whose
     * longitude stays at the -1000 unset marker.
     */
    public void setLat(double lat) {
        if (this.gps == null) {
            this.gps = new Gps();
        }
        this.gps.setLat(lat);
    }

    public void setLng(double lng) {
        if (this.gps == null) {
            this.gps = new Gps();
        }
        this.gps.setLng(lng);
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MIntegralUser user = (MIntegralUser) o;

        if (!Objects.equals(gender, user.gender)) return false;
        if (!Objects.equals(age, user.age)) return false;
        if (!Objects.equals(pay, user.pay)) return false;
        if (!Objects.equals(gps, user.gps)) return false;
        return Objects.equals(custom, user.custom);

    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(gender);
        result = 31 * result + Objects.hashCode(age);
        result = 31 * result + Objects.hashCode(pay);
        result = 31 * result + Objects.hashCode(gps);
        result = 31 * result + Objects.hashCode(custom);
        return result;
    }

    @Override
    public String toString() {
        return "MIntegralUser{" +
                "gender=" + gender +
                ", age=" + age +
                ", pay=" + pay +
                ", gps=" + gps +
                ", custom='" + custom + '\'' +
                '}';
    }

    /**
     * Returns null for a null user and also when no field produced a key, so callers never receive
     * an empty object. For example, a user with only age 25 yields {"age":25}.
     */
    public static String toJson(MIntegralUser userInfo) {
        if (userInfo == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (userInfo.gender != null) {
                jsonObject.put("gender", userInfo.gender);
            }
            if (userInfo.age != null) {
                jsonObject.put("age", userInfo.age);
            }
            if (userInfo.pay != null) {
                jsonObject.put("pay", userInfo.pay);
            }
            if (userInfo.gps != null) {
                JSONObject gpsJsonObject = new JSONObject();
                // -1000 is the unset marker from Gps, so an axis that was never set is left out. A
                // Gps with neither axis set still adds an empty "gps" object.
                if (userInfo.gps.getLat() != -1000) {
                    gpsJsonObject.put("lat", userInfo.gps.getLat());
                }
                if (userInfo.gps.getLng() != -1000) {
                    gpsJsonObject.put("lng", userInfo.gps.getLng());
                }
                jsonObject.put("gps", gpsJsonObject);
            }
            // Null and empty custom strings are both skipped.
            if (!TextUtils.isEmpty(userInfo.custom)) {
                jsonObject.put("custom", userInfo.custom);
            }
        } catch (JSONException e) {
            // A put failure is only logged, and any keys written before it are still returned.
            e.printStackTrace();
        }
        if (jsonObject.length() == 0) {
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object. Otherwise it
     * returns a user with only the present keys set.
     */
    public static MIntegralUser fromJson(String propertiesJson) {
        if (TextUtils.isEmpty(propertiesJson)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(propertiesJson);
            MIntegralUser userInfo = new MIntegralUser();
            if (object.has("age")) {
                // optInt gives 0 when "age" is present but not a number, so such a key sets 0
                // rather than leaving the field null.
                userInfo.setAge(object.optInt("age"));
            }
            if (object.has("gender")) {
                userInfo.setGender(object.optInt("gender"));
            }
            if (object.has("pay")) {
                userInfo.setPay(object.optInt("pay"));
            }
            if (object.has("custom")) {
                userInfo.setCustom(object.optString("custom"));
            }
            // optJSONObject returns null when "gps" is missing or is not an object, which leaves
            // gps unset. A missing axis falls back to -1000, so toJson will leave it out again.
            JSONObject gpsObject = object.optJSONObject("gps");
            if (gpsObject != null) {
                Gps gps = new Gps();
                gps.setLat(gpsObject.optDouble("lat", -1000));
                gps.setLng(gpsObject.optDouble("lng", -1000));
                userInfo.gps = gps;
            }
            return userInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Coordinate pair in which -1000 on either axis means that axis was not set.
     */
    public static final class Gps {
        private double lat = -1000;
        private double lng = -1000;

        public final double getLat() {
            return lat;
        }

        public final void setLat(double lat) {
            this.lat = lat;
        }

        public final double getLng() {
            return lng;
        }

        public final void setLng(double lng) {
            this.lng = lng;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Gps gps = (Gps) o;

            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
            // keeps equals consistent with the bit-based hashCode below.
            if (Double.compare(gps.lat, lat) != 0) return false;
            return Double.compare(gps.lng, lng) == 0;

        }

        @Override
        public final int hashCode() {
            int result;
            long temp;
            // Each double's 64 bits are folded into 32 by XOR of the high and low halves, the same
            // scheme Double.hashCode uses.
            temp = Double.doubleToLongBits(lat);
            result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(lng);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        @Override
        public final String toString() {
            return "GPS{" +
                    "lat=" + lat +
                    ", lng=" + lng +
                    '}';
        }
    }

}
