package com.torvevia.rebean.wi;

/**
 * A PageHeaderFooter is a report element container that is either the header
 * or the footer of a page.
 */
public interface PageHeaderFooter extends ReportElementContainer, Decoration, Unit
{
	/**
	 * Informs whether the PageHeaderFooter is a Header or a Footer.
	 *
	 * @return True if it is a Header.
	 */
	public boolean isHeader();

	/**
	 * Creates a new FreeCell in this PageHeaderFooter.
	 *
	 * @param content the FreeCell static content
	 */
	public FreeCell createFreeCell( String content );

	/**
	 * Creates a new ReportCell in this PageHeaderFooter for the given expression.
	 */
	public ReportCell createReportCell( ReportExpression expression );

	/**
	 * The height of the header or footer element.
	 *
	 * @return The height.
	 */
	public double getHeight();

	/**
	 * Sets the Height of the header or footer element.
	 *
	 * @param newHeight The Height to set.
	 */
	public void setHeight( double newHeight );
}
