package com.torvevia.rebean.wi;

/**
 * A TableCell represents an elementary unit in a Table or CellMatrix
 * 
 */
public interface TableCell extends Unit, Decoration, Alertable
{
   /**
    * Returns the ID which identifies this TableCell.
    * @return the id of the table cell.
    * @see TableFormBase#getTableCell(String)
    */
   public String getID();

   /**
    * Returns the CellMatrix to which this TableCell belongs in order to access the content of the entire Block.
    * @return the matrix to which this cell belongs.
    */
   CellMatrix getCellMatrix();

   /**
    * Returns the width of the cell.
    * @return the width of the cell.
    */
   double getWidth();

   /**
    * Sets the width of the cell.
    * @param width the desired width of the TableCell.
    */
   void setWidth(double width);

   /**
    * Returns the height of the cell.
    * @return the height of the cell.
    */
   double getHeight();

   /**
    * Sets the height of the cell.
    * 
    * @param height
    *           the desired height of the cell
    */
   void setHeight(double height);

   /**
    * Indicates whether the cell's width is calculated automatically or defined by the user
    * @return true if the width of the cell is calculated automatically; false if the user should
    *         use <code>setWidth()</code> to define the width of a cell.
    */
   boolean isAutoFitWidth();

   /**
    * Specifies whether the cell's width is calculated automatically or defined by the user.
    * @param value indicates whether the cell's width is automatically fitted.
    *          true automatically calculates the width cell; false lets the user define the width using the <code>setWidth()</code> method.
    */
   void setAutoFitWidth(boolean value);

   /**
    * Indicates whether the cell's height is calculated automatically or defined by the user.
    * @return true if the cell's height is automatically fitted; false if it is defined by the user.
    */
   boolean isAutoFitHeight();

   /**
    * Specifies whether the cell's height is calculated automatically or defined by the user.
    * @param value true automatically calculates the height of the cell; false
    *          signifies that the user defines this value using the <code>setHeight()</code> method.
    */
   void setAutoFitHeight(boolean value);

   /**
    * Gets the horizontal padding of the cell as a double.
    * @return the horizontal padding of the cell.
    */
   double getHorizontalPadding();

   /**
    * Sets the horizontal padding of the cell as a double.
    * @param val the desired padding.
    */
   void setHorizontalPadding(double val);

   /**
    * Gets the vertical padding of the cell as a double.
    * @return the vertical padding.
    */
   double getVerticalPadding();

   /**
    * Sets the vertical padding of the cell as a double.
    * @param val the desired padding.
    */
   void setVerticalPadding(double val);

   /**
    * Gets the padding of the cell as a double.
    * @return the padding of the cell.
    */
   double getPadding();

   /**
    * Sets the padding of the cell as a double.
    * @param val the desired padding.
    */
   void setPadding(double val);

   /**
    * Returns the expression contained in the cell, ie either a Dimension, Measure, Detail or Formula.
    * @return the expression contained in the cell.
    */
   ReportExpression getExpr();

   /**
    * Returns the nested expression contained in the cell.
    * @return the expression contained in the cell.
    */
   ReportExpression getNestedExpr();

   /**
    * Sets the expression to display on the cell.
    * @param expr the expression to set in the cell.
    */
   void setExpr(ReportExpression expr);

   /**
    * Indicates whether the cell has a calculation.
    * @return true if the cell has a calculation.
    */
   boolean hasCalculation();

   /**
    * Returns the formatting properties of the numeric values contained in this cell.
    * @return the number format.
    */
   FormatNumber getFormatNumber();

   /**
    * Sets the formatting properties of the numeric values contained in this cell.
    * @param formatNumber the desired FormatNumber object.
    */
   void setFormatNumber(FormatNumber formatNumber);

   /**
    * Get the text to display.
    * @return the text to display.
    */
   String getText();

   /**
    * Sets the text to display.
    * @param text the text to display.
    */
   void setText(String text);

   /**
    * Returns the type of the cell's content.
    * @return the type of the cell's content.
    */
   CellContentType getContentType();

   /**
    * Sets the type of the cell's content.
    * @param contentType a CellContentType.
    */
   void setContentType(CellContentType contentType);

   /**
    * Indicates whether the cell contains a custom formula.
    * @return true if the cell contains a custom formula.
    */
   boolean isCustomFormula();

   /**
    * Gets the number of columns that this cell spans.
    * @return the number of columns that this TableCell spans.
    */
   int getColSpan();

   /**
    * Defines the number of columns that this cell spans.
    * @param span the number of columns.
    */
   void setColSpan(int span);

   /**
    * Returns the number of rows that this cell spans.
    * @return the number of rows that this TableCell spans.
    */
   int getRowSpan();

   /**
    * Defines the number of rows that this cell spans.
    * @param span the number of rows.
    */
   void setRowSpan(int span);

   /**
    * Returns the index of the row.
    * @return the row index of the cell.
    */
   int getRow();

   /**
    * Returns the index of the column.
    * @return the column index of the cell.
    */
   int getColumn();

   /**
    * Specifies whether the height of the cell's row is calculated automatically.
    * @param value a flag indicating whether the height should be calculated automatically (<code>true</code>) or not.
    */
   void setRowAutoFitHeight(boolean value);

   /**
    * Specifies whether the width of the cell's column is calculated automatically.
    * @param value a flag indicating whether the width should be calculated automatically or not.
    */
   void setColumnAutoFitWidth(boolean value);

   /**
    * Returns the estimate of the minimal height for this cell.
    * @return the minimal height.
    */
   double estimateMinimalHeight();
}
