/*
 * Progress snapshot attached to each PlayEvent: public fields that the player fills in, plus a
 * lazily computed, cached percentage.
 */
package com.fenvenex.xm.player;

public class PlayProgress {
  public int index;

  public int state;

  public int duration;

  public int position;

  public int startPosition;
  public int endPosition;

  public int scale = 1;
  public int rate = 1;

  public int interval;

  public boolean muted;

  private int percent = -1;

  /**
   * The percentage is computed once and cached, so later changes to position or duration do not
   * show up. Example: position 7500 of 30000 gives 25; a zero duration or position gives 0; a
   * position past the end is clamped to 100.
   */
  public int getProgressPercent() {
    if (percent != -1) {
      return percent;
    }
    int total = duration;
    if (total != 0 && position != 0) {
      percent = (position * 100) / total;
      percent = percent > 100 ? 100 : percent;
    } else {
      percent = 0;
    }
    return percent;
  }
}
