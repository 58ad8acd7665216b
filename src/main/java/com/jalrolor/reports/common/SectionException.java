package com.jalrolor.reports.common;

public class SectionException extends Exception {
}
