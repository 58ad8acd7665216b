package com.torvevia.rebean.wi;

/**
 * A table represents a single report element as a rectangular matrix of cells in which each cell usually
 * corresponds to a Query Item (Dimension or Measure).
 * 
 */
public interface SimpleTable extends Table
{

   /**
    * Returns an object representing the header of the table. It is a CellMatrix. Using this object, you can modify almost all aspects of a table: cell content,
    * alignment, formatting, visibility, etc.
    * 
    * @param breakEl
    *           A break element
    * @return the table header.
    */
   CellMatrix getHeader(BreakElement breakEl);

   /**
    * Returns an object representing the body of the table. It is a CellMatrix. Using this object, you can modify almost all aspects of a {@link Table}
    * 
    * @return the table body.
    * @see #getTableCell(String)
    */
   CellMatrix getBody();

   /**
    * Returns an object representing the footer of the table. It is a CellMatrix. Using this object, you can modify almost all aspects of a table: cell content,
    * alignment, formatting, visibility, etc.
    * 
    * @param breakEl
    *           A break element
    * @return the table footer.
    */
   CellMatrix getFooter(BreakElement breakEl);

   /**
    * Specifies whether empty rows are displayed in the table.<br>
    * Set to false when you do not want empty rows to appear in the table.
    * 
    * @param val
    *           a boolean value.
    */
   void setShowEmptyRows(boolean val);

   /**
    * Indicates whether empty rows are displayed in the table.
    * 
    * @return a boolean value: true empty rows are displayed.
    */
   boolean isShowEmptyRows();

   /**
    * Specifies whether empty dimension rows are displayed in the table.<br>
    * Set to false if you do not want empty dimension rows to appear in the table.<br>
    * 
    * @param val
    *           a boolean value.
    */
   void setShowEmptyDimensionRows(boolean val);

   /**
    * Indicates whether empty dimension rows are displayed in the table.
    * 
    * @return a boolean value: true if empty dimension rows are displayed.
    */
   boolean isShowEmptyDimensionRows();
}
