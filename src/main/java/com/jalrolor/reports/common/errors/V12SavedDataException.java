package com.jalrolor.reports.common.errors;

public class V12SavedDataException extends Exception {
}
