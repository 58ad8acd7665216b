package com.torvevia.rebean.wi.toolbox.impl.utils;

import com.torvevia.rebean.wi.model.reportspec.IColumnSetting;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRowSetting;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.model.Initializer;

import java.util.ArrayList;
import java.util.List;

public class WobUtils
{

   /**
    * Builds the cell matrix of a wob, indexed by row then column, or by column then row.
    * Positions without a cell hold null.
    * 
    * @param wob the wob
    * @param rowbyrow true to index by row first
    * @return the cell matrix
    */
   public static List<List<IRSCell>> getCellMatrix(IRSWob wob, boolean rowbyrow)
   {

      // For example, with rowbyrow, cells at (row 0, col 2) and (row 2, col 0) give [[null, null,
      // c1], [], [c2]]. Skipped rows are empty lists, and each inner list is padded with null only
      // up to its last cell.
      List<List<IRSCell>> lists = new ArrayList<List<IRSCell>>();
      List<IRSReportElement> children = wob.getChildren();

      for (IRSReportElement child : children) {

         // Children that are not cells are ignored.
         if (child instanceof IRSCell) {
            IRSCell cell = (IRSCell)child;

            int x, y;

            if (rowbyrow) {
               x = cell.getRow();
               y = cell.getColumn();
            }
            else {
               x = cell.getColumn();
               y = cell.getRow();
            }

            int n = lists.size();
            if (n <= x) {
               for (int i = n; i <= x; i++) {
                  lists.add(new ArrayList<IRSCell>());
               }
            }

            List<IRSCell> list = lists.get(x);
            int m = list.size();
            if (m <= y) {
               for (int i = m; i <= y; i++) {
                  list.add(null);
               }
            }
            // When two cells share a position, the later child overwrites the earlier one. A
            // negative row or column throws IndexOutOfBoundsException.
            list.set(y, cell);
         }
      }

      return lists;

   }

   /**
    * inserts a row or column in a layout container.
    * 
    * @param container layout container
    * @param index index where to insert
    * @param isRow true if the new row/column is a row
    * @return the list of report elements spanned by the row or column being inserted
    */
   public static List<IRSReportElement> insertRowColumn(IRSLayoutContainer container, int index,
         boolean isRow)
   {
      List<IRSReportElement> spanelements = new ArrayList<IRSReportElement>();

      // update coordinates of all children
      List<IRSReportElement> children = container.getChildren();
      // Elements starting at or after index shift by one. An element that starts before index and
      // reaches past it grows its span instead. For example, row 1 with span 3 and insert at 2
      // becomes span 4, while row 1 with span 1 is unchanged.
      for (IRSReportElement child : children) {
         int row = child.getRow();
         int rowspan = child.getRowSpan();
         int col = child.getColumn();
         int colspan = child.getColumnSpan();
         if (isRow) {
            if (row >= index) {
               child.setRow(row + 1);
            }
            else if (row + rowspan > index) {
               child.setRowSpan(rowspan + 1);

               // Only stretched elements are returned. Shifted ones are not.
               spanelements.add(child);
            }
         }
         else {
            if (col >= index) {
               child.setColumn(col + 1);
            }
            else if (col + colspan > index) {
               child.setColumnSpan(colspan + 1);

               spanelements.add(child);
            }
         }
      }

      // inserting a new row/column settings
      if (isRow) {
         // The new setting goes in at index, after the children have been updated. An index beyond
         // the settings size throws IndexOutOfBoundsException.
         IRowSetting setting = Core.create(IRowSetting.class,
               (Initializer)container.getStructure());
         container.getRowSettings().add(index, setting);
      }
      else {
         IColumnSetting setting = Core.create(IColumnSetting.class,
               (Initializer)container.getStructure());
         container.getColumnSettings().add(index, setting);
      }

      return spanelements;
   }

   /**
    * Removes a row or column from a layout container.
    * 
    * @param container layout container
    * @param index the index of the row to be removed
    * @param isRow whether it is a row or a column
    */
   public static void removeRowColumn(IRSLayoutContainer container, int index, boolean isRow)
   {
      // Detaching is deferred until after the loop, so the loop never changes the children list it
      // walks.
      List<IRSReportElement> toberemoved = new ArrayList<IRSReportElement>();

      List<IRSReportElement> children = container.getChildren();
      for (IRSReportElement child : children) {
         int row = child.getRow();
         int rowspan = child.getRowSpan();
         int col = child.getColumn();
         int colspan = child.getColumnSpan();
         if (isRow) {
            // Elements after index move back by one. An element covering index loses one span, or
            // is detached if its span is 1. For example, row 1 with span 3 and removal of row 2
            // becomes span 2.
            if (row > index) {
               child.setRow(row - 1);
            }
            else if (row + rowspan > index) {
               if (rowspan == 1) {
                  toberemoved.add(child);
               }
               else {
                  child.setRowSpan(rowspan - 1);
               }
            }
         }
         else {
            if (col > index) {
               child.setColumn(col - 1);
            }
            else if (col + colspan > index) {
               if (colspan == 1) {
                  toberemoved.add(child);
               }
               else {
                  child.setColumnSpan(colspan - 1);
               }
            }
         }
      }

      // delete the elements that need to be deleted
      for (IRSReportElement child : toberemoved) {
         ReportElementUtils.detachFromParent(child);
      }

      // remove the correct row settings / col settings
      if (isRow) {
         List<IRowSetting> rowsettings = container.getRowSettings();
         // When index is past the existing settings, the settings are left as they are, but the
         // children have already been adjusted.
         if (rowsettings.size() <= index) {
            return; // out of bounds
         }
         rowsettings.remove(index);
      }
      else {
         List<IColumnSetting> columnsettings = container.getColumnSettings();
         if (columnsettings.size() <= index) {
            return; // out of bounds
         }
         columnsettings.remove(index);
      }
   }

   /**
    * check that the index is between 0 (inclusive) and the number of row or column exclusive.
    * 
    * @param wob the wob
    * @param isRow whether to check for row or column
    * @param index index to check
    * @return true if the index is ok
    */
   public static boolean checkIndex(IRSWob wob, boolean isRow, int index)
   {
      int rccount = isRow ? wob.getRowCount() : wob.getColumnCount();
      // Valid indexes run from 0 up to, but not including, the row or column count. A count of 0
      // accepts no index.
      return ((index >= 0) && (index < rccount));
   }

}
