/*
 * Table axes as three shared instances of a subtype of AxisType, each carrying an int code from 0
 * to 2; the private constructor keeps the set fixed.
 */
package com.torvevia.rebean.wi;

/**
 * The axes of a table.
 * 
 */
public final class TableAxis extends AxisType
{
   public static final int _HORIZONTAL = 0;
   public static final int _VERTICAL = 1;
   public static final int _CONTENT = 2;

   public static final TableAxis HORIZONTAL = new TableAxis(_HORIZONTAL);
   public static final TableAxis VERTICAL = new TableAxis(_VERTICAL);
   public static final TableAxis CONTENT = new TableAxis(_CONTENT);

   @Override
   public int value()
   {
      return _value;
   }

   /**
    * Unlike value(), the text is prefixed with the class name, e.g. VERTICAL prints
    * TableAxis.VERTICAL.
    */
   @Override
   public String toString()
   {
      switch (_value)
      {
         case _HORIZONTAL:
            return "TableAxis.HORIZONTAL";
         case _VERTICAL:
            return "TableAxis.VERTICAL";
         case _CONTENT:
            return "TableAxis.CONTENT";
      }
      return "";
   }

   private TableAxis(int value)
   {
      this._value = value;
   }

   private final int _value;
}
