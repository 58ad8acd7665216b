/*
 * Wraps a layout container element and exposes its children, its spacing and its row and column
 * settings. getChildren, getColumnSettings and getRowSettings each build a MovableList with
 * ReportSpecCollectionUtils.conversionMovableList from a list of the wrapped element, pairing it
 * with a converter. The two nested converters turn IColumn and IRow into their setting wrappers
 * through RSManager and back through getWrapped. getElements reuses getChildren and keeps the
 * children whose grid area overlaps a requested rectangle, as tested by isInRange. Spacing is read
 * as a Unit property and written back as a plain int.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.internal.model.props.PropertyScanner;
import com.torvevia.rebean.wi.impl.model.props.SDKCrossROMPropertyScanner;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.internal.rom.IColumn;
import com.torvevia.rebean.wi.internal.rom.ILayoutContainer;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IRow;
import com.torvevia.rebean.wi.model.reportspec.IColumnSetting;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRowSetting;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract implementation of IRSLayoutContainer
 */
@PropertyScanner(SDKCrossROMPropertyScanner.class)
public abstract class RSLayoutContainer<K extends ILayoutContainer> extends AbstractRSReportElement.T<K> implements
      IRSLayoutContainer
{
   private static final long serialVersionUID = 1L;

   protected RSLayoutContainer()
   {
   }

   /**
    * @see com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer#getChildren
    */
   public MovableList<IRSReportElement> getChildren()
   {
      // Each internal element is turned into its IRSReportElement wrapper by the converter
      // RSManager supplies for ReportElementWrapperHandler.
      return ReportSpecCollectionUtils.conversionMovableList(
            IRSReportElement.class, 
            RSManager.getConverter(ReportElementWrapperHandler.class), 
            getWrapped().getElements());
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer
    */
   public int getHorizontalSpacing()
   {
      // The h-spacing value is cast to Unit and reported through its metric value, while
      // setHorizontalSpacing stores a plain int under the same property name.
      IPropertyValue hspacingPV = getWrapped().getPropertyByName("h-spacing");
      Unit u = (Unit) hspacingPV.getValue();
      return u.getMetricValue();
   }

   public void setHorizontalSpacing(int hspacing)
   {
      getWrapped().setPropertyByName("h-spacing", hspacing);
   }

   public int getVerticalSpacing()
   {
      // Same pattern as the horizontal spacing, for the v-spacing property.
      IPropertyValue vspacingPV = getWrapped().getPropertyByName("v-spacing");
      Unit u = (Unit) vspacingPV.getValue();
      return u.getMetricValue();
   }

   public void setVerticalSpacing(int vspacing)
   {
      getWrapped().setPropertyByName("v-spacing", vspacing);
   }

   public int getColumnCount()
   {
      // The count comes from the wrapped element's column definitions, not from where the children
      // sit.
      return this.getWrapped().getColumns().size();
   }

   public int getRowCount()
   {
      return this.getWrapped().getRows().size();
   }

   public MovableList<IColumnSetting> getColumnSettings()
   {
      return ReportSpecCollectionUtils.conversionMovableList(
            IColumnSetting.class,
            ColumnInfoConverter.INSTANCE,
            getWrapped().getColumns());
   }

   public MovableList<IRowSetting> getRowSettings()
   {
      return ReportSpecCollectionUtils.conversionMovableList(
            IRowSetting.class,
            RowInfoConverter.INSTANCE,
            getWrapped().getRows());
   }

   public List<IRSReportElement> getElements(int row, int col)
   {
      // A single cell is a 1 by 1 rectangle, so this also returns elements that start in an
      // earlier cell and span into (row, col).
      return this.getElements(row, 1, col, 1);
   }

   public List<IRSReportElement> getElements(int row, int height, int col, int width)
   {
      List<IRSReportElement> ret = new ArrayList<IRSReportElement>();

      // The children are converted once per call, tested in order, and the matches are collected
      // into a new list, so changing the result does not change the container.
      MovableList<IRSReportElement> childrenList = getChildren();
      for (IRSReportElement child : childrenList)
         if (isInRange(child, row, height, col, width))
            ret.add(child);

      return ret;
   }

   /**
    * Tells whether the element overlaps the column range [col, col+width) and
    * the row range [row, row+height).
    */
   private static boolean isInRange(IRSReportElement elem, int row, int height, int col, int width)
   {
      // Each range is half-open, and an element overlaps the query when it starts before the
      // query's end and ends after the query's start, on both axes. Example: column 2 with span 3
      // gives c1 = 5; a query at col 4, width 1 passes because 2 < 5 and 5 > 4, and a query at col
      // 5 fails because 5 > 5 is false.
      int c0 = elem.getColumn();
      int r0 = elem.getRow();
      int c1 = c0 + elem.getColumnSpan();
      int r1 = r0 + elem.getRowSpan();
      return ((c0 < col + width) && (c1 > col) && (r0 < row + height) && (r1 > row));
   }

   /*
    * Converter IColumn to ColumnSetting and back
    */
   private static class ColumnInfoConverter implements ObjectConverter<IColumn, ColumnSetting>, Serializable
   {
      private static final long serialVersionUID = 1L;

      @Override
      public ColumnSetting convertExt(IColumn t)
      {
         // RSManager returns the wrapper for the given column, and it is cast to ColumnSetting.
         return (ColumnSetting) RSManager.getWrapper(RowColumnSettingWrapperHandler.class, t);
      }

      @Override
      public IColumn convertInt(ColumnSetting s)
      {
         // Reverse direction: the setting hands back the IColumn it wraps.
         return s.getWrapped();
      }

      /**
       * One stateless instance is shared by every getColumnSettings call.
       */
      public static final ColumnInfoConverter INSTANCE = new ColumnInfoConverter();
   }

   /*
    * Converter IRow to RowSetting and back
    */
   private static class RowInfoConverter implements ObjectConverter<IRow, RowSetting>, Serializable
   {
      private static final long serialVersionUID = 1L;

      @Override
      public RowSetting convertExt(IRow t)
      {
         // Same as the column converter, but the wrapper for the row is cast to RowSetting.
         return (RowSetting) RSManager.getWrapper(RowColumnSettingWrapperHandler.class, t);
      }

      @Override
      public IRow convertInt(RowSetting s)
      {
         return s.getWrapped();
      }

      /**
       * One stateless instance is shared by every getRowSettings call.
       */
      public static final RowInfoConverter INSTANCE = new RowInfoConverter();
   }
}
