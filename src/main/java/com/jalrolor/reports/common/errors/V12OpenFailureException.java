package com.jalrolor.reports.common.errors;

public class V12OpenFailureException extends Exception {
}
