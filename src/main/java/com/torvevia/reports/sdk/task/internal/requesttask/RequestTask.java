package com.torvevia.reports.sdk.task.internal.requesttask;

public class RequestTask
{
}
