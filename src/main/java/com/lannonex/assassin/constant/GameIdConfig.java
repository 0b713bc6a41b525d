/*
 * Holds one fixed game id as a string constant.
 */
package com.lannonex.assassin.constant;

public class GameIdConfig {

    public static final String gameId = "100007";

}
