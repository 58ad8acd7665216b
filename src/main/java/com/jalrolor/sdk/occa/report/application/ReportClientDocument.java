package com.jalrolor.sdk.occa.report.application;

public class ReportClientDocument
{
}
