package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IHTable;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.sdk.core.contract.Check;

/**
 * Concrete implentation of IRSHTable.
 */
@WrapperOf(IHTable.class)
public class RSHTable extends RSReportBlock<IHTable> implements IRSHTable
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Returns the header for the specified break.
    * @deprecated Use {@link #getElementAtZone(Zone)} with zone(HEADER, BODY, break)
    */
   @Deprecated
   public AbstractRSReportElement getHeader(IAxisBreak abreak)
   {
      // The deprecated header accessors address the zone built from HEADER and BODY for the given
      // break, with null as the last argument. This is the same zone a caller of getElementAtZone
      // would pass, so old and new callers reach the same cap.
      Zone zone = new Zone(CapType.HEADER, CapType.BODY, abreak, null);
      return getElementAtZone(zone);
   }

   /**
    * Sets a cap on the horizontal table with zone HEADER and for a given axisbreak
    * @deprecated Use {@link #setElementAtZone(IRSReportElement, Zone)} with zone(HEADER, BODY, break)
    */
   @Deprecated
   public void setHeader(IAxisBreak abreak, IRSReportElement cap)
   {
      Zone zone = new Zone(CapType.HEADER, CapType.BODY, abreak, null);
      setElementAtZone(cap, zone);
   }

   /**
    * Returns the footer for the specified break.
    * @deprecated Use {@link #getElementAtZone(Zone)} with zone(FOOTER, BODY, break)
    */
   @Deprecated
   public AbstractRSReportElement getFooter(IAxisBreak abreak)
   {
      // This is the footer counterpart of getHeader. Only the first CapType differs, so getFooter
      // and setFooter must stay in step with it.
      Zone zone = new Zone(CapType.FOOTER, CapType.BODY, abreak, null);
      return getElementAtZone(zone);
   }

   /**
    * Sets a cap on the horizontal table with zone FOOTER and for a given axisbreak
    * @deprecated Use {@link #setElementAtZone(IRSReportElement, Zone)} with zone(FOOTER, BODY, break)
    */
   @Deprecated
   public void setFooter(IAxisBreak abreak, IRSReportElement footer)
   {
      Zone zone = new Zone(CapType.FOOTER, CapType.BODY, abreak, null);
      setElementAtZone(footer, zone);
   }

   /**
    * Returns true if the footers are repeated to match the width of the block.
    * In its vertical orientation, the table can contain a footer for the
    * corresponding breaks. If this table contains only a header when it is
    * displayed horizontally, the footer is repeated so that the header matches the
    * width of the report block.
    * This parameter has no effect on the horizontal table and the table with no
    * breaks when converted.
    * @see #setRepeatFooterHorizontally(boolean)
    */
   @Override
   public boolean isRepeatFooterHorizontally()
   {
    // The boolean given to isRepeating and setRepeating selects the direction: true for the
    // horizontal setting, false for the vertical one. Each getter and its setter must pass the
    // same zone and flag, or they read and write different settings.
    Zone zone = new Zone(CapType.FOOTER, CapType.BODY);
    return isRepeating(zone, true);
   }

   /**
    * Returns true if the headers are repeated to match the width of the block.
    * In its vertical orientation, the table can contain a header for the
    * corresponding breaks. If this table contains only a header when it is
    * displayed horizontally, the header is repeated so that the header matches the
    * width of the report block.
    * This parameter has no effect on the horizontal table and the table with no
    * breaks when converted.
    * @see #setRepeatHeaderHorizontally(boolean)
    */
    @Override
    public boolean isRepeatHeaderHorizontally()
    {
    Zone zone = new Zone(CapType.HEADER, CapType.BODY);
    return isRepeating(zone, true);
    }

   /**
    * Defines if the footers should be repeated to match the width of the block.

    * @see #isRepeatFooterHorizontally()
    */
   @Override
   public void setRepeatFooterHorizontally(boolean repeat)
   {
    Zone zone = new Zone(CapType.FOOTER, CapType.BODY);
    setRepeating(zone, true, repeat);
   }

   /**
    * Defines if the headers should be repeated to match the width of the block.

    * @see #isRepeatHeaderHorizontally()
    */
    @Override
    public void setRepeatHeaderHorizontally(boolean repeat)
    {
     Zone zone = new Zone(CapType.HEADER, CapType.BODY);
     setRepeating(zone, true, repeat);
    }

   /**
    * Returns true if the footer is repeated with every horizontal block.
    * In its horizontal orientation, the table can contain a footer on each block.
    * When one of the blocks contains only a header when the table is displayed
    * vertically, the footer can be reassigned to the previous block so that
    * the header matches the width of the report block.
    * This parameter has no effect on the vertical table and the table with no
    * breaks when converted.
    * @see #setRepeatFooterVertically(boolean)
    */
   @Override
   public boolean isRepeatFooterVertically()
   {
    // The zone is the same as in isRepeatFooterHorizontally. Only the false flag separates the
    // vertical setting from the horizontal one.
    Zone zone = new Zone(CapType.FOOTER, CapType.BODY);
    return isRepeating(zone, false);
   }

   /**
    * Returns true if the headers are repeated with every horizontal block.
    * In its horizontal orientation, the table can contain headers on each block.
    * When one of the blocks contains only a header when the table is displayed
    * vertically, the header can be reassigned to the previous block so that
    * the header matches the width of the report block.
    * This parameter has no effect on the vertical table and the table with no
    * breaks when converted.
    * @see #setRepeatHeaderVertically(boolean)
    */
    @Override
    public boolean isRepeatHeaderVertically()
    {
     Zone zone = new Zone(CapType.HEADER, CapType.BODY);
     return isRepeating(zone, false);
    }

   /**
    * Defines if the footer should be moved to the previous block (if
    * <code>repeat</code> is true) so that the header matches the width of
    * the report block.
    * @see #isRepeatFooterVertically()
    */
   @Override
   public void setRepeatFooterVertically(boolean repeat)
   {
    Zone zone = new Zone(CapType.FOOTER, CapType.BODY);
    setRepeating(zone, false, repeat);
   }

   /**
    * Defines if the header should be moved to the previous block (if
    * <code>repeat</code> is true) so that the header matches the width of
    * the report block.
    * @see #isRepeatHeaderVertically()
    */
    @Override
    public void setRepeatHeaderVertically(boolean repeat)
    {
     Zone zone = new Zone(CapType.HEADER, CapType.BODY);
     setRepeating(zone, false, repeat);
    }

   public boolean isShowColumnsWithEmptyMeasureValues()
   {
      // The getter reads the column data axis as it is. The setter obtains the axis through
      // ROMObjectCombinationHelper instead.
      return isShowDataAxisWithEmptyMeasureValues(getColumnAxis().getWrapped().getDataAxis());
   }

   public void setShowColumnsWithEmptyMeasureValues(boolean value)
   {
      IDataAxis da = ROMObjectCombinationHelper.getDataAxis(getColumnAxis().getWrapped());
      setShowDataAxisWithEmptyMeasureValues(da, value);
   }

   public boolean isShowColumnsWithMeasuresEqualToZero()
   {
      IDataAxis da = getColumnAxis().getWrapped().getDataAxis();
      // Showing zero-valued columns is the absence of a ZERO emptiness condition on the column
      // data axis, hence the negation. The setter passes its value straight to
      // setEmptinessCondition, so the two are not simple mirrors of each other.
      return !hasEmptinessCondition(da, IDataEmptinessCondition.IfTrue.ZERO);
   }

   public void setShowColumnsWithMeasuresEqualToZero(boolean value)
   {
      IDataAxis da = ROMObjectCombinationHelper.getDataAxis(getColumnAxis().getWrapped());
      setEmptinessCondition(da, IDataEmptinessCondition.IfTrue.ZERO, value);
   }

   public boolean isShowColumnsWithSumOfMeasuresEqualToZero()
   {
      IDataAxis da = getColumnAxis().getWrapped().getDataAxis();
      // This works like the ZERO case but tests the SUMZERO condition. The two conditions are read
      // and written independently.
      return !hasEmptinessCondition(da, IDataEmptinessCondition.IfTrue.SUMZERO);
   }

   public void setShowColumnsWithSumOfMeasuresEqualToZero(boolean value)
   {
      IDataAxis da = ROMObjectCombinationHelper.getDataAxis(getColumnAxis().getWrapped());
      setEmptinessCondition(da, IDataEmptinessCondition.IfTrue.SUMZERO, value);
   }
   
   @ROMPropertyName("freeze-row-number")
   public int getFreezeRowNumber()
   {
      IPropertyValue pv = getWrapped().getPropertyByName("freeze-row-number");
      // The value is cast to Integer and auto-unboxed on return. A null property value therefore
      // throws NullPointerException instead of returning 0.
      return (Integer) pv.getValue();
   }

   public void setFreezeRowNumber(int nbRows)
   {
      // Zero is accepted. A negative count fails the Check before the property is written.
      Check.isTrue(nbRows>=0, "nbRows");
      getWrapped().setPropertyByName("freeze-row-number", nbRows);
   }
}
