package com.jalrolor.reports.databrowser;

/**
 * A saved data source of a version 12 report; the v12 value grids read it under its engine name,
 * E.IA.
 */
public class SavedDataSourceInfo extends com.jalrolor.reports.E.IA {
}
