package com.fenvenex.xm.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dispatch.AdTemplate;

/**
 * Log reports of template ads: DSP event ids and template event codes go out the same way.
 */
public class AdLogReporter {

    public static ReportInfo createReportInfo(int eventId, AdTemplate template) {
        if (template == null) {
            return null;
        }
        return new ReportInfo(String.valueOf(eventId), template.getTemplateId(), template.getTaskId(), template.getTitle());
    }

    public static void report(ReportCodes event, AdTemplate template) {
        if (template == null || event == null) {
            return;
        }
        ReportInfo info = new ReportInfo(event.getReportCode(), template.getTemplateId(), template.getTaskId(), template.getTitle());
        HostDelegate.getInstance().executeTask(new ReportInfoTask(info));
    }
}
