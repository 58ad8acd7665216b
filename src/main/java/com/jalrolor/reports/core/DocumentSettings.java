package com.jalrolor.reports.core;

/**
 * The default settings that a new report context is formatted from, its fonts among them.
 */
public class DocumentSettings extends FontManager {
}
