package com.torvevia.reports.sdk.task.internal;

/**
 * The priority that a task runs with, as the request that it comes from was sent.
 */
public enum JRCTaskPriority
{
    normal
}
