package com.torvevia.rebean.wi;

/**
 * A Cell is a single cell of a TableMatrix (isA Unit) - nothing to do with crosstabs. 
 * Via the content, horizontal and vertical aspects of a cell are controlled - i.e. 
 * does it contain an expression, is it a break header etc.
 */

public interface Cell
extends ReportElement, Decoration, Attachable, Unit, Alertable
{


	/**
	 * Returns whether the height of this cell is fitted to its contents.
	 *
	 * @return true if the height of this cell is fitted to its contents,
	 * false otherwise.
	 */
	public boolean isAutoFitHeight();

	/**
	 * Returns whether the width of this cell is fitted to its contents.
	 *
	 * @return true if the width of this cell is fitted to its contents,
	 * false otherwise.
	 */
	public boolean isAutoFitWidth();

	/**
	 * Sets whether the height of this cell is fitted to its contents.
	 *
	 * @param bool Flag.
	 */
	public void setAutoFitHeight(boolean bool);

	/**
	 * Sets whether the width of this cell is fitted to its contents.
	 *
	 * @param bool Flag.
	 */
	public void setAutoFitWidth(boolean bool);

	/**
	 * Returns the width (in centimeters) of this cell.
	 * The returned value is a percentage of the total table width when
	 * the table width is explicitly set.
	 *
	 * @return the width (in centimeters) of this cell.
	 */
	public double getWidth();

	/**
	 * Sets this cell width (in centimeters). The real meaning of this
	 * value depends of the parent table width: if the table width
	 * is explicitly set, the value is considered as being a percentage of the
	 * total table width. Otherwise, this value is the real width of the cell
	 * in centimeters.
	 *
	 * @param width the cell width.
	 */
	public void setWidth(double width);

	/**
	 * Returns the cell height (in centimeters). Based on the cell height
	 * policy (see {@link #isAutoFitHeight} and {@link #setAutoFitHeight}),
	 * the returned value is considered either a minimal height value
	 * or an explicit value. In the first case, it actually represents the
	 * minimal cell height, but not necessary the current full cell height
	 * (the table layout may modify the cell height to meet with its
	 * own layout constraints).
	 *
	 * @return the cell height.
	 * @see #setAutoFitHeight
	 */
	public double getHeight();

	/**
	 * Sets this cell height (in centimeters).Based on the cell height
	 * policy (see {@link #isAutoFitHeight} and {@link #setAutoFitHeight}),
	 * the specified value is considered either a minimal height value
	 * or an explicit value.
	 *
	 * @param height the cell height.
	 * @see #setAutoFitHeight
	 */
	public void setHeight(double height);

	/**
	 * Returns the implicit horizontal padding of this cell (the
	 * padding values set on the content of the cell are not taken into account).
	 *
	 * @return the implicit horizontal padding of this cell.
	 */
	public double getHorizontalPadding();

	/**
	 * Sets the implicit horizontal padding value (in centimeters) applied to this
	 * cell. This method does not modify the content padding values).
	 *
	 * @param horizontalPadding the implicit horizontal padding of this cell.
	 */
	public void setHorizontalPadding(double horizontalPadding);

	/**
	 * Returns the implicit vertical padding of this cell (the
	 * padding values set on the content of the cell are not taken into account).
	 *
	 * @return the implicit vertical padding of this cell.
	 */
	public double getVerticalPadding();

	/**
	 * Sets the implicit vertical padding value (in centimeters) applied to this
	 * cell. This method does not modify the content padding values).
	 *
	 * @param verticalPadding the implicit vertical padding of this cell.
	 */
	public void setVerticalPadding(double verticalPadding);

	/**
	 * Returns whether or not this cell shall be repeated on every
	 * page of this report. This option is only relevant for cells included in
	 * a header or footer band, or for cells included in the first or the last line
	 * of a repeated table: it has no effect on other cells.
	 *
	 * @return true if the cell is repeated on every page.
	 */
	public boolean repeatOnEveryPage();

	/**
	 * Sets whether or not this cell shall be repeated on
	 * every page of this report. This option is only relevant for cells included in
	 * a header or footer band, or for cells included in the first or the last line
	 * of a repeated table: it has no effect on other cells.
	 *
	 * @param bool Flag.
	 */
	public void repeatOnEveryPage(boolean bool);

	/**
	 * Sets whether to display the cell or not in case its content
	 * (expression cell for example) is empty or its content is not visible.
	 *
	 * @param bool Flag.
	 */
	public void setShowWhenEmpty(boolean bool);

	/**
	 * Returns whether to display the cell or not in case its content
	 * (expression cell for example) is empty or its content is not visible.
	 *
	 * @return true if the cell is displayed even if its content is empty,
	 * false otherwise.
	 */
	public boolean isShowWhenEmpty();

	/**
	 * Returns this cell's content type.
	 *
	 * @return this cell's content type.
	 */
	public CellContentType getContentType();

	/**
	 * Sets the content type of this cell.
	 *
	 * @param type The content type to set to this report cell.
	 */
	public void setContentType(CellContentType type);

	/**
	 * Returns an estimation of the table minimal height this cell may need to
	 * correctly and fully display its content.
	 *
	 * @return the table minimal height this cell may need to correctly and fully
	 * display its content.
	 */
	public double estimateMinimalHeight();
    
    /**
     * Enables or disables the avoid page break option of a cell.
     *
     * @param bool Flag.
     */
    public void avoidPageBreak(boolean bool);
    
    /**
     * Returns whether or not the avoid page break option of a cell is enable.
     *
     * @return true if avoid page break option of a cell is enable, false otherwise.
     */
    public boolean avoidPageBreak();
    
    
}
