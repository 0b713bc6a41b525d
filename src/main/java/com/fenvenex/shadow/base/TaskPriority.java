/*
 * Priority levels for PriorityTask, declared in the order IMMEDIATE, HIGH, NORMAL, LOW, so
 * ordinal() returns 0 to 3 and compareTo follows that order.
 */
package com.fenvenex.shadow.base;

public enum TaskPriority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
