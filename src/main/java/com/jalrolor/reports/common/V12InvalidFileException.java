package com.jalrolor.reports.common;

public class V12InvalidFileException extends Exception {
}
