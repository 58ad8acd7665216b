package com.torvevia.rebean.wi;

/**
 * A SectionContainer element is essentially a collection of report elements lying in the same horizontal band of the report. It graphically corresponds to a set
 * of full-width cells. A SectionContainer element represents a vertical zone of the report
 * 
 */
public interface SectionContainer extends ReportElementContainer,
		Decoration, Attachable, PageLayout, Filterable
{
	/**
	 * Creates and appends a new definition of SectionContainer the report
	 * 
	 * @return the created SectionContainer element.
	 */
	public SectionContainer createSection();

	/**
	 * Inserts a new definition of SectionContainer into the report.
	 * 
	 * @param expression
	 *            The section expression to add
	 * @return the created SectionContainer element.
	 */
	public SectionContainer insertSection(ReportExpression expression);

	/**
	 * Inserts a new definition of SectionContainer into the report.
	 * 
	 * @param expression
	 *            The section expression to add
	 * @param before
	 *            The report element used as reference (the report element must
	 *            belong to the current section element)
	 * @return the created SectionContainer element.
	 */
	public SectionContainer insertSection(ReportExpression expression,
			ReportElement before);

	/**
	 * Creates and inserts a new definition of SectionContainer into the report.
	 * The new section is configured with the given height.
	 * 
	 * @param expression
	 *            The report expression to add
	 * @return the created SectionContainer element.
	 * @param height
	 *            The height of the section.
	 */
	public SectionContainer insertSection(ReportExpression expression, double height);
	
	/**
	 * Deletes a section from the report definition
	 * 
	 * @param section
	 *            the section to delete.
	 */
	public void deleteSection(SectionContainer section);

	/**
	 * Creates and appends a new block to the section.
	 * 
	 * @return the created block.
	 */
	public ReportBlock createBlock();

	/**
	 * Creates and appends a new block of the given type to the section.
	 * 
	 * @param type
	 *            the desired ReportBlock type.
	 * @return the created block.
	 */
	public ReportBlock createBlock(BlockType type);

	/**
	 * Creates and appends a new definition of a free cell. This cell is similar
	 * to a ReportCell but it is not anchored to element of the report. Its
	 * content is an arbitrary string.
	 * 
	 * @param content
	 *            the string to insert in the cell
	 * @return the created free unit.
	 */
	public FreeCell createFreeCell(String content);

	/**
	 * Creates a new report cell. The cell is automatically inserted in the
	 * section. This method also sets the default decorations.
	 * @param expression
	 *            the expression of the column.
	 * @return a new report cell.
	 */
	ReportCell createReportCell(ReportExpression expression);

	/**
	 * Returns all the report cells of the section.
	 * @return <p>an array of cells.</p>
	 *         <p>if no cell is defined then the result is empty.</p>
	 */
	public ReportCell[] getSectionCells();

	/**
	 * Determines whether the report's headers will be repeated at the top of every page in print view or PDF. By default, headers are not repeated.
	 * @return true to indicate that headers must always be shown at the top of every printed page; otherwise false.
	 * 
	 */
	boolean repeatHeadersOnEveryPage();

	/**
	 * Specifies whether the report's headers will be repeated at the top of every page in print view or PDF. By default, headers are not repeated.
	 * @param isDisplayed a Boolean value: true means that headers must always be displayed at the top of every printed page.
	 */
	public void repeatHeadersOnEveryPage(boolean isDisplayed);
	
	/**
	 * Returns the block axis which is defined in this section.
	 * @return the axis which appears in this section.
	 */
	public BlockAxis getAxis();

	/**
	 * Determines whether the section header is added to an index.
	 * 
	 * @return <br>
	 *         <p>
	 *         True: header is added to an index.
	 *         </p>
	 *         <p>
	 *         False: header is not added to an index (default).
	 *         </p>
	 */
	boolean isInIndex();

	/**
	 * Determines whether section header is added to an index.
	 * 
	 * @param isIndex
	 *            <br>
	 *            <p>
	 *            True: header is added to an index.
	 *            </p>
	 *            <p>
	 *            False: header is not added to an index (default).
	 *            </p>
	 */
	public void setInIndex(boolean isIndex);

	/**
	 * Returns the amount of space between the bottom of the section expression and the top of the section body.
	 * 
	 * @return a positive double
	 */
	double getBottomPadding();

	/**
	 * Sets the amount of space between the bottom of the section expression and the top of the section body.
	 * 
	 * @param val
	 *            <p>
	 *            a positive double
	 *            </p>
	 */
	void setBottomPadding(double val);
	
	/**
	 * Returns the height of the section in the current unit.
	 * @return the height of the section.
	 */
	double getHeight();
}
