package com.fenvenex.xm.dispatch;

import org.json.JSONObject;

/**
 * An ad served from a template of the log system rather than by the DSP: its events go to
 * AdLogReporter, tagged with the download task that belongs to it.
 */
public class AdTemplate extends AdBase {
    private String taskId;

    public AdTemplate(JSONObject json) {
        super(json);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTemplateId() {
        return json.optString("templateid");
    }
}
