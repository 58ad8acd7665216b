package com.jalrolor.sdk.occa.report.lib;

public class ReportSDKGroupException
{
}
