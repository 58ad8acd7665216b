package com.jalrolor.reports.core.values;

public class ValueReader {
}
