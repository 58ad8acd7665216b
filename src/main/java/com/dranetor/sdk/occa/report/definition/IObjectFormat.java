package com.dranetor.sdk.occa.report.definition;

public interface IObjectFormat
{
}
