package com.jalrolor.reports.objects;

public class ReportChartObject {
}
