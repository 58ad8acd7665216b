package com.jalrolor.reports.core;

public class ReportIOException extends Exception {
}
