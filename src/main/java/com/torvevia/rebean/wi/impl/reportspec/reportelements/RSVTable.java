package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IVTable;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.sdk.core.contract.Check;

/**
 * Wrapper over IVTable. Its header and footer sit in zones built with BODY as the first cap type
 * and HEADER or FOOTER as the second. The repetition accessors below pass false for vertical and
 * true for horizontal repetition on those same zones.
 */
@WrapperOf(IVTable.class)
public class RSVTable extends RSReportBlock<IVTable> implements IRSVTable
{
	private static final long serialVersionUID = 1L;

	/** 
	 * @deprecated Use getElementAtZone(Zone)
	 */
	@Deprecated
	public AbstractRSReportElement getHeader(IAxisBreak ab)
	{
		// The zone is narrowed to the given axis break and the third argument stays null, so this
		// is only a shorthand for getElementAtZone on that zone.
		Zone zone = new Zone(CapType.BODY, CapType.HEADER, null, ab);
		return getElementAtZone(zone);
	}
	
	/** 
	 * @deprecated Use setElementAtZone(IRSReportElement, Zone)
	 */
	@Deprecated
	public void setHeader(IAxisBreak ab, IRSReportElement element)
	{
		// This builds the same zone as getHeader, so an element set here is what getHeader returns
		// for the same break.
		Zone zone = new Zone(CapType.BODY, CapType.HEADER, null, ab);
		setElementAtZone(element, zone);
	}
	
	/** 
	 * @deprecated Use getElementAtZone(Zone)
	 */
	@Deprecated
	public AbstractRSReportElement getFooter(IAxisBreak ab)
	{
		// This is the footer counterpart of getHeader; only the second cap type differs.
		Zone zone = new Zone(CapType.BODY, CapType.FOOTER, null, ab);
		return getElementAtZone(zone);
	}
	
	/** 
	 * @deprecated Use setElementAtZone(IRSReportElement, Zone)
	 */
	@Deprecated
	public void setFooter(IAxisBreak ab, IRSReportElement element)
	{
		Zone zone = new Zone(CapType.BODY, CapType.FOOTER, null, ab);
		setElementAtZone(element, zone);
	}

	/**
	 * Returns true if and only if the footer is repeated on all pages when the table content is too large to fit on 
	 * a single page.
	 */
	@Override
	public boolean isRepeatFooterVertically()
	{
		// This zone carries no axis break, so the flag applies to the footer as a whole rather
		// than to one break.
		Zone zone = new Zone(CapType.BODY, CapType.FOOTER);
		// false selects the vertical flag; isRepeatFooterHorizontally reads the same zone with
		// true.
		return isRepeating(zone, false);
	}

	/**
	 * Returns true if and only if the header is repeated on all pages when the table content is too large to fit on 
	 * a single page.
	 */
	@Override
	public boolean isRepeatHeaderVertically()
	{
		// This is the header counterpart of the footer check above, on the same unbroken zone
		// shape.
		Zone zone = new Zone(CapType.BODY, CapType.HEADER);
		return isRepeating(zone, false);
	}

	/**
	 * Enable or disable the footer repetition (repeated on all pages 
	 * when the table content is too large to fit on a single page).
	 * 
	 * @param b
	 * <UL>
	 * <LI>true: The footer is repeated on all pages</LI>
	 * <LI>false: The footer is only displayed on the last page.</LI>
	 * </UL> 
	 */
	@Override
	public void setRepeatFooterVertically(boolean b)
	{
		Zone zone = new Zone(CapType.BODY, CapType.FOOTER);
		// This writes the flag that isRepeatFooterVertically reads: same zone, same false
		// direction.
		setRepeating(zone, false, b);
	}

	/**
	 * Enable or disable the header repetition (repeated on all pages 
	 * when the table content is too large to fit on a single page).
	 * 
	 * @param b
	 * <UL>
	 * <LI>true: The header is repeated on all pages</LI>
	 * <LI>false: The header is only displayed on the first page.</LI>
	 * </UL> 
	 */
	@Override
	public void setRepeatHeaderVertically(boolean b)
	{
		Zone zone = new Zone(CapType.BODY, CapType.HEADER);
		setRepeating(zone, false, b);
	}

	/**
	 * Returns true if and only if the footer is repeated on all pages when the table content is too wide to fit on 
	 * a single page.
	 */
	@Override
	public boolean isRepeatFooterHorizontally()
	{
		Zone zone = new Zone(CapType.BODY, CapType.FOOTER);
		return isRepeating(zone, true);
	}

