package com.torvevia.rebean.wi.toolbox.impl.utils;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IBackground;
import com.torvevia.rebean.wi.model.reportspec.IBorder;
import com.torvevia.rebean.wi.model.reportspec.IFont;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSStyleAttributs;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.sdk.core.Core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Various tools for tables
 */
public class TableTool
{
   /** Table Type that this class can deal with */
   public enum TableType
   {
      VTABLE, HTABLE, XTABLE, FORM
   };

   /** Zone Types that this class can deal with */
   public enum ZoneType
   {
      HEADER, FOOTER, BODY
   };

   /**
    * The property service is looked up once, when the class is initialized, and is shared by every
    * call.
    */
   private static IPropertyService propertyservice = Core
         .getService(IPropertyService.class);

   /**
    * This set starts empty and is filled by getStyleSet; it is a single shared instance, not a
    * copy per caller.
    */
   private static Set<PropertyDef> stylesdefs = new HashSet<PropertyDef>();

   /**
    * @return all the style properties defined in ToolBox project and that a
    *         cell can possess
    */
   public static Set<PropertyDef> getStyleSet()
   {
      // The set is filled only when it is empty. Every call returns the same instance, so entries
      // a caller adds stay, and a caller that empties it causes a refill on the next call.
      if (stylesdefs.isEmpty()) {
         stylesdefs.add(IRSStyleAttributs.PROPERTY_BACKGROUND_FILLTYPE);
         stylesdefs.add(IBackground.PROPERTY_COLOR);
         stylesdefs.add(IBackground.PROPERTY_HEIGHT);
         stylesdefs.add(IBackground.PROPERTY_HORIZONTAL_ALIGNMENT);
         stylesdefs.add(IBackground.PROPERTY_NAME);
         stylesdefs.add(IBackground.PROPERTY_TILE_TYPE);
         stylesdefs.add(IBackground.PROPERTY_URL);
         stylesdefs.add(IBackground.PROPERTY_VERTICAL_ALIGNMENT);
         stylesdefs.add(IBackground.PROPERTY_WIDTH);
         stylesdefs.add(IRSStyleAttributs.PROPERTY_BOTTOMBORDER);
         stylesdefs.add(IRSStyleAttributs.PROPERTY_LEFTBORDER);
         stylesdefs.add(IRSStyleAttributs.PROPERTY_RIGHTBORDER);
         stylesdefs.add(IRSStyleAttributs.PROPERTY_TEXT_HORIZONTAL_ALIGNMENT);
         stylesdefs.add(IRSStyleAttributs.PROPERTY_TEXT_VERTICAL_ALIGNMENT);
         stylesdefs.add(IRSStyleAttributs.PROPERTY_TOPBORDER);
         stylesdefs.add(IRSStyleAttributs.PROPERTY_WRAP_TEXT);
         stylesdefs.add(IFont.PROPERTY_BOLD);
         stylesdefs.add(IFont.PROPERTY_COLOR);
         stylesdefs.add(IFont.PROPERTY_FACE);
         stylesdefs.add(IFont.PROPERTY_ITALIC);
         stylesdefs.add(IFont.PROPERTY_ORIENTATION);
         stylesdefs.add(IFont.PROPERTY_SIZE);
         stylesdefs.add(IFont.PROPERTY_STRIKE);
         stylesdefs.add(IFont.PROPERTY_UNDERLINE);
         stylesdefs.add(IBorder.IBottomBorder.PROPERTY_BORDER_TYPE);
         stylesdefs.add(IBorder.IBottomBorder.PROPERTY_COLOR);
         stylesdefs.add(IBorder.IBottomBorder.PROPERTY_SIZE);
         stylesdefs.add(IBorder.ILeftBorder.PROPERTY_BORDER_TYPE);
         stylesdefs.add(IBorder.ILeftBorder.PROPERTY_COLOR);
         stylesdefs.add(IBorder.ILeftBorder.PROPERTY_SIZE);
         stylesdefs.add(IBorder.IRightBorder.PROPERTY_BORDER_TYPE);
         stylesdefs.add(IBorder.IRightBorder.PROPERTY_COLOR);
         stylesdefs.add(IBorder.IRightBorder.PROPERTY_SIZE);
         stylesdefs.add(IBorder.ITopBorder.PROPERTY_BORDER_TYPE);
         stylesdefs.add(IBorder.ITopBorder.PROPERTY_COLOR);
         stylesdefs.add(IBorder.ITopBorder.PROPERTY_SIZE);
         stylesdefs.add(IRSReportBlock.PROPERTY_ALTERNATE_STYLE_BACKGROUND_COLOR);
         stylesdefs.add(IRSReportBlock.PROPERTY_ALTERNATE_STYLE_FREQUENCY);
      }
      return stylesdefs;
   }

