package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

/**
 * This service offers functionality around Section insertion in Report elements
 * The goal of this service is to facilitate section CRUD in the report elements
 * It includes:
 * - Insertion by a user action (Context menu from vtab headers)
 * - Insertion by request (Context menu from vtab headers and slice'n'dice)
 * - Deletion by a user action (Context menu from vtab headers (only useful for vtables that contain a single section)
 * - Inserting a section from a complex expression (no strippedQuery concerns and no types supported)
 * 
 */
public interface ISectionHelper extends IRebeanService {
	/**
	 * Places the section from the bag and expression alone.
	 */
	public IRSSection insertSection(IRSAbstractBag bag, IFormulaExpression exp) ;
        
        /**
         * Positions the new section using an existing report element as the basis.
         */
        public IRSSection insertSection(IRSAbstractBag bag, IFormulaExpression exp, IRSReportElement based);

        /**
         * Takes topOffset before leftOffset. insertNewSection takes horizontalOffset before
         * verticalOffset, so the argument order differs between the two.
         */
        public IRSSection insertSection(IRSAbstractBag bag, IFormulaExpression exp, int topOffset, int leftOffset);

	/**
	 * Allow to delete a section with all its components
	 * Deleting a section may imply to delete parent elements (empty tables)
	 * @param beanSection
	 */
	public void deleteSection(IRSSection beanSection) ;
	
	/**
	 * Allow to just replace bean expression in the section for a given section
	 * This is useful to update an existing section bean expression after duplicate for example
	 * All components will be updated
	 * 
	 * This method is not expected to work deeply ( may be partially work on vtab but not text )
	 * 
	 * In case the expression has changed, the appearance of the section will not change.
	 * 
	 * If only the expression name or associated dimension changes, then this method works as expected
	 */
	public void replaceSectionExpression(IContext context, IRSSection section, IFormulaExpression expression);
	
	/**
	 * This allows to synchronize a section name with the name of its embeded expression
	 * This method does nothing if the section name matches the name of the embedded expression
	 * @param section
	 */
	public void synchronizeSectionName(IContext context, IRSSection section);
	
	//create row/column and section
	/**
	 * Allow to insert a new row/column with a section containing the new formula[as strippedQuery element].
	 * 
	 * It is the caller's responsibility to insert a Wob "renderable" in a report {static object {text} , an HD, ...}
	 * 
	 * @param bagToCreateSection the bag where the section is created
	 * @param horizontalOffset
	 * @param verticalOffset
	 * @param anchorColumn
	 * @param dimension
	 * @return the created section
	 */
	public IRSSection insertNewSection(IRSAbstractBag bagToCreateSection ,int horizontalOffset, int verticalOffset, int anchorColumn, final IFormulaExpression dimension );
	
	/**
	 * This api returns true if the cell is section name cell.
	 */
	public boolean isSectionCell(final IRSCell cell);
	
	/**
	 * The parameter named section is a cell. isSectionCell tells whether a cell can be passed
	 * here.
	 */
	public IRSSection getSectionBySectionCell(final IRSCell section);
        
	/** 
	 * Get the minimum height of the section. 
	 * It does not depend on relative objects. 
	 * If the cs has no relatives object, then 
	 * cs height = mSHB
	 */
	public int getSectionBagMinimumHeight(final IRSSection section); 
	/**
	 * Counterpart of getSectionBagMinimumHeight; minSectionWOBHeight is the value that getter
	 * reports.
	 */
	public void setSectionBagMinimumHeight(final IRSSection section,final int minSectionWOBHeight);
	
	/**
	 * api to move set the bottom padding of the cs
	 * @param pad
	 */
	public int getSectionBagBottomPadding(final IRSSection section);
	/**
	 * Counterpart of getSectionBagBottomPadding; pad is the value that getter returns.
	 */
	public void setSectionBagBottomPadding(final IRSSection section, int pad);
	
	/**
	 * Get/Set The vertical coordinate of the top section's WOB
	 * The vertical coordinate of a cell in a table is its top border 
	 */
	public int getSectionMinimumTopOffset(final IRSSection section);
	/**
	 * The topAlignment argument is the value read back by getSectionMinimumTopOffset.
	 */
	public void setSectionMinimumTopOffset(final IRSSection section, int topAlignment);
	/**
	 * Get/Set top section margin.
	 * This property is only used when the status of the section has changed: from not anchored to anchored.
	 */
	public int getSectionTopMargin(final IRSSection section);
	/**
	 * As documented for the getter, this margin is used only when the section changes from not
	 * anchored to anchored.
	 */
	public void setSectionTopMargin(final IRSSection section, int topMargin);
	
}
