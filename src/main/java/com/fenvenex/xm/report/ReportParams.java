/*
 * Describes a report request by name, target URLs, parameters and headers.
 */
package com.fenvenex.xm.report;

import java.util.Map;

public interface ReportParams {

    String getName();


    String[] getUrls();

    Map<String, String> getParams();

    Map<String, String> getHeaders();

}
