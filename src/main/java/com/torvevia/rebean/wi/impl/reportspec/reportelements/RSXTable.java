package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IXTable;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.XTableLegacyInfo;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.sdk.core.Core;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper over IXTable. Header and footer repetition is stored on two zones each, one with the cap
 * type first and one with it second. Getters report true only when both zones repeat, and setters
 * always write both. The header and footer visibility calls use true for the top header or bottom
 * footer and false for the left header or right footer.
 */
@WrapperOf(IXTable.class)
public class RSXTable extends RSReportBlock<IXTable> implements IRSXTable
{
	private static final long serialVersionUID = 1L;

	// For legacy management
	private static final String EHEADERSHORIZONTAL = "eHeadersHorizontal";
	/**
	 * These are property names of the legacy header settings. getLegacyInfo reads them, and
	 * removeLegacyInfo removes them as a group.
	 */
	private static final String IEHEADER = "iEHeader";
	private static final String JEHEADER = "jEHeader";

	/**
	 * @return {@inheritDoc}
	 */
	@Override
	public boolean isRepeatFooterHorizontally()
	{
		/*	Ce n'est pas parce qu'on a elementAtZoneFh != null qu'on a dromfunction repeatedAtZone == true
		 * De plus, il faut que le repeat soit à true en ligne et colonne à la fois	
		 */
		Zone zoneFB = new Zone(CapType.FOOTER, CapType.BODY);
		Zone zoneBF = new Zone(CapType.BODY, CapType.FOOTER);
		// If the two footer zones were set separately and differ, for example only FOOTER×BODY
		// repeats, this reports false.
		return isRepeating(zoneFB, true) && isRepeating(zoneBF, true);
	}

	/**
	 * @return {@inheritDoc}
	 */
	@Override
	public boolean isRepeatFooterVertically()
	{
		/*	Ce n'est pas parce qu'on a elementAtZoneFh != null qu'on a dromfunction repeatedAtZone == true
		 * De plus, il faut que le repeat soit à true en ligne et colonne à la fois	
		 */
		Zone zoneFB = new Zone(CapType.FOOTER, CapType.BODY);
		Zone zoneBF = new Zone(CapType.BODY, CapType.FOOTER);
		// These are the same two zones as the horizontal getter; false selects vertical
		// repetition.
		return isRepeating(zoneFB, false) && isRepeating(zoneBF, false);
	}

	/**
	 * @return {@inheritDoc}
	 */
	@Override
	public boolean isRepeatHeaderHorizontally()
	{
		/*	Ce n'est pas parce qu'on a headerAtBcRight!=null qu'on a dromfunction repeatedAtBcRight==true
		 * De plus, il faut que le repeat sois à true en ligne et colonne à la fois	
		 */
		Zone zoneBH = new Zone(CapType.BODY, CapType.HEADER);
		Zone zoneHB = new Zone(CapType.HEADER, CapType.BODY);
		// Repetition counts only when both BODY×HEADER and HEADER×BODY repeat horizontally; one
		// zone alone gives false.
		return isRepeating(zoneBH, true) && isRepeating(zoneHB, true);
	}