	/**
	 * Returns true if and only if the header is repeated on all pages when the table content is too wide to fit on 
	 * a single page.
	 */
	@Override
	public boolean isRepeatHeaderHorizontally()
	{
		Zone zone = new Zone(CapType.BODY, CapType.HEADER);
		return isRepeating(zone, true);
	}

	/**
	 * Enable or disable the footer repetition (repeated on all pages 
	 * when the table content is too wide to fit on a single page).
	 * 
	 * @param b
	 * <UL>
	 * <LI>true: The footer is repeated on all pages</LI>
	 * <LI>false: The footer is only displayed on the last page.</LI>
	 * </UL> 
	 */
	@Override
	public void setRepeatFooterHorizontally(boolean b)
	{
		Zone zone = new Zone(CapType.BODY, CapType.FOOTER);
		setRepeating(zone, true, b);
	}

	/**
	 * Enable or disable the header repetition (repeated on all pages 
	 * when the table content is too wide to fit on a single page).
	 * 
	 * @param b
	 * <UL>
	 * <LI>true: The header is repeated on all pages</LI>
	 * <LI>false: The header is only displayed on the first page.</LI>
	 * </UL> 
	 */
	@Override
	public void setRepeatHeaderHorizontally(boolean b)
	{
		Zone zone = new Zone(CapType.BODY, CapType.HEADER);
		setRepeating(zone, true, b);
	}

	/**
	 * Returns the visibility of the rows that only contain empty measure values and have not been
	 * included through any other mechanism. <br>
	 * A row is a group of 1 or more cells organized vertically. <br>
	 * A measure value of a row is considered to be empty when: <br>
	 * <UL>
	 * <LI> The row has a height equal to 0.</LI>
	 * <LI> The row has no cells</LI>
	 * <LI> All cells in the row formed part of a measure axis that was marked as empty.</LI>
	 * </UL><br>
	 * @return
	 * <ul>
	 * <li>true: Rows with only empty measure values are visible.</li>
	 * <li>false: Rows with only empty measure values are not visible.</li>
	 * </ul>
	 */
	public boolean isShowRowsWithEmptyMeasureValues()
	{
		// The getter reads the data axis directly from the wrapped row axis, while the setter
		// obtains it through ROMObjectCombinationHelper.getDataAxis.
		return isShowDataAxisWithEmptyMeasureValues( getRowAxis().getWrapped().getDataAxis() );
	}

	/**
	 * Sets the visibility of the rows that only contain empty measure values and have not been
	 * included through any other mechanism. <br>
	 * A row is a group of 1 or more cells organized vertically. <br>
	 * A measure value of a row is considered to be empty when: <br>
	 * <UL>
	 * <LI> The row has a height equal to 0.</LI>
	 * <LI> The row has no cells</LI>
	 * <LI> All cells in the row formed part of a measure axis that was marked as empty.</LI>
	 * </UL><br>
	 * @param visible
	 * <ul>
	 * <li>true: Rows with only empty measure values are visible.</li>
	 * <li>false: Rows with only empty measure values are not visible.</li>
	 * </ul>
	 */
	public void setShowRowsWithEmptyMeasureValues(boolean visible)
	{
		IDataAxis da = ROMObjectCombinationHelper.getDataAxis( getRowAxis().getWrapped() );
		setShowDataAxisWithEmptyMeasureValues(da, visible);
	}

	/**
	 * Returns a value showing whether detail rows (i.e. rows that are not headers or 
	 * footers) that always have measure values equal to zero are hidden.
	 * The values in a measure axis are considered to be all equal to zero, if each of them is equal to zero or empty.<br>
	 * In an array with no blocks, the measure axis is the axis that defines all measures in the array.<br><br>
	 * 
	 * A row in a table is a group of 1 or more cells organized vertically.
	 * 
	 * @return
	 * <UL>
	 * <LI>true: Detail rows that always have measure values equal to zero are displayed.</LI>
	 * <LI>false: Detail rows that always have measure values equal to zero are not displayed.</LI>
	 * </UL>
	 */
	public boolean isShowRowsWithMeasuresEqualToZero()
	{
		IDataAxis da = getRowAxis().getWrapped().getDataAxis();
		// A ZERO emptiness condition on the row data axis is what hides all-zero detail rows, so
		// "shown" is reported as the absence of that condition.
		return !hasEmptinessCondition(da, IDataEmptinessCondition.IfTrue.ZERO);
	}

