package com.jalrolor.reports.common;

public class ModificationCanceledException extends Exception {
}
