package com.jalrolor.reports.core;

public class SaveException extends Exception {
}
