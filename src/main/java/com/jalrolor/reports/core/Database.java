package com.jalrolor.reports.core;

/**
 * The shared definitions of a report part that its objects are formatted from; the report
 * objects take their fonts from it.
 */
public class Database extends FontManager {
}
