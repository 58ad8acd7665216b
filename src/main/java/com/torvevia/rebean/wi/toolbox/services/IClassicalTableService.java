package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

public interface IClassicalTableService extends IRebeanService {

	/**
	 * 
	 * Creates an independent IRSVTable containing clones of the IRSElement available in <em>expressionElements</em>. IRSDimension are put in the row section, and IRSMeasure
	 * are put in the column section. The aim is to get a first display for the previsualization.
	 * <p>
	 * 
	 * @param context the context
	 * @param doc Target document.
	 * @param expressionElements The list of IFormulaExpression to build the table with. The list must contain only IRSDimension, IRSMeasure or IRSExpression and must not be null.
	 * 
	 * @return the RSVTable that contains the given elements
	 */
	public IRSVTable createDefaultTable(IContext context, IDocumentInstance doc, List<IFormulaExpression> expressionElements);

	/**
	 * Creates an empty table of the given block class in the given report structure.
	 * 
	 * @param container the report structure that contains the block.
	 * @param blockClass The kind of block to create.
	 * @return the created classical table.
	 */
	public <T extends IRSReportBlock> T createEmptyTable(IRSReportStructure container, Class<T> blockClass);

	
	/**
	 * This methods normalize the cell matrix, and calculate the last IRSWob in it.
	 * @param wobContainer the IRSWobs that can normalized. The wobs must contains only IRSWob.
	 */
	@Deprecated
	public void normalizeCellMatrix(IRSWob wobContainer, int rowLength, int colLength);
	
	
	/**
	 * Get an element (an IRSWob or a cell) at a specified position, this method only works on "fixed view" layout.
	 * @param wobContainer the IRSWobs that contains the element. The wobs must contains only IRSWob.
	 * @param x the column from which the element is taken
	 * @param y the row from which the element is taken
	 * @return the element at the position [x;y]
	 */
	@Deprecated
	public IRSCell getCellAt(IRSWob wobContainer, int x, int y);
	
	/**
	 * normalize the cell matrix of the block. This method convert the block into a fixedview.
	 * @param block the block that will be normalized
	 */
	@Deprecated
	public void normalizeTable(IRSReportBlock block);

    /**
     * Sets the visibility of the crosstab header.
     * When calling this method on a dynamic block,
     * <li>whatever the value of the 'visible' parameter,
     * the visibility of both the title and the column names are set to <em>visible</em>,
     * but the visibility of the row names is set to <em>invisible</em></li>
     * <li>that means, for both 'visible' true and false values, the visibility of the
     * row names are set to <em>invisible</em>
     * </p>
     * When calling this method on a static block, <br/>
     *      <em>visible</em> true -> header visibility same as WebI report<br/>
     *      <em>visible</em> false -> header visibility invisible<br/>
     * <b>Note:</b>call isHeaderVisible after calling SetHeaderVisible to get the same value.
     *
     * @param block  the block.
     * @param visible the visibility.
     * @see IClassicalTableService#isHeaderVisible(IRSReportBlock block)
     */
    public void setHeaderVisible(IRSReportBlock block, boolean visible);


    /**
     * Sets the type of visibility of the crosstab header.
     * <p>
     * <em>headerType</em> true -> title header on the document.<br/>
     * <em>headerType</em> false -> column header in the navigation dialog.<br/>
     * <em>showInvisibleHeader</em> true -> set value of the invisible header on the document to <em>visible</em> false -> set value of the invisible header on the document to
     * <em>invisible</em>.<br/>
     * <b>Note:</b> call isHeaderVisible after calling SetHeaderVisible to get the same value.
     * 
     * @param classicalTable the block.
     * @param showInvisibleHeader the value of the invisible header. It is for title header on the document and column header in the navigation dialog.
     * @param headerType the kind of header visibility to set. It can be either on the crosstab header on column header.
     * @see IClassicalTableService#isHeaderVisible(IRSXTable block, boolean headerType)
     */
    public void setHeaderVisible(IRSXTable classicalTable, boolean showInvisibleHeader, boolean headerType);

    /**
     * Sets the type of visibility of the crosstab footer for a dynamic block
     * <em>showInvisibleFooter</em> true -> set value of the invisible footer on the document to <em>visible</em>.<br/>
     *                                   false -> set value of the invisible footer on the document to <em>invisible</em>.<br/>
     * @param classicalTable the block.
     * @param showInvisibleFooter the value of the invisible footer, it is for column footer on the document only.
     * @param preview whether to use the draft mode
     */
    public void setFooterVisible(IRSXTable classicalTable, boolean showInvisibleFooter, boolean preview);

