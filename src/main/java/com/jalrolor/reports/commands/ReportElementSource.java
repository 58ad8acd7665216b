package com.jalrolor.reports.commands;

/**
 * A source of <code>ReportSectionSource</code> elements that belong to a report.
 */
public interface ReportElementSource
{
	/**
	 * This method returns the number of rows in the <code>ReportElementSource</code> object.
	 */
	int getRowCount();

	/**
	 * This method returns the number of columns in the <code>ReportElementSource</code> object.
	 */
	int getColumnCount();

	ReportSectionHost getElement(int index);

	/**
	 * This method returns the ReportDocument of this source.
	 */
	ReportDocument2 getReport();

	/**
	 * This method returns the index of the <code>ReportElementSource</code> object.
	 */
	int getIndex();

	/**
	 * This method indicates if the <code>ReportElementSource</code> object is empty.
	 */
	boolean isEmpty();

}
