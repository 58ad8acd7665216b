/*
 * Formats a subreport shown inline within its parent's layout, handing drawing, text search,
 * section listing and horizontal cutting to one FormattedColumn that holds the subreport's
 * formatted contents. The column is attached once through setFormattedColumn after construction,
 * and each delegating method treats a null column as empty content. Encapsulation runs in two
 * steps: prepareToEncapsulate registers the font/colour properties and this object with the
 * EncapsulationInfo, and encapsulate later writes the indexes found there, so the prepare step
 * must come first for the asserted lookups to succeed.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.FindTextOptions;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.SubreportProperties;

import java.awt.Graphics2D;
import java.util.List;
import java.util.Stack;

public class FormattedInPlaceSubreportObject extends FormattedReportObject implements IFormattedSubreportObject
{
	/**
	 * The subreport's formatted contents; null until setFormattedColumn runs, and replaced by a
	 * cut clone in cutHorizontal(int, int).
	 */
	private FormattedColumn formattedColumn;

	protected FormattedInPlaceSubreportObject(FormattedObjectState formattingState, FormattedObjectState renderingState,
					SubreportObject reportObject, FormattingContext.SubreportContext formattingContext, DataPosition dataContext)
	{
		super(formattingState, renderingState, reportObject, formattingContext);
		this.dataPosition = dataContext;
		fontColourProperties = formattingContext.getFontColourProperties();
		subreportProperties = formattingContext.getSubreportProperties();
	}

	void setFormattedColumn(FormattedColumn formattedColumn)
	{
		// A second call throws even if it passes the same column, so outside code can attach a
		// column only once; cutHorizontal swaps the field internally without this check.
		if (this.formattedColumn != null)
			throw new IllegalStateException("Cannot change formatted column for in-place subreport.");
		this.formattedColumn = formattedColumn;
	}

	@Override
	public String toString()
	{
		return "Formatted in-place subreport object (" + reportObject.getName() + ")";
	}

	public SubreportObject getSubreportObject()
	{
		return (SubreportObject) getInternalFormattedObject();
	}

	public IFormattedObjectContainer getFormattedSubreportContents()
	{
		return formattedColumn;
	}

	@Override
	public int cutHorizontal(int position, int amountRemoved)
	{
		if (formattedColumn==null)
			return 0;
		try 
		{
			// replace the column by a cut copy
			formattedColumn=(FormattedColumn)formattedColumn.clone();
			// The cut is applied to the clone now held in the field; its return value is ignored,
			// and this method reports 0 whether or not a column exists.
			formattedColumn.cutHorizontal(position, amountRemoved);
		}
		catch (CloneNotSupportedException e) 
		{
			throw new IllegalStateException("Unexpected exception (CloneNotSupportedException): " + e);
		}
		return 0;
	}

	@Override
	public FormattedObjectState cutHorizontal(int position)
	{
		// Non-positive positions go to the base class without touching the column; a missing
		// column, or a position at or past the column's full width, yields null.
		if (position<=0)
			return super.cutHorizontal(position);
		if (formattedColumn == null)
			return null;
		if (position >= formattedColumn.getFullSize().getWidth())
			return null;

		// This object's own state is validated and its width cut at the position before the column
		// itself is split.
		validateState(false);
		cutWidth(position);

		FormattedContainerHorizontalState section = (FormattedContainerHorizontalState)formattedColumn.cutHorizontal(position);
		if (section == null)
			return null;

		// The section takes this object's height rather than one from the column, and the column
		// then adjusts its states against that section.
		section.setContainerHeight(getHeight());
		formattedColumn.adjustHorizontalStates(section);

		return section;
	}


	@Override
	public void prepareToEncapsulate(EncapsulationInfo encapInfo)
									throws EncapsulationException
	{
		// set the report level to false before preparing to encapsulate
		boolean fSaveEncapLevel=encapInfo.getIsTopLevelReport();
		// The base prepare runs with the top-level flag cleared, and the saved value is restored
		// afterwards so later work sees the caller's setting.
		encapInfo.setIsTopLevelReport(false);
		super.prepareToEncapsulate(encapInfo);
		encapInfo.setIsTopLevelReport(fSaveEncapLevel);
		// These registrations are what encapsulate later finds through indexOf and
		// indexOfFormattedSubreport.
		encapInfo.add(fontColourProperties);
		encapInfo.addFormattedSubreportObject(this);

		if (formattedColumn != null)
			formattedColumn.prepareToEncapsulate(encapInfo);
			
		return;
	}

	@Override
	protected void paintClientArea(Graphics2D g)
	{
		if (formattedColumn != null)
			formattedColumn.paintLayers(g);
	}

	@Override
	public void encapsulate(EncapsulationInfo encapInfo, ReportArchive archive)
	throws ArchiveException, EncapsulationException
	{
		// Indicate that this object is of type SubreportObject.
		archive.startRecord(
					66,  encapInfo.getDefaultSchema(), 2);
		// Inside the record opened above, fields follow in a fixed order: base data, font index,
		// subreport index, common data, hyperlink text, tab name, then bookmark.
		super.encapsulate(encapInfo, archive);

		int index = encapInfo.indexOf(fontColourProperties);
		CrystalAssert.ASSERT(index!=-1, "FontColour not found in encapInfo");
		archive.storeInt16Compressed(index);

		index = encapInfo.indexOfFormattedSubreport(this);
		CrystalAssert.ASSERT(index!=-1, "Subreport object not found in encapInfo");
		archive.storeInt16Compressed(index);

		encapsulateCommonData(archive);

		archive.storeString(getHyperlinkText());
		archive.storeString(subreportProperties.getTabName());

		encapsulateBookmark(encapInfo, archive);

		archive.endRecord();
	}

	@Override
	public boolean searchString(Stack<Integer> localPageNumbers, FindTextOptions findOptions, String pattern)
	{
		// The result comes entirely from the column, so a subreport without contents never
		// matches.
		if (formattedColumn != null)
			return formattedColumn.searchString(localPageNumbers,findOptions, pattern);
		else
			return false;
	}

	/**
	 * Returns subreport object tab text;
	 *
	 */
	public String getSubreportTabText()
	{
		return subreportProperties.getTabName();
	}

	/**
	 * Indicates whether a subreport container
	 */	
	@Override
	boolean isSubreportContainer( )
	{
		return true;
	}

	/**
	 * Build list with all formatter sections to be rendered.
	 */
	public void buildFormattedSectionList(List<FormattedSection> list)
	{
		//	Need to also process the subreport's formatted objects
		if( formattedColumn != null )
		{
			// The column's sections are appended to the caller's list; with no column the list is
			// left unchanged.
			formattedColumn.buildFormattedSectionList(list);
		}
		return;
	}

	/**
	 * Both are taken from the formatting context at construction; the font/colour properties serve
	 * as an encapsulation lookup key, and the subreport properties supply the tab name.
	 */
	private final FontColourProperties fontColourProperties;
	private final SubreportProperties subreportProperties;
}
