/*
 * Exposes a single value, the number of pages, as an int.
 */
package com.torvevia.rebean.wi.model.viewing;

public interface ReportInfo {
	public int getNumberOfPages();
}
