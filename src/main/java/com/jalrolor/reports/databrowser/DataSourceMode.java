/*
 * SUBREPORT is the only value a data source mode can take.
 */
package com.jalrolor.reports.databrowser;

public enum DataSourceMode {
    SUBREPORT
}
