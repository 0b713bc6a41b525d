package com.lannonex.assassin.manager.activity;

public class ActivityKeys {

    public static final String relationIdKey = "relation_id";
    public static final String actIdKey = "act_id";
    public static final String subActIdKey = "sub_act_id";
    public static final String materialIdKey = "material_id";
    public static final String typeKey = "type";

}
