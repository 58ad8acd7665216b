/*
 * Four table kinds as shared instances of a subtype of BlockType; the private constructor keeps
 * the set fixed, and value() overrides the parent to return this class's own code.
 */
package com.torvevia.rebean.wi;

/**
 * This enum defines the different types of table that can be created.
 * 
 */
public final class TableType extends BlockType
{
   /**
    * Codes run from 33 to 36 rather than from zero, so they cannot be used as indexes over the
    * four constants.
    */
   public static final int _VTABLE = 33;
   public static final int _HTABLE = 34;
   public static final int _XTABLE = 35;
   public static final int _FORM = 36;

   public static final TableType VTABLE = new TableType(_VTABLE);
   public static final TableType HTABLE = new TableType(_HTABLE);
   public static final TableType XTABLE = new TableType(_XTABLE);
   public static final TableType FORM = new TableType(_FORM);

   @Override
   public int value()
   {
      return _value;
   }

   @Override
   public String toString()
   {
      switch (_value)
      {
         case _VTABLE:
            return "TableType.VTABLE";
         case _HTABLE:
            return "TableType.HTABLE";
         case _XTABLE:
            return "TableType.XTABLE";
         case _FORM:
            return "TableType.FORM";
      }
      return "";
   }

   private TableType(int value)
   {
      this._value = value;
   }

   private final int _value;
}
