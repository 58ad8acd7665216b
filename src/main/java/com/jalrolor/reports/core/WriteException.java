package com.jalrolor.reports.core;

public class WriteException extends Exception {
}
