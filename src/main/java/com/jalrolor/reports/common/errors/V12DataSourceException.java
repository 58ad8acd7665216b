package com.jalrolor.reports.common.errors;

public class V12DataSourceException extends Exception {
}
