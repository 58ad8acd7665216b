package com.jalrolor.reports.common.errors;

public class V12FileFormatException extends Exception {
}
