package com.torvevia.rebean.wi;

/**
 * <code>Recordset</code> is equivalent to the <code>JDBC/ADO ResultSet</code>. It allows the user to iterate through the resulting data table in a cursor-like fashion and to access individual cell values according to their column type. Each row in the Recordset corresponds to a list rendered in the section on the user interface (one for each object instance of the object that triggered the section).
 * In order to have the information corresponding to a particular instance belong to a single row, duplicate rows are dropped (see {@link com.torvevia.rebean.wi.Block#setDuplicateRowAggregation setDuplicateRowAggregation()} in <code>Block</code>).
 * However for single-value sections, where the information is distributed between several sections and duplicates needs to be kept to properly compute, we use an approach where we set the where clause according to the value of the wrapping section.
 *
 */
public interface Recordset
{
   /**
    * Gets the number of columns in this recordset.
    *
    * @return int The number of columns
    * @see com.torvevia.rebean.wi.Recordset#getColumnType getColumnType
    * @see com.torvevia.rebean.wi.Recordset#getColumnName getColumnName
    */
   int getColumnCount();
   /**
    * Gets the name of a column in this recordset.<br>
    * Columns in the recordset are always returned in the order in which they have been defined for the block.<br>
    * Just one column can be displayed in a section and the design mode DataFormatter (from the DataExplorer) should be used in order to get all the columns contained in the block. You must then specify a number in the constructor <code>DataExplorer(Block block, int column, String dateFormat,String locale)</code> or in the {@link com.torvevia.rebean.wi.DataExplorer#reset DataExplorer.reset} method.<br>
    * The DataFormatter does not apply in view mode.
    * @param columnIndex Column index. Must be greater than 0 and less than the number of columns.
    * @return String Name of the column
    * @see com.torvevia.rebean.wi.Recordset#getColumnCount getColumnCount
    * @see com.torvevia.rebean.wi.Recordset#getColumnType getColumnType
 * @throws REException
    */
   String getColumnName(int columnIndex) throws REException;
   /**
    * Gets the type of a column in this recordset.
    *
    * @return Class The Java class of objects corresponding to the column, among Long, Double, Float, String, Date.
    * @param columnIndex Column index. Must be greater than 0 and less than the number of columns
    *
    * @see com.torvevia.rebean.wi.Recordset#getColumnCount getColumnCount
    * @see com.torvevia.rebean.wi.Recordset#getColumnName getColumnName
 * @throws REException
    */
   Class getColumnType(int columnIndex) throws REException;
   /**
    * Gets the ID to use to identify the <code>DataSourceObject</code> used to generate the column.
    *
    * @return String The ID of the <code>DataSourceObject</code>.
    * @see DataSourceObject
    * @see com.torvevia.rebean.wi.RecordColumn#getDataSourceObjectID getDataSourceObjectID
    * @param columnIndex Column index. Must be greater than 0 and less than the number of columns
    */
   String getColumnDataSourceObjectID(int columnIndex);
   /**
    * Gets the direction in which the Recordset is to iterate.
    *
    * @return int The current direction in which Recordset is to iterate.
    * @see com.torvevia.rebean.wi.Recordset#setDirection setDirection
    */
   int getDirection();
   /**
    * Sets the direction in which this Recordset is to iterate.
    *
    * @param direction The direction in which to iterate.
    * @see com.torvevia.rebean.wi.Recordset#getDirection getDirection
    */
   void setDirection(int direction);
   /**
    * Determines whether the cursor is before the first row in this recordset. <br>
    * In order for the first row of the recordset to be returned when calling the {@link com.torvevia.rebean.wi.Recordset#getCellObject getCellObject} method, either the {@link com.torvevia.rebean.wi.Recordset#next next} method should be called first or the {@link com.torvevia.rebean.wi.Recordset#first first} method should be used right after having set the row index using {@link com.torvevia.rebean.wi.Recordset#setRow setRow(1)}.
    *
    * @return boolean <code>true</code> if the cursor is before the first row, <code>false</code> if the cursor is at any other position or the result set contains no rows.
    * @see com.torvevia.rebean.wi.Recordset#setRow setRow
    * @see com.torvevia.rebean.wi.Recordset#getRow getRow
    * @see com.torvevia.rebean.wi.Recordset#next next
    * @see com.torvevia.rebean.wi.Recordset#first first
    * @see com.torvevia.rebean.wi.Recordset#previous previous
    */
   boolean isFirst();
   /**
    * Determines whether the cursor is after the last row in this recordset.
    *
    * @return boolean <code>true</code> if the cursor is after the last row, <code>false</code> if the cursor is at any other position or the result set contains no rows.
    * @see com.torvevia.rebean.wi.Recordset#setRow setRow
    * @see com.torvevia.rebean.wi.Recordset#getRow getRow
    * @see com.torvevia.rebean.wi.Recordset#next next
    * @see com.torvevia.rebean.wi.Recordset#first first
    * @see com.torvevia.rebean.wi.Recordset#previous previous
    */
   boolean isLast();
   /**
    * Moves the cursor to the first row in this recordset.
    *
    * @see com.torvevia.rebean.wi.Recordset#setRow setRow
    * @see com.torvevia.rebean.wi.Recordset#getRow getRow
    * @see com.torvevia.rebean.wi.Recordset#next next
    * @see com.torvevia.rebean.wi.Recordset#first first
    * @see com.torvevia.rebean.wi.Recordset#previous previous
    */
   void first();
   /**
    * Moves the cursor down one row from the current position.
    *
    * @return boolean <code>true</code> if the new current row is valid, <code>false</code> if there are no more rows.
    * @see com.torvevia.rebean.wi.Recordset#setRow setRow
    * @see com.torvevia.rebean.wi.Recordset#getRow getRow
    * @see com.torvevia.rebean.wi.Recordset#next next
    * @see com.torvevia.rebean.wi.Recordset#first first
    * @see com.torvevia.rebean.wi.Recordset#previous previous
    */
   boolean next();
   /**
    * Moves the cursor up one row from the current position.
    *
    * @return boolean <code>true</code> if the new current row is valid, <code>false</code> if there are no more rows.
    * @see com.torvevia.rebean.wi.Recordset#setRow setRow
    * @see com.torvevia.rebean.wi.Recordset#getRow getRow
    * @see com.torvevia.rebean.wi.Recordset#next next
    * @see com.torvevia.rebean.wi.Recordset#first first
    * @see com.torvevia.rebean.wi.Recordset#previous previous
    */
   boolean previous();
   /**
    * Moves the cursor to the last row in this recordset.
    *
    * @see com.torvevia.rebean.wi.Recordset#setRow setRow
    * @see com.torvevia.rebean.wi.Recordset#getRow getRow
    * @see com.torvevia.rebean.wi.Recordset#next next
    * @see com.torvevia.rebean.wi.Recordset#first first
    * @see com.torvevia.rebean.wi.Recordset#previous previous
    */
   void last();
   /**
    * Gets the row number of the current row.
    *
    * @return The current row number; 0 if there is no current row.
    * @see com.torvevia.rebean.wi.Recordset#setRow setRow
    * @see com.torvevia.rebean.wi.Recordset#getRow getRow
    * @see com.torvevia.rebean.wi.Recordset#next next
    * @see com.torvevia.rebean.wi.Recordset#first first
    * @see com.torvevia.rebean.wi.Recordset#previous previous
    */
   int getRow();
   /**
    * Sets the cursor to a specified row in this recordsets.
    *
    * @param row The row to which to move the cursor. A positive number indicates the row number counting from the beginning of the recordset; a negative number indicates the row number counting from the end of the recordset.
    * @see com.torvevia.rebean.wi.Recordset#setRow setRow
    * @see com.torvevia.rebean.wi.Recordset#getRow getRow
    * @see com.torvevia.rebean.wi.Recordset#next next
    * @see com.torvevia.rebean.wi.Recordset#first first
    * @see com.torvevia.rebean.wi.Recordset#previous previous
    */
   void setRow(int row);
   /**
    * Gets the value of the specified column in the current row. The column is identified by its index.
    *
    * @return The value of the specified column, or <code>null</code> if the value is <code>null</code>.
    * @param columnIndex Column index.
    * @see com.torvevia.rebean.wi.Recordset#getColumnName getColumnName
    * @see com.torvevia.rebean.wi.Recordset#getColumnType getColumnType
    * @see com.torvevia.rebean.wi.Recordset#getColumnCount getColumnCount
 * @throws REException
    */
   Object getCellObject(int columnIndex) throws REException;
   /**
    * Gets the number of rows in this recordset.<br>
    * Returns -1 in Unknown direction mode.
    *
    * @return The number of rows in this recordset.
    */
   int getRowCount();
}
