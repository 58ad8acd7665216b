package com.jalrolor.reports.databrowser;

/**
 * A DataException subtype with no members of its own, so any handler of DataException catches it.
 */
public class InvalidPositionException extends com.jalrolor.reports.databrowser.DataException {
}
