package com.fenvenex.xm.player;

import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.report.ReportCodes;

public class PlayEvent implements ReportCodes {
  public AdModel frameSize;
  public PlayProgress progress;
  public String reportCode;
  public int closeCode;

  /**
   * Each event gets its own PlayProgress. The audible argument is stored in progress.muted
   * negated.
   */
  public PlayEvent(String code, int duration, int position, int state, boolean audible) {
    this.reportCode = code;
    progress = new PlayProgress();
    progress.duration = duration;
    progress.position = position;
    progress.state = state;
    progress.muted = !audible;
  }

  @Override
  public String getReportCode() {
    return reportCode;
  }
}
