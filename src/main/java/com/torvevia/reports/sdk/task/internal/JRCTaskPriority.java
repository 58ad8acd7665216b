package com.torvevia.reports.sdk.task.internal;

public class JRCTaskPriority
{
}