	/**
	 * @return {@inheritDoc}
	 */
	@Override
	public boolean isRepeatHeaderVertically()
	{
		/*	Ce n'est pas parce qu'on a headerAtBcRight!=null qu'on a dromfunction repeatedAtBcRight==true
		 * De plus, il faut que le repeat sois à true en ligne et colonne à la fois	
		 */
		Zone zoneBH = new Zone(CapType.BODY, CapType.HEADER);
		Zone zoneHB = new Zone(CapType.HEADER, CapType.BODY);
		return isRepeating(zoneBH, false) && isRepeating(zoneHB, false);
	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void setRepeatFooterHorizontally(boolean b)
	{
		/*	Ce n'est pas parce qu'on a elementAtZoneFh != null qu'on a dromfunction repeatedAtZone == true
		 * De plus, il faut que le repeat sois à true en ligne et colonne à la fois	
		 */
		Zone zoneFB = new Zone(CapType.FOOTER, CapType.BODY);
		Zone zoneBF = new Zone(CapType.BODY, CapType.FOOTER);
		// Both zones receive the same value, so isRepeatFooterHorizontally, which needs both,
		// reads back b. The BODY×FOOTER zone is written first.
		setRepeating(zoneBF, true, b);
		setRepeating(zoneFB, true, b);
	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void setRepeatFooterVertically(boolean b)
	{
		/*	Ce n'est pas parce qu'on a elementAtZoneFh != null qu'on a dromfunction repeatedAtZone == true
		 * De plus, il faut que le repeat soit à true en ligne et colonne à la fois	
		 */
		Zone zoneFB = new Zone(CapType.FOOTER, CapType.BODY);
		Zone zoneBF = new Zone(CapType.BODY, CapType.FOOTER);
		// This writes both footer zones with false as the direction, mirroring the two-zone check
		// in isRepeatFooterVertically.
		setRepeating(zoneBF, false, b);
		setRepeating(zoneFB, false, b);
	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void setRepeatHeaderHorizontally(boolean b)
	{
		/*	Ce n'est pas parce qu'on a headerAtBcRight!=null qu'on a dromfunction repeatedAtBcRight==true
		 * De plus, il faut que le repeat soit à true en ligne et colonne à la fois	
		 */
		Zone zoneBH = new Zone(CapType.BODY, CapType.HEADER);
		Zone zoneHB = new Zone(CapType.HEADER, CapType.BODY);
		// This writes BODY×HEADER then HEADER×BODY with the same value, matching the two-zone
		// check in isRepeatHeaderHorizontally.
		setRepeating(zoneBH, true, b);
		setRepeating(zoneHB, true, b);
	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void setRepeatHeaderVertically(boolean b)
	{
		/*	Ce n'est pas parce qu'on a headerAtBcRight!=null qu'on a dromfunction repeatedAtBcRight==true
		 * De plus, il faut que le repeat soit à true en ligne et colonne à la fois	
		 */
		Zone zoneBH = new Zone(CapType.BODY, CapType.HEADER);
		Zone zoneHB = new Zone(CapType.HEADER, CapType.BODY);
		setRepeating(zoneBH, false, b);
		setRepeating(zoneHB, false, b);
	}

	/**
	 * @return {@inheritDoc}
	 */
	@Override
	public boolean isHeaderVisible()
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		// The result is true only when both the left header (false) and the top header (true) are
		// visible; one hidden header makes it false.
		return cts.isHeaderVisible(this, false) && cts.isHeaderVisible(this, true);
	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void setHeaderVisible(boolean isVisible)
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		// The top header is set before the left one. Both get the same value, so isHeaderVisible
		// reads back isVisible.
		cts.setHeaderVisible(this, true, isVisible);
		cts.setHeaderVisible(this, false, isVisible);
	}

	/**
	 * This reads only the left header through the false flag, independent of the top header.
	 */
	public boolean isLeftHeaderVisible()
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		return cts.isHeaderVisible(this, false);
	}
	public void setLeftHeaderVisible(boolean isVisible)
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		cts.setHeaderVisible(this, false, isVisible);
	}

	/**
	 * This reads only the top header through the true flag.
	 */
	public boolean isTopHeaderVisible()
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		return cts.isHeaderVisible(this, true);
	}
	public void setTopHeaderVisible(boolean isVisible)
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		cts.setHeaderVisible(this, true, isVisible);
	}

	/**
	 * true selects the bottom footer; isRightFooterVisible uses false for the right footer.
	 */
	public boolean isBottomFooterVisible()
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		return cts.isFooterVisible(this, true);
	}
	public void setBottomFooterVisible(boolean isVisible)
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		cts.setFooterVisible(this, true, isVisible);
	}

	public boolean isRightFooterVisible()
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		return cts.isFooterVisible(this, false);
	}
	public void setRightFooterVisible(boolean isVisible)
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		cts.setFooterVisible(this, false, isVisible);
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
		// Rows are governed by the data axis of the row axis; the column variants below use the
		// column axis instead.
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
	 * Returns the visibility of the columns that only contain empty measure values and have not
	 * been included through any other mechanism.<br>
	 * A column is a group of 1 or more cells organized horizontally.<br>
	 * A measure value of a column is considered to be empty when:
	 * <UL>
	 * <LI> The column has a width equal to 0</LI>
	 * <LI> The column has no cells</LI>
	 * <LI> If it is a horizontal column, all the cells have a height equal to 0.</LI>
	 * <LI> If it is a vertical column, all cells in this column formed part of a measure axis that was marked as empty.</LI>
	 * </UL>
	 * @return
	 * <ul>
	 * <li>true: Columns with only empty measure values are visible.</li>
	 * <li>false: Columns with only empty measure values are not visible.</li>
	 * </ul>
	 */
	public boolean isShowColumnsWithEmptyMeasureValues()
	{
		return isShowDataAxisWithEmptyMeasureValues( getColumnAxis().getWrapped().getDataAxis() );
	}

	/**
	 * Sets the visibility of the columns that only contain empty measure values and have not
	 * been included through any other mechanism.<br>
	 * A column is a group of 1 or more cells organized horizontally.<br>
	 * A measure value of a column is considered to be empty when:
	 * <UL>
	 * <LI> The column has a width equal to 0</LI>
	 * <LI> The column has no cells</LI>
	 * <LI> If it is a horizontal column, all the cells have a height equal to 0.</LI>
	 * <LI> If it is a vertical column, all cells in this column formed part of a measure axis that was marked as empty.</LI>
	 * </UL>
	 * <br>
	 * @param visible
	 * <ul>
	 * <li>true: Columns with only empty measure values are visible.</li>
	 * <li>false: Columns with only empty measure values are not visible.</li>
	 * </ul>
	 */
	public void setShowColumnsWithEmptyMeasureValues(boolean visible)
	{
		// As with rows, the setter reaches the data axis through ROMObjectCombinationHelper, while
		// the getter reads it directly.
		IDataAxis da = ROMObjectCombinationHelper.getDataAxis( getColumnAxis().getWrapped() );
		setShowDataAxisWithEmptyMeasureValues(da, visible);
	}

	/**
	 * @return {@inheritDoc}
	 */
	public boolean isShowObjectName()
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		return cts.isObjectNameVisible(this);
	}

	/**
	 * @param {@inheritDoc}
	 */
	public void setShowObjectName(boolean visible)
	{
		IClassicalTableService cts = Core.getService(IClassicalTableService.class);
		cts.setObjectNameVisible(this, visible);
	}

	@Override
	public int countAxis()
	{
		// This is fixed at two regardless of the wrapped object, since this table always has a row
		// and a column axis.
		return 2;
	}

	/**
	 * Returns a value showing whether columns that always have measure values equal to zero are hidden.
	 * The values in a measure axis are considered to be all equal to zero, if each of them is equal to zero or empty.<br>
	 * In an array with no blocks, the measure axis is the axis that defines all measures in the array.<br><br>
	 * 
	 * A column in a table is a group of 1 or more cells organized horizontally. A cell is an intersection of a row 
	 * and a column.
	 * 
	 * @return
	 * <UL>
	 * <LI>true: Columns that always have measure values equal to zero are displayed.</LI>
	 * <LI>false: Columns that always have measure values equal to zero are not displayed.</LI>
	 * </UL>
	 */
	public boolean isShowColumnsWithMeasuresEqualToZero()
	{
		IDataAxis da = getColumnAxis().getWrapped().getDataAxis();
		// The ZERO condition on the column data axis hides all-zero columns, so "shown" is
		// reported as the absence of that condition.
		return !hasEmptinessCondition(da, IDataEmptinessCondition.IfTrue.ZERO);
	}

	/**
	 * Use this method to specify whether columns that always have measure values equal to zero should be hidden.
	 * The values in a measure axis are considered to be all equal to zero, if each of them is equal to zero or empty.<br>
	 * In an array with no blocks, the measure axis is the axis that defines all measures in the array.<br><br>
	 * 
	 * A column in a table is a group of 1 or more cells organized horizontally. A cell is an intersection of a row 
	 * and a column.<br><br>
	 * 
	 * @param b 
	 * <UL>
	 * <LI>true: Columns that always have measure values equal to zero are displayed.</LI>
	 * <LI>false: Columns that always have measure values equal to zero are not displayed.</LI>
	 * </UL>
	 */
	public void setShowColumnsWithMeasuresEqualToZero(boolean b)
	{
		IDataAxis da = ROMObjectCombinationHelper.getDataAxis( getColumnAxis().getWrapped() );
		setEmptinessCondition(da, IDataEmptinessCondition.IfTrue.ZERO, b);
	}

	/**
	 * Returns a value showing whether columns that always have a sum of measure values that is equal to zero are hidden.
	 * The values are considered to have a sum of measure values equal to zero, if each of them is equal to zero or empty 
	 * (even if the value is NA or NULL considered by themselves).
	 * The values in a measure axis are considered to be all equal to zero, if each of them is equal to zero or empty.<br>
	 * In an array with no blocks, the measure axis is the axis that defines all measures in the array.<br><br>
	 * 
	 * A column in a table is a group of 1 or more cells organized horizontally. A cell is an intersection of a row 
	 * and a column.
	 * 
	 * @return
	 * <UL>
	 * <LI>true: Columns that always have a sum of measure values equal to zero are displayed.</LI>
	 * <LI>false: Columns that always have a sum of measure values equal to zero are not displayed.</LI>
	 * </UL>
	 */
	public boolean isShowColumnsWithSumOfMeasuresEqualToZero()
	{
		IDataAxis da = getColumnAxis().getWrapped().getDataAxis();
		// This is the same inversion for SUMZERO, on the column data axis.
		return !hasEmptinessCondition(da, IDataEmptinessCondition.IfTrue.SUMZERO);
	}

	/**
	 * Use this method to specify whether columns that always have a sum of measure values equal to zero should be hidden.
	 * The values are considered to have a sum of measure values equal to zero, if each of them is equal to zero or empty 
	 * (even if the value is NA or NULL considered by themselves).
	 * The values in a measure axis are considered to be all equal to zero, if each of them is equal to zero or empty.<br>
	 * In an array with no blocks, the measure axis is the axis that defines all measures in the array.<br><br>
	 * 
	 * A column in a table is a group of 1 or more cells organized horizontally. A cell is an intersection of a row 
	 * and a column.<br><br>
	 * 
	 * @param b 
	 * <UL>
	 * <LI>true: Columns that always have a sum of measure values equal to zero are displayed.</LI>
	 * <LI>false: Columns that always have a sum of measure values equal to zero are not displayed.</LI>
	 * </UL>
	 */
	public void setShowColumnsWithSumOfMeasuresEqualToZero(boolean b)
	{
		IDataAxis da = ROMObjectCombinationHelper.getDataAxis( getColumnAxis().getWrapped() );
		setEmptinessCondition(da, IDataEmptinessCondition.IfTrue.SUMZERO, b);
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
		// The row variants repeat the same inversion on the row data axis.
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

	public XTableLegacyInfo getLegacyInfo()
	{
		// An absent property object or an empty value means the table carries no legacy info, and
		// null is returned before the other two properties are read.
		IPropertyValue pvEH = getWrapped().getPropertyByName(EHEADERSHORIZONTAL);
		if (pvEH == null || "".equals(pvEH.getValue()))
			return null;

		boolean eHeadersHorizontal;
		try
		{
			// parseBoolean gives true only for "true" in any letter case: "TRUE" yields true,
			// while "yes" or "1" yields false.
			eHeadersHorizontal = Boolean.parseBoolean((String) pvEH.getValue());
		}
		catch (NullPointerException e)
		{
			eHeadersHorizontal = false;
		}

		int iEHeader, jEHeader;
		// pvEH is reused to hold the next property.
		pvEH = getWrapped().getPropertyByName(IEHEADER);
		try
		{
			// A missing property (null pvEH) or text that is not a decimal int both fall back to
			// 0. For example, "12" gives 12, while "1.5" or "99999999999" gives 0.
			iEHeader = Integer.parseInt((String) pvEH.getValue());
		}
		catch (NumberFormatException e)
		{
			iEHeader = 0;
		}
		catch (NullPointerException e)
		{
			iEHeader = 0;
		}

		pvEH = getWrapped().getPropertyByName(JEHEADER);
		try
		{
			// jEHeader follows the same fallback to 0 as iEHeader.
			jEHeader = Integer.parseInt((String) pvEH.getValue());
		}
		catch (NumberFormatException e)
		{
			jEHeader = 0;
		}
		catch (NullPointerException e)
		{
			jEHeader = 0;
		}

		return new XTableLegacyInfo(eHeadersHorizontal, iEHeader, jEHeader);
	}

	public void removeLegacyInfo()
	{
		// The three properties are removed only when getLegacyInfo finds a non-empty
		// eHeadersHorizontal; iEHeader and jEHeader alone are left in place.
		if (getLegacyInfo() != null)
		{
			getWrapped().removePropertyByName(EHEADERSHORIZONTAL);
			getWrapped().removePropertyByName(IEHEADER);
			getWrapped().removePropertyByName(JEHEADER);
		}
	}

	@Override
	protected List<IFormula> getMeasures(IDataAxis columnAxis)
	{
		// Measures are gathered from three zones in a fixed order: the no-argument Zone, then
		// HEADER×BODY, then BODY×HEADER. A measure present in several zones appears once per zone.
		List<IFormula> exprs = new ArrayList<IFormula>();

		exprs.addAll(getMeasure(new Zone()));
		exprs.addAll(getMeasure(new Zone(CapType.HEADER, CapType.BODY)));
		exprs.addAll(getMeasure(new Zone(CapType.BODY, CapType.HEADER)));

		return exprs;
	}
}
