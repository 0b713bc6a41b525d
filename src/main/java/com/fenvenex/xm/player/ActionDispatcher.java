/*
 * Routes playback events to an ad model's report methods and to an optional listener.
 * VideoController builds a PlayEvent for each player or UI step and passes it to dispatchEvent.
 * dispatchEvent picks one branch by the event's report code. Where a code has a listener method,
 * the listener runs before the model reports. The title, description and image getters read
 * straight from the same model, so the constructor must receive a non-null model.
 */
package com.fenvenex.xm.player;

import android.text.TextUtils;

import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.dispatch.AdBase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActionDispatcher {
  public static final String CODE_0 = "0";
  public static final String CODE_1 = "1";
  public static final String CODE_2 = "2";
  public static final String CODE_3 = "3";
  public static final String CODE_4 = "4";
  public static final String CODE_5 = "5";
  public static final String CODE_6 = "6";
  public static final String CODE_7 = "7";
  public static final String CODE_8 = "8";
  public static final String CODE_9 = "9";
  public static final String CODE_10 = "10";
  public static final String CODE_11 = "11";
  public static final String CODE_12 = "12";
  public static final String CODE_13 = "13";
  public static final String CODE_14 = "14";
  public static final String CODE_15 = "15";
  public static final String CODE_16 = "16";
  public static final String CODE_17 = "17";
  public static final String CODE_18 = "18";
  public static final String CODE_19 = "19";
  public static final String CODE_20 = "20";
  public static final String CODE_21 = "21";
  public static final String CODE_22 = "22";
  public static final String CODE_23 = "23";
  public static final String CODE_24 = "24";
  public static final String CODE_25 = "25";
  public static final String CODE_26 = "26";
  public static final String CODE_27 = "27";
  public static final String CODE_28 = "28";
  public static final String CODE_29 = "29";
  public static final String CODE_30 = "30";
  public static final String CODE_31 = "31";
  public static final String CODE_32 = "32";
  public static final String CODE_33 = "33";
  public static final String CODE_34 = "34";
  public static final String CODE_35 = "35";
  public static final String TICK = "tick";
  public static final String LANDING_PAGE_CLOSE = "landing_page_close";

  /**
   * Public, mutable static set, filled once when the class loads with eleven codes: CODE_1 to
   * CODE_7, CODE_12, CODE_32, CODE_33 and LANDING_PAGE_CLOSE.
   */
  public static Set<String> SUPPORTED_TYPES = new HashSet<>();

  static {
    SUPPORTED_TYPES.add(CODE_1);
    SUPPORTED_TYPES.add(CODE_2);
    SUPPORTED_TYPES.add(CODE_3);
    SUPPORTED_TYPES.add(CODE_4);
    SUPPORTED_TYPES.add(CODE_5);
    SUPPORTED_TYPES.add(CODE_6);
    SUPPORTED_TYPES.add(CODE_7);
    SUPPORTED_TYPES.add(CODE_12);
    SUPPORTED_TYPES.add(CODE_32);
    SUPPORTED_TYPES.add(CODE_33);
    SUPPORTED_TYPES.add(LANDING_PAGE_CLOSE);
  }

  private ActionCallback callback;

  private final Map<String, Boolean> flags = new HashMap<>();

  private AdBase model;

  public ActionDispatcher(AdBase model, ActionCallback callback) {
    this.model = model;
    this.callback = callback;
  }

  public String getTitle() {
    return model.getTitle();
  }

  public String getDescription() {
    return model.getDescription();
  }

  public String getImageUrl() {
    return model.getImageUrl();
  }

  public AdBase getModel() {
    return model;
  }

  /**
   * A null event or an empty report code is dropped without reporting. Only the first matching
   * branch runs, and each branch calls exactly one model report method.
   */
  public void dispatchEvent(PlayEvent event) {
    if (event == null) {
      return;
    }
    String code = event.reportCode;
    if (TextUtils.isEmpty(code)) {
      return;
    }
    if (CODE_1.equals(code)) {
      if (callback != null) {
        callback.onShow();
      }
      // Show events must carry frameSize, because the reported width and height come from it; a
      // show event without one throws NullPointerException.
      AdModel videoFrame = event.frameSize;
      model.reportShow(videoFrame.getWidth(), videoFrame.getHeight());
    } else if (CODE_7.equals(code)) {
      if (callback != null) {
        callback.onComplete();
      }
      model.reportComplete(event.progress);
    } else if (CODE_33.equals(code)) {
      model.reportTimeout(event.progress);
    } else if (CODE_17.equals(code)) {
      if (callback != null) {
        callback.onAction();
      }
      AdModel videoFrame = event.frameSize;
      // The frame is passed on as given, and then the model is flagged as clicked.
      model.reportClick(videoFrame);
      model.setClicked(true);
    } else if (CODE_12.equals(code)) {
      if (callback != null) {
        // The listener receives the caller's close code, which stays 0 unless it was set after the
        // event was built.
        callback.onExit(event.closeCode);
      }
      model.reportClose(event.progress);
    } else if (CODE_10.equals(code)) {
      if (callback != null) {
        callback.onDismiss();
      }
      model.reportSkip(event.progress);
    } else if (CODE_3.equals(code)) {
      model.reportStart(event.progress);
    } else if (TICK.equals(code)) {
      model.reportProgress(event.progress);
    } else if (CODE_8.equals(code)) {
      model.reportPause(event.progress);
    } else if (CODE_9.equals(code)) {
      model.reportResume(event.progress);
    } else {
      model.reportEvent(event);
    }
  }

  /**
   * Listener for outcomes that the user can see; dispatchEvent calls it only when a callback was
   * supplied.
   */
  public interface ActionCallback {
    void onShow();

    void onComplete();

    void onAction();

    void onExit(int closeCode);

    void onDismiss();

    void onFail();
  }
}