    /**
     * Sets the the visibility of the crosstab footer for a static block. This way do not work on dynamic blocks. <em>FooterVisible</em> is equivalent to
     * *FooterInvisible.Clear().
     *
     * @param block the block.
     * @param visible the visibility.
     */
    public void setFooterVisible(IRSReportBlock block, boolean visible);

    /**
     * <p>Returns whether the crosstab header is currently hidden or visible.
     * When calling this method on a dynamic block,
     * <li>if our 'add text' selected to body section, isHeaderTitlevisible return false.</li>
     * <li>otherwise, isHeaderTitlevisible return true</li>
     * </p>
     * When calling this method on a static block,
     * <li><em>isHeaderTitleVisible</em> returned value is copied onto <em>SetHeaderTitleInvisible</em>,
     * that means, if the header title is visibile, isHeaderTitlevisible return <em>true</em>, but call <em>setHeaderTitleVisible</em> will apply
     * the inverted value-- false to crosstab header<li>
     * <li>otherwise, when crosstab header title is invisible, isHeaderTitlevisible return <em>false</em>. If you call <em>setHeaderTitleVisible</em>
     * to make the crosstab header title invisible, it will apply <em>true</em> to crosstab header</li>
     *
     * @param block the block.
     * @return true when header is shown.
     */
    public boolean isHeaderVisible(IRSReportBlock block);
    
    /**
     * <p>Returns the type of visibility of the crosstab header.<br/>
     * When calling this method on a dynamic block, <em>headerType</em> always illegal. In this case, <em>ArgumentException</em> will be thrown!
     * When calling this method on a static block,
     * <li>If <em>headerType</em> is title header on the document, isHeaderTitlevisible return <em>true</em>, this method will return the value of </li>
        <li>If <em>headerType</em>isHeaderTitlevisible return <em>true</em>, then returns <em>true</em> always</li>
        <li>If <em>headerType</em>isHeaderTitlevisible return <em>false</em>, then returns <em>false</em> always</li>
     *
     * @param classicalTable the block. If the block is from a dynamic report, isVisible should be true.
     * @param headerType the kind of header visibility. It can be either on the crosstab header or on crosstab column.
     * @return true when header is shown, false when header is hidden.
     * @see #setHeaderVisible(IRSXTable classicalTable, boolean showInvisibleHeader, boolean headerType)
     */
    public boolean isHeaderVisible(IRSXTable classicalTable, boolean headerType);

    /**
     * Returns the type of visibility of the crosstab footer. Same like <em>isHeaderVisible</em>
     *
     * @param classicalTable the block.
     * @param isVisible used only for dynamic tables.
     * <i>If isVisible is false, the method returns whether the footer hidden (isVisible true) or the footer visible(isVisible true).</i>
     * @return true when the footer is shown
     * @see #setFooterVisible(IRSXTable classicalTable, boolean showInvisibleFooter, boolean isVisible)
     */
    public boolean isFooterVisible(IRSXTable classicalTable, boolean isVisible);

    /**
     * <p>Returns whether the crosstab footer is currently hidden or visible.
     * When calling this method on a dynamic block, <em>isFooterVisible</em> is not acceptable, an exception of REBeanArgNotValidException will be thrown out.
     * When calling this method on a static block, isVisible return true when both of the rows and columns footers are visible.
     * Notice: when we call <em>SetFooterVisible</em> with true, the column and at least one row footers are displayed.</p>
     *
     * @param block the block.
     * @return true when the footer is shown, false otherwise.
     * @see #setFooterVisible(IRSReportBlock block, boolean visible)
     */
    public boolean isFooterVisible(IRSReportBlock block);

    /**
     * This method is for dynamic blocks only. Sets the visibility of the crosstab name.<br/><b>Note:</b>call isObjectNameVisible after calling
     * setObjectNameVisible to see the same value can be get.
     *
     * @param dynamicBlock the dynamic block.
     * @param showObjectName The crosstab name visibility.
     */
    public void setObjectNameVisible(IRSXTable dynamicBlock, boolean showObjectName);

    /**
     * This method is for dynamic blocks only. Returns whether the crosstab name is currently hidden or visible.
     *
     * @param dynamicBlock the dynamic block.
     * @return true when the name of the table appears on the document.
     * @see #setObjectNameVisible(IRSXTable dynamicBlock, boolean showObjectName)
     */
    public boolean isObjectNameVisible(IRSXTable dynamicBlock);

}
