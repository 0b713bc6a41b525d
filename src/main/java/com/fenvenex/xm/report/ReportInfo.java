package com.fenvenex.xm.report;

/**
 * What one template log report carries.
 */
public class ReportInfo {
    final String code;
    final String templateId;
    final String taskId;
    final String title;

    ReportInfo(String code, String templateId, String taskId, String title) {
        this.code = code;
        this.templateId = templateId;
        this.taskId = taskId;
        this.title = title;
    }
}
