package com.jalrolor.reports.common;

public class ReportParams {
}
