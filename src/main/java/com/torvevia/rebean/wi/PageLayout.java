package com.torvevia.rebean.wi;

/**
 * This interface defines the page break options of an element.
 */
public interface PageLayout
{
	/**
	 * Checks if the element starts on a new page.
	 *
	 * @return true if the element starts on a new page.
	 */
	public boolean startOnNewPage();

	/**
	 * Sets whether the element starts on a new page.
	 *
	 * @param newPage true to start on a new page.
	 */
	public void startOnNewPage( boolean newPage );

	/**
	 * Checks if page breaks are avoided.
	 *
	 * @return true if page breaks are avoided.
	 */
	public boolean avoidPageBreak();

	/**
	 * Sets whether page breaks are avoided.
	 *
	 * @param avoidPageBreaks true to avoid the page breaks.
	 */
	public void avoidPageBreak( boolean avoidPageBreaks );
}
