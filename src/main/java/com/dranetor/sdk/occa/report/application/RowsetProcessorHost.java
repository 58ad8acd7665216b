package com.dranetor.sdk.occa.report.application;

public interface RowsetProcessorHost
{
}
