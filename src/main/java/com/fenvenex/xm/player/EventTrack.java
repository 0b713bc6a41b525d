/*
 * Plain data holder pairing a list of URLs with an error code and an enabled flag.
 */
package com.fenvenex.xm.player;

import java.util.List;

public class EventTrack {
  public List<String> urls;
  public int errorCode;
  public boolean enabled;
}
