package com.fenvenex.xm.report;

import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.TaskPriority;

/**
 * Sends one template log report through DspReporter.
 */
public class ReportInfoTask implements PriorityTask {
    private final ReportInfo info;

    public ReportInfoTask(ReportInfo info) {
        this.info = info;
    }

    @Override
    public TaskPriority getPriority() {
        return TaskPriority.LOW;
    }

    @Override
    public String getTaskName() {
        return "xm-template-report";
    }

    @Override
    public void run() {
        DspReporter.sendReport(1, "template", info.code, Integer.parseInt(info.code),
                info.taskId, info.templateId, info.templateId, "xm", null, null, info.title);
    }
}
