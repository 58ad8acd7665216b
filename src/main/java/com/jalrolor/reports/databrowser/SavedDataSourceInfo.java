package com.jalrolor.reports.databrowser;

/**
 * A saved data source of a version 12 report; the v12 value grids read it as a V12DataSource.
 */
public class SavedDataSourceInfo extends com.jalrolor.reports.E.V12DataSource {
}
