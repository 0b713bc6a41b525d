package com.fenvenex.shadow.base;

/**
 * Handed to HostApi.executeTask, carrying its own priority and name.
 */
public interface PriorityTask extends Runnable {

    /**
     * Priority level for this task.
     */
    TaskPriority getPriority();

    /**
     * Task name.
     */
    String getTaskName();
}
