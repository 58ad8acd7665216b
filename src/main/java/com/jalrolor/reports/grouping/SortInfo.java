package com.jalrolor.reports.grouping;

public class SortInfo {
}
