package com.torvevia.rebean.wi;

/**
 * The PageNavigation interface allows the traversal of pages through
 * the first, last, next, previous and setTo methods.
 **/
public interface PageNavigation
{
	/**
	 * Whether the active page is the first page.
	 *
	 * @return True if the active page is the first one, false if not
	 */
	public boolean isFirst();

	/**
	 * Whether the active page is the last page.
	 *
	 * @return True if the active page is the last one, False if not
	 */
	public boolean isLast();

	/**
	 * Move the active page to the first page
	 */

	public void first() throws REException;

	/**
	 * Move the active page to the next page
	 *
	 * @return True if the active page was changed, False if not
	 */
	public boolean next() throws REException;

	/**
	 * Move the active page to the previous page
	 *
	 * @return True if the active page was changed, False if not
	 */
	public boolean previous() throws REException;


	/**
	 * Move the active page to the last page
	 */
	public void last() throws REException;

	/**
	 * Gets the current page.
	 *
	 * @return The current page index.
	 */
	public int getCurrent();

	/**
	 * Moves to the given position.
	 *
	 * @param pos The position to set to.
	 */
	public void setTo( int pos ) throws REException;

	/**
	 * Navigates to a ReportElement in the report.
	 *
	 * @param reportName  Name of the report.
	 * @param rcellName   Name of the report cell.
	 */
	public void navigateToReportElement( String reportName, String rcellName );
}