	/**
	 * Use this method to specify whether rows that always have measure values equal to zero should be hidden.
	 * The values in a measure axis are considered to be all equal to zero, if each of them is equal to zero or empty.<br>
	 * In an array with no blocks, the measure axis is the axis that defines all measures in the array.<br><br>
	 * 
	 * A row in a table is a group of 1 or more cells organized vertically.<br><br>
	 * 
	 * @param b 
	 * <UL>
	 * <LI>true: Detail rows that always have measure values equal to zero are displayed.</LI>
	 * <LI>false: Detail rows that always have measure values equal to zero are not displayed.</LI>
	 * </UL>
	 */
	public void setShowRowsWithMeasuresEqualToZero(boolean b)
	{
		IDataAxis da = ROMObjectCombinationHelper.getDataAxis( getRowAxis().getWrapped() );
		// The show flag b is forwarded unchanged. The getter reports the negation of the
		// condition's presence, so both sides must keep that meaning.
		setEmptinessCondition(da, IDataEmptinessCondition.IfTrue.ZERO, b);
	}

	/**
	 * Returns a value showing whether detail rows (i.e. rows that are not headers or 
	 * footers) that always have a sum of measure values that is equal to zero are hidden.
	 * The values are considered to have a sum of measure values equal to zero, if each of them is equal to zero or empty 
	 * (even if the value is NA or NULL considered by themselves).
	 * The values in a measure axis are considered to be all equal to zero, if each of them is equal to zero or empty.<br>
	 * In an array with no blocks, the measure axis is the axis that defines all measures in the array.<br><br>
	 * 
	 * A row in a table is a group of 1 or more cells organized vertically.
	 * 
	 * @return
	 * <UL>
	 * <LI>true: Detail rows that always have a sum of measure values equal to zero are displayed.</LI>
	 * <LI>false: Detail rows that always have a sum of measure values equal to zero are not displayed.</LI>
	 * </UL>
	 */
	public boolean isShowRowsWithSumOfMeasuresEqualToZero()
	{
		IDataAxis da = getRowAxis().getWrapped().getDataAxis();
		// This is the same inversion as the ZERO check, for SUMZERO: rows whose measures sum to
		// zero count as shown unless the condition is present.
		return !hasEmptinessCondition(da, IDataEmptinessCondition.IfTrue.SUMZERO);
	}

	/**
	 * Use this method to specify whether rows that always have a sum of measure values equal to zero should be hidden.
	 * The values are considered to have a sum of measure values equal to zero, if each of them is equal to zero or empty 
	 * (even if the value is NA or NULL considered by themselves).
	 * The values in a measure axis are considered to be all equal to zero, if each of them is equal to zero or empty.<br>
	 * In an array with no blocks, the measure axis is the axis that defines all measures in the array.<br><br>
	 * 
	 * A row in a table is a group of 1 or more cells organized vertically.
	 * 
	 * @param b 
	 * <UL>
	 * <LI>true: Detail rows that always have a sum of measure values equal to zero are displayed.</LI>
	 * <LI>false: Detail rows that always have a sum of measure values equal to zero are not displayed.</LI>
	 * </UL>
	 */
	public void setShowRowsWithSumOfMeasuresEqualToZero(boolean b)
	{
		IDataAxis da = ROMObjectCombinationHelper.getDataAxis( getRowAxis().getWrapped() );
		setEmptinessCondition(da, IDataEmptinessCondition.IfTrue.SUMZERO, b);
	}

	// Frozen columns
	/**
	 * Returns the number of columns frozen on the left-hand side of the table.
	 */
	@ROMPropertyName("freeze-column-number")
	public int getFreezeColumnNumber()
	{
		// The name must match the @ROMPropertyName value on this method.
		IPropertyValue pv = getWrapped().getPropertyByName("freeze-column-number");
		// The stored value is cast and unboxed, so it must be an Integer; setFreezeColumnNumber
		// always stores one through Integer.valueOf.
		return (Integer) pv.getValue();
	}

	/**
	 * Sets the number of columns frozen on the left-hand side of the table.<br>
	 * Setting the value to 0 unfreezes all columns.<br>
	 * 
	 * @param nbColumns
	 */
	public void setFreezeColumnNumber(int nbColumns)
	{
		// Negative counts are rejected, and 0 is allowed and unfreezes every column. No upper
		// bound against the real column count is checked here.
		Check.isTrue(nbColumns >= 0, "nbColumns");
		getWrapped().setPropertyByName("freeze-column-number", Integer.valueOf(nbColumns));
	}
}
