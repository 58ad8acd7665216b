package com.jalrolor.reports.databrowser;

/**
 * A DataSourceException subtype with no members of its own, so any handler of DataSourceException
 * catches it.
 */
public class ParameterException extends com.jalrolor.reports.databrowser.DataSourceException {
}
