/*
 * Base wrapper for ITable-backed blocks that places report elements into zones and converts
 * between the model Zone and ITable.Zone. Break wrappers in a Zone are unwrapped to IBreak on the
 * way in and rewrapped as Break on the way out, and every zone lookup and placement passes through
 * that conversion. Spacing is read as the metric value of a Unit and written as a plain int. Axes
 * are found by role, resolved to an index and created on demand, while countAxis is fixed at 1.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.objectconverter.ConversionCollection;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.Break;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.ITable;
import com.torvevia.rebean.wi.model.reportspec.AxisRole;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.Unit;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.sdk.core.contract.Check;

import java.util.Collection;

public abstract class RSTable<K extends ITable> extends RSDynamicBlock<K> implements IRSTable
{
   private static final long serialVersionUID = 1L;

   private static final Zone BODYZONE = new Zone(CapType.BODY, CapType.BODY);

   protected RSTable()
   {
   }

   @SuppressWarnings(
   { "unchecked", "rawtypes" })
   public Collection<? extends IRSReportElement> getChildren()
   {
      // Wrappers are produced by the ReportElementWrapperHandler converter applied over the
      // table's elements.
      return new ConversionCollection(RSManager.getConverter(ReportElementWrapperHandler.class),
            ((ITable) getWrapped()).getElements());
   }

   public AbstractRSReportElement getElementAtZone(Zone zone)
   {
      IReportElement elem = ((ITable) getWrapped()).getElement(convertZone(zone));
      return RSManager.getElement(elem);
   }

   public void setElementAtZone(IRSReportElement element, Zone zone)
   {
      // A null element is accepted and empties the zone; any other element must be an
      // AbstractRSReportElement.
      AbstractRSReportElement e = Check.isInstanceOfOrNull(element, AbstractRSReportElement.class, "element");
      ITable.Zone z = convertZone(zone);

      AbstractRSReportElement olde = getElementAtZone(zone);
      // Placing the element that already occupies the zone returns early, so it is not detached
      // and re-added.
      if (olde == element)
         return;

      // The previous occupant is detached before the new element is placed.
      if (olde != null)
         olde.removeFromParent();

      if (e != null)
      {
         // The new element is detached from its current parent first, then added at the converted
         // zone.
         e.removeFromParent();
         ((ITable) getWrapped()).addElement(e.getWrapped(), z);
      }
   }

   public Zone getZone(IRSReportElement element)
   {
      // Unlike setElementAtZone, a null element is rejected here.
      AbstractRSReportElement e = Check.isInstanceOf(element, AbstractRSReportElement.class, "element");
      return convertZone(((ITable) getWrapped()).getZoneOfElement(e.getWrapped()));
   }

   @ROMPropertyName(("h-spacing"))
   public int getHorizontalSpacing()
   {
      // The value is stored as a Unit and read back as its metric value, while the setter writes
      // the given int as is.
      return ((Unit) ((ITable) getWrapped()).getPropertyByName("h-spacing").getValue()).getMetricValue();
   }

   public void setHorizontalSpacing(int hspacing)
   {
      ((ITable) getWrapped()).setPropertyByName("h-spacing", hspacing);
   }

   @ROMPropertyName(("v-spacing"))
   public int getVerticalSpacing()
   {
      return ((Unit) ((ITable) getWrapped()).getPropertyByName("v-spacing").getValue()).getMetricValue();
   }

   public void setVerticalSpacing(int vspacing)
   {
      ((ITable) getWrapped()).setPropertyByName("v-spacing", vspacing);
   }

   /**
    * Null breaks stay null; a non-null break must be a Break so its IBreak can be unwrapped, and
    * both types pass through unchanged.
    */
   static ITable.Zone convertZone(Zone zone)
   {
      IBreak hbreak = null;
      if (zone.getHBreak() != null)
      {
         Break hb = Check.isInstanceOf(zone.getHBreak(), Break.class, "zone");
         hbreak = hb.getWrapped();
      }

      IBreak vbreak = null;
      if (zone.getVBreak() != null)
      {
         Break vb = Check.isInstanceOf(zone.getVBreak(), Break.class, "zone");
         vbreak = vb.getWrapped();
      }

      return new ITable.Zone(zone.getHType(), zone.getVType(), hbreak, vbreak);
   }

   /**
    * Reverse direction: both ROM breaks are rewrapped through RSManager and the horizontal and
    * vertical types are copied.
    */
   static Zone convertZone(ITable.Zone zone)
   {
      Break hbreak = RSManager.getSimpleWrapper(Break.class, zone.getHorizontalBreak());

      Break vbreak = RSManager.getSimpleWrapper(Break.class, zone.getVerticalBreak());
      return new Zone(zone.getHorizontalType(), zone.getVerticalType(), hbreak, vbreak);
   }

   public AbstractRSReportElement getBody()
   {
      return this.getElementAtZone(BODYZONE);
   }

   public void setBody(IRSReportElement e)
   {
      this.setElementAtZone(e, BODYZONE);
   }

   public RSAxis getRowAxis()
   {
      return this.getAxis(IDynamicBlock.AxisRole.ROW);
   }

   public RSAxis getColumnAxis()
   {
      return this.getAxis(IDynamicBlock.AxisRole.COL);
   }

   /**
    * Maps the model AxisRole to the ROM role; any role other than ROW or COLUMN yields null.
    */
   public IRSAxis getAxisByRole(AxisRole role)
   {
      switch (role)
      {
      case ROW:
         return this.getAxis(IDynamicBlock.AxisRole.ROW);
      case COLUMN:
         return this.getAxis(IDynamicBlock.AxisRole.COL);
      default:
         return null;
      }
   }

   public RSAxis getAxis(IDynamicBlock.AxisRole role)
   {
      // The role is resolved to an index on the wrapped table and then passed to getAxis(int), so
      // a missing axis is created.
      int index = ((ITable) getWrapped()).getAxisIndexByRole(role);
      return this.getAxis(index);
   }

   @Override
   public int countAxis()
   {
      // Fixed at one here; RSReportBlock relies on it to read the enable-alt-style flag from axis
      // 0.
      return 1;
   }

   @SuppressWarnings(
   { "unchecked", "rawtypes" })
   @Override
   public RSAxis getAxis(int index)
   {
      // Every index goes through getOrCreateAxis, so reading an axis may create it.
      return this.getOrCreateAxis(index);
   }
}
