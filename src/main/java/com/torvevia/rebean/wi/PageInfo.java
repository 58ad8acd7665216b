package com.torvevia.rebean.wi;

/**
 * PageInfo
 * <p/>
 * It specifies the page setup options: margins, orientation, paper size and
 * records per page.
 **/
public interface PageInfo extends Unit
{
	/**
	 * Returns the margins of the report
	 *
	 * @return The margins of the report
	 */
	public Margins getMargins();

	/**
	 * Returns the orientation of the page
	 *
	 * @return The orientation of the page
	 */
	public Orientation getOrientation();

	/**
	 * Sets the orientation of the page
	 *
	 * @param orientation The orientation of the page
	 */
	public void setOrientation( Orientation orientation );

	/**
	 * Returns the paper size.
	 *
	 * @return Paper format.
	 */
	public PaperSize getPaperSize();

	/**
	 * Sets the paper size.
	 *
	 * @param size Paper format.
	 */
	public void setPaperSize( PaperSize size );

	/**
	 * The exact width of the paper format
	 *
	 * @return the width of the paper
	 */
	public double getPaperSizeWidth();

	/**
	 * Sets the exact width of the paper format
	 *
	 * @param width the width of the paper
	 */
	public void setPaperSizeWidth( double width );

	/**
	 * The exact height of the paper format
	 *
	 * @return the height of the paper
	 */
	public double getPaperSizeHeight();

	/**
	 * Sets the exact height of the paper format
	 *
	 * @param height the height of the paper
	 */
	public void setPaperSizeHeight( double height );

	/**
	 * Returns the number of horizontal record by page
	 *
	 * @return the number of records
	 */
	public int getHorizontalRecords();

	/**
	 * Sets the number of horizontal record by page
	 *
	 * @param horizontalRecords number of records to set
	 */
	public void setHorizontalRecords( int horizontalRecords );

	/**
	 * Returns the number of vertical record by page
	 *
	 * @return the number of records
	 */
	public int getVerticalRecords();

	/**
	 * Sets the number of vertical record by page
	 *
	 * @param verticalRecords the number of records
	 */
	public void setVerticalRecords( int verticalRecords );
}
