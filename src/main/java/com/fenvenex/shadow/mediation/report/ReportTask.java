/*
 * Wraps a ReportEvent as a normal-priority task. run first checks the event token with
 * HostDelegate.hasPermission, then merges the host headers with the event's parameters. It
 * optionally passes the merged map through the host's ParamProcessor and registers a ShadowHandler
 * that supplies that map as its parameters.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.ParamProcessor;
import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.Result2;
import com.fenvenex.shadow.base.TaskPriority;
import shadow.lib.net.handler.ShadowHandler;

import java.util.HashMap;
import java.util.Map;

public class ReportTask implements PriorityTask {
    /**
     * The event whose name, token and parameters this task reads.
     */
    private ReportEvent event;

    public ReportTask(ReportEvent event) {
        this.event = event;
    }

    @Override
    public String getTaskName() {
        return event.getEventName();
    }

    @Override
    public TaskPriority getPriority() {
        return TaskPriority.NORMAL;
    }

    @Override
    public void run() {
        String token = event.getToken();
        // Without permission for the token, run returns before anything is built or registered.
        if (!HostDelegate.getInstance().hasPermission(token)) return;
        try {
            Map<String, String> headers = new HashMap<>();

            //外部参数
            headers.putAll(HostDelegate.getInstance().getHeaders());
            //事件参数
            headers.putAll(event.getParams());
            //处理参数
            ParamProcessor paramProcessor = HostDelegate.getInstance().getUrlProcessor();
            final Map<String, String> processed;
            // When no processor is set, the merged map is used unchanged.
            if (paramProcessor != null) {
                processed = paramProcessor.processHeaders(headers);
            } else {
                processed = headers;
            }
            // Both result callbacks are empty, so this task does nothing with the outcome of the
            // request.
            ShadowHandler listener = new ShadowHandler(1, token, new Result2.ResultListener2<String>() {
                @Override
                public void onSuccess(Result2<String> response) {
                }

                @Override
                public void onFailure(Result2<String> error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    // The anonymous subclass can return processed only because that variable is
                    // final.
                    return processed;
                }
            };
            // Handing the handler to HostDelegate is the task's last step.
            HostDelegate.getInstance().setListener(listener);
        } catch (Exception e) {
        }

    }
}
