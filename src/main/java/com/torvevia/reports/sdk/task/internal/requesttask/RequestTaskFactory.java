package com.torvevia.reports.sdk.task.internal.requesttask;

import com.torvevia.reports.sdk.task.Request;

public class RequestTaskFactory
{
    public static RequestTask create(Request request) { return null; }
}
