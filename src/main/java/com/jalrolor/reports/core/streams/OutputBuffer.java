package com.jalrolor.reports.core.streams;

public class OutputBuffer {
}
