package com.jalrolor.reports.common;

public class SaveException extends Exception {
}
