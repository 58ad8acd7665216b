/*
 * Abstract table block that adds alternate-row styling, header and footer repeat and visibility,
 * header freezing and measure lookup on top of RSTable. Alternate-style colour and frequency are
 * read and written on entry 0 of the alternate-style list of the column axis when the block
 * implements IRSHTable, and of the row axis otherwise. That entry is created when the list is
 * empty, and postInitializer forces it to exist. The enable flag is kept apart from the style: it
 * lives on axis 0 when countAxis reports one axis, and on the row axis otherwise. Header and
 * footer visibility are delegated to IClassicalTableService, while freeze flags are named
 * properties of the wrapped ITable.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.style.AlternateStyle;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.ITable;
import com.torvevia.rebean.wi.model.reportspec.EnableAltStyle;
import com.torvevia.rebean.wi.model.reportspec.IBackground;
import com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.List;

public abstract class RSReportBlock<K extends ITable> extends RSTable<K> implements IRSReportBlock
{
   private static final long serialVersionUID = 1L;

   protected RSReportBlock()
   {
   }

   /**
    * Besides the parent setup, this makes sure the alternate-style list of the block's axis is not
    * empty; the lookup below is called only for that side effect and its result is discarded.
    */
   @Override
   public void postInitializer()
   {
      super.postInitializer();
      // create a default AlternateStyle
      getAlternateStyle(isHorizontal());
   }

   public EnableAltStyle getEnableAlternateStyle()
   {
      // With a one-axis block the flag sits on axis 0, otherwise on the row axis; when no axis is
      // found the answer is NO instead of a failure.
      RSAxis axis = (countAxis() == 1) ? getAxis(0) : getRowAxis();
      if (axis != null)
      {
         IPropertyValue value = axis.getWrapped().getPropertyByName("enable-alt-style");

         // The stored property value is cast straight to EnableAltStyle.
         return (EnableAltStyle) value.getValue();
      }

      return EnableAltStyle.NO;
   }

   public void setEnableAlternateStyle(EnableAltStyle enableVal)
   {
      // Uses the same axis choice as the getter so both address one property; with no axis the
      // call does nothing.
      RSAxis axis = (countAxis() == 1) ? getAxis(0) : getRowAxis();
      if (axis != null)
         axis.getWrapped().setPropertyByName("enable-alt-style", enableVal);
   }

   public void resetEnableAlternateStyle()
   {
      // The property is removed rather than set to NO, on the same axis the getter reads.
      RSAxis axis = (countAxis() == 1) ? getAxis(0) : getRowAxis();
      if (axis != null)
         axis.getWrapped().removePropertyByName("enable-alt-style");
   }

   public RGBColor getAlternateStyleBackgroundColor()
   {
      // The colour is reached through the property service by its definition on the style's
      // IBackground, not by name; because the style is created when missing, even this read can
      // add a style to the axis.
      IBackground bg = getAlternateStyle(isHorizontal()).getBackground();
      IPropertyService ps = Core.getService(IPropertyService.class);
      IProperty prop = ps.getPropertyByDef(bg, IBackground.PROPERTY_COLOR);

      return (RGBColor) prop.getValue();
   }

   public int getAlternateStyleFrequency()
   {
      // Frequency is read from the same first alternate style of the orientation's axis.
      return getAlternateStyle(isHorizontal()).getAlternateFrequency();
   }

   public void setAlternateStyleBackgroundColor(RGBColor bgColor)
   {
      // Mirrors the getter, so the value written is the one getAlternateStyleBackgroundColor reads
      // back.
      IBackground bg = getAlternateStyle(isHorizontal()).getBackground();
      IPropertyService ps = Core.getService(IPropertyService.class);
      IProperty prop = ps.getPropertyByDef(bg, IBackground.PROPERTY_COLOR);
      prop.setValue(bgColor);
   }

   public void resetAlternateStyleBackgroundColor()
   {
      IRSAlternateStyle style = getAlternateStyle(isHorizontal());
      // Check.isInstanceOf verifies the style is the concrete AlternateStyle, whose wrapped
      // element is needed to remove a property by name.
      AlternateStyle rs = Check.isInstanceOf(style, AlternateStyle.class, "style");

      // Here the colour is removed by the name background-color, while the getter and setter go
      // through IBackground.PROPERTY_COLOR.
      rs.getWrapped().removePropertyByName("background-color");
   }

   public void setAlternateStyleFrequency(int frequency)
   {
      getAlternateStyle(isHorizontal()).setAlternateFrequency(frequency);
   }

   public void resetAlternateStyleFrequency()
   {
      IRSAlternateStyle style = getAlternateStyle(isHorizontal());
      AlternateStyle rs = Check.isInstanceOf(style, AlternateStyle.class, "style");

      // Removes the frequency by its property name from the same style the getter reads.
      rs.getWrapped().removePropertyByName("alternate-style-frequency");
   }

   /**
    * Horizontal means this block itself implements IRSHTable; every other block is handled as
    * vertical.
    */
   private boolean isHorizontal()
   {
      if (this instanceof IRSHTable)
         return true;

      return false;
   }

   /**
    * Horizontal blocks use the column axis and all others the row axis; the first style of that
    * axis's list is returned.
    */
   private IRSAlternateStyle getAlternateStyle(boolean isHorizontal)
   {
      MovableList<IRSAlternateStyle> styles;
      if (isHorizontal)
         styles = getColumnAxis().getAlternateStyles();
      else
         styles = getRowAxis().getAlternateStyles();

      // An empty list gets one new style built against this block's structure, so index 0 below
      // exists on the first call.
      if (styles.size() == 0)
         styles.add(Core.create(IRSAlternateStyle.class, getStructure()));

      return styles.get(0);
   }

   /**
    * The four repeat flags are fixed at this level: each getter answers false and each setter does
    * nothing; isRepeating and setRepeating below give overriding classes a zone-based store.
    */
   public boolean isRepeatHeaderHorizontally()
   {
      return false;
   }

   public void setRepeatHeaderHorizontally(boolean repeat)
   {
   }

   public boolean isRepeatHeaderVertically()
   {
      return false;
   }

   public void setRepeatHeaderVertically(boolean repeat)
   {
   }

   public boolean isRepeatFooterHorizontally()
   {
      return false;
   }

   public void setRepeatFooterHorizontally(boolean repeat)
   {
   }

   public boolean isRepeatFooterVertically()
   {
      return false;
   }

   public void setRepeatFooterVertically(boolean repeat)
   {
   }

   /**
    * Reads the element's X flag for horizontal and Y flag for vertical; no element at the zone
    * yields false.
    */
   protected boolean isRepeating(Zone zone, boolean horizontally)
   {
      AbstractRSReportElement el = getElementAtZone(zone);
      if (el == null)
         return false;
      if (horizontally)
         return el.isRepeatingX();

      return el.isRepeatingY();
   }

   /**
    * With no element at the zone the requested value is silently dropped.
    */
   protected void setRepeating(Zone zone, boolean horizontally, boolean repeat)
   {
      AbstractRSReportElement el = getElementAtZone(zone);
      if (el != null)
      {
         if (horizontally)
            el.setRepeatingX(repeat);
         else
            el.setRepeatingY(repeat);
      }
   }

   public boolean isHeaderVisible()
   {
      // Visibility is not stored on this object; the service is fetched on each call and given
      // this block.
      IClassicalTableService cts = Core.getService(IClassicalTableService.class);
      return cts.isHeaderVisible(this);
   }

   public void setHeaderVisible(boolean isVisible)
   {
      IClassicalTableService cts = Core.getService(IClassicalTableService.class);
      cts.setHeaderVisible(this, isVisible);
   }

   public boolean isFooterVisible()
   {
      IClassicalTableService cts = Core.getService(IClassicalTableService.class);
      return cts.isFooterVisible(this);
   }

   public void setFooterVisible(boolean isVisible)
   {
      IClassicalTableService cts = Core.getService(IClassicalTableService.class);
      cts.setFooterVisible(this, isVisible);
   }

   @Override
   @ROMPropertyName("freeze-horizontal-header")
   public boolean isFreezeHorizontalHeader()
   {
      // The property value is unboxed from Boolean directly.
      IPropertyValue value = ((ITable) getWrapped()).getPropertyByName("freeze-horizontal-header");

      return (Boolean) value.getValue();
   }

   @Override
   public void setFreezeHorizontalHeader(boolean isFreezed)
   {
      ((ITable) getWrapped()).setPropertyByName("freeze-horizontal-header", isFreezed);
   }

   @Override
   @ROMPropertyName("freeze-vertical-header")
   public boolean isFreezeVerticalHeader()
   {
      IPropertyValue value = ((ITable) getWrapped()).getPropertyByName("freeze-vertical-header");

      return (Boolean) value.getValue();
   }

   @Override
   public void setFreezeVerticalHeader(boolean isFreezed)
   {
      ((ITable) getWrapped()).setPropertyByName("freeze-vertical-header", isFreezed);
   }

   /**
    * Return the formula corresponding to the value(s) in the table block at the specified HTYPE and VTYPE.
    * 
    * If the zone cannot be found, or there is no formula at the zone (cell without formula), the returned list will
    * simply be empty.
    * 
    * @param z
    *           the specified HType and VType
    * @return an empty or non-empty list of formulas.
    */
   protected List<IFormula> getMeasure(Zone z)
   {
      List<IFormula> formulas = new ArrayList<IFormula>();
      IRSReportElement wob = getElementAtZone(z);
      // Only an IRSWob at the zone is searched, and only its direct IRSCell children, so a null or
      // other element leaves the list empty.
      if (wob instanceof IRSWob)
      {
         for (IRSReportElement e : wob.getChildren())
         {
            if (e instanceof IRSCell)
            {
               // Each cell expression is cast to FormulaExpression, and isGoodMeasure decides
               // which contribute their ROM formula.
               FormulaExpression expr = (FormulaExpression) ((IRSCell) e).getCellContent().getExpression();
               if (isGoodMeasure(expr))
               {
                  formulas.add(expr.getROMFormula());
               }
            }
         }
      }
      return formulas;
   }

   @Override
   protected List<IFormula> getMeasures(IDataAxis dataAxis)
   {
      // The axis argument is ignored: measures always come from the element at a Zone made by the
      // no-argument constructor.
      return getMeasure(new Zone());
   }

}
