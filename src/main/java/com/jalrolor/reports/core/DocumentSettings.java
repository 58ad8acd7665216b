package com.jalrolor.reports.core;

public class DocumentSettings {
}
