package com.jalrolor.reports.common.errors;

public class V12StorageException extends Exception {
}
