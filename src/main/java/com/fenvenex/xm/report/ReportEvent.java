package com.fenvenex.xm.report;

/**
 * A log event of an ad template, named by its code.
 */
public class ReportEvent implements ReportCodes {
    private final String code;

    public ReportEvent(String code) {
        this.code = code;
    }

    @Override
    public String getReportCode() {
        return code;
    }
}
