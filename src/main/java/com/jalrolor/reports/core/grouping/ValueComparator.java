package com.jalrolor.reports.core.grouping;

public class ValueComparator {
}
