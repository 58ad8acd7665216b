package com.dranetor.sdk.occa.report.lib;

public class RequestTracer
{
}
