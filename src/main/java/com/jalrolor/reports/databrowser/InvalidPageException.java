/*
 * A DataException subtype with no members of its own, so any handler of DataException catches it.
 */
package com.jalrolor.reports.databrowser;

public class InvalidPageException extends com.jalrolor.reports.databrowser.DataException {
}
