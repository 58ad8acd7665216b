package com.torvevia.rebean.wi;

import java.awt.Color;

/**
 * Base class for tables and forms
 * 
 */
public interface TableFormBase extends Representation, Unit
{
   /**
    * Sets the color and frequency of the table's alternate colors.
    *
    * @param nFreq
    *           the frequency of the alternate colors in the body of the report.
    * @param color
    *           the desired color, a Java Color object.
    */
   void setAlternateColor(int nFreq, Color color);

   /**
    * Gets the interval at which the alternate colors appear in the body of the report.
    * @return the interval at which the background color changes.
    */
   int getAlternateColorFrequency();

   /**
    * Gets the alternate colors of the table.
    * @return a Java Color.
    */
   Color getAlternateColor();

   /**
    * Gets the cell padding of the table.
    * @return the cell padding.
    */
   double getCellPadding();

   /**
    * Sets the cell padding of the table.
    * @param cellPadding the desired cell padding.
    */
   void setCellPadding(double cellPadding);

   /**
    * Gets the cell spacing of the table.
    * @return the cell spacing.
    */
   double getCellSpacing();

   /**
    * Sets the cell spacing of the table.
    * @param cellSpacing the desired cell spacing.
    */
   void setCellSpacing(double cellSpacing);

   /**
    * Returns the table cell with the ID <code>cellId</code>.
    * @param cellId the id of the request table cell.
    * @return the TableCell.
    */
   TableCell getTableCell(String cellId);

   /**
    * Get the decoration of the TableFormBase Unit. TableFormBase Decoration is the decoration applied to a table or form body.
    * @return the decoration.
    */
   Decoration getBodyTableDecoration();
}