   /**
    * Dumps a cell style.
    * 
    * @param cell the cell to dump the style from
    */
   static public void dumpCellStyle(IRSCell cell)
   {
      // parse style
      Set<PropertyDef> propertiesdef = getStyleSet();

      // This is a HashSet, so the dump order is unspecified and does not follow the order the
      // definitions were added.
      for (Iterator<PropertyDef> it = propertiesdef.iterator(); it.hasNext();) {
         PropertyDef def = it.next();

         IProperty property = propertyservice.getPropertyByDef(cell, def);
         // Each definition must resolve to a property on this cell. A null result stops the dump
         // with a NullPointerException.
         System.out.println(property.getName() + ":" + property.getValue());
      }
   }

   /**
    * Returns the Reference Body Zone for the given TableType.
    * <p>
    * 
    * @param type Table Type
    * @return Table Type 's Body zone
    */
   public static Zone getReferenceBodyZone(TableType type, boolean ishorizontal)
   {
      // VTABLE and HTABLE share the default zone and ignore ishorizontal. The flag only matters
      // for XTABLE.
      switch (type) {
         case VTABLE:
         case HTABLE:
            return new Zone();
         case XTABLE:
            // The two caps swap places with orientation: horizontal gives (BODY, HEADER) and
            // vertical gives (HEADER, BODY).
            return ishorizontal ? new Zone(CapType.BODY, CapType.HEADER) : new Zone(
                  CapType.HEADER, CapType.BODY);
         case FORM:
         default:
            // FORM, and any other value, has no reference body zone and throws, so callers must
            // check the type first.
            throw new IllegalArgumentException();
      }
   }

   /**
    * Returns the Reference Footer Zone for the given TableType along with the given axis breaks.
    * <p>
    * Returns null in case of an IRSForm.
    * 
    * @param tabletype Table Type
    * @param axisBreak1
    * @param axisBreak2
    * @return Footer Zone
    */
   public static Zone getFooterZone(TableType tabletype, boolean ishorizontal,
         IAxisBreak axisBreak1, IAxisBreak axisBreak2)
   {
      // A form has no footer zone. Callers get null here and must check for it.
      if (tabletype == TableType.FORM) {
         return null;
      }

      Zone zone = null;
      if (tabletype == TableType.XTABLE) {
         // Crosstab footers pair FOOTER with HEADER, while other tables pair it with BODY.
         // Horizontal puts FOOTER first and vertical puts it second. Both axis breaks are passed
         // on in the order given.
         zone = ishorizontal ? new Zone(CapType.FOOTER, CapType.HEADER, axisBreak1,
               axisBreak2) : new Zone(CapType.HEADER, CapType.FOOTER, axisBreak1, axisBreak2);
      }
      else {
         zone = ishorizontal ? new Zone(CapType.FOOTER, CapType.BODY, axisBreak1,
               axisBreak2) : new Zone(CapType.BODY, CapType.FOOTER, axisBreak1, axisBreak2);
      }
      return zone;
   }

   /**
    * Returns the TableType of an IRSReportBlock
    * 
    * @param block the block
    * @return the corresponding table type
    */
   public static TableType getType(IRSReportBlock block)
   {
      // The first matching interface wins, so a block implementing several gets the earliest type
      // in this order. Any other block throws.
      if (block instanceof IRSVTable) {
         return TableType.VTABLE;
      }
      if (block instanceof IRSHTable) {
         return TableType.HTABLE;
      }
      if (block instanceof IRSXTable) {
         return TableType.XTABLE;
      }
      if (block instanceof IRSForm) {
         return TableType.FORM;
      }
      throw new UnsupportedOperationException();
   }

   /**
    * Get the IRSWob at the given Zone of a IRSReportBlock
    * 
    * @param table
    * @param zone
    * @return the wob, or null if the element at the zone is not a wob
    */
   public static IRSWob getWob(IRSReportBlock table, Zone zone)
   {
      // Both a missing element and an element of another kind give null.
      IRSReportElement elem = table.getElementAtZone(zone);
      IRSWob matrix = null;
      if (elem instanceof IRSWob) {
         matrix = (IRSWob)elem;
      }
      return matrix;
   }
}
