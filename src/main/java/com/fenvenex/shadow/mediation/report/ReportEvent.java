/*
 * Defines an analytics event as a name, a permission token and a parameter map that putParam
 * fills.
 */
package com.fenvenex.shadow.mediation.report;

import java.util.Map;

/**
 * 上报事件
 */
public interface ReportEvent {
    String getEventName();

    void putParam(String name, String key);

    String getToken();

    Map<String, String> getParams();
}
