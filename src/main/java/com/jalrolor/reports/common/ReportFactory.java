package com.jalrolor.reports.common;

public class ReportFactory {
}
