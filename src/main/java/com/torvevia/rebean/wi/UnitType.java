/*
 * Two measuring units, inches and millimetres, as the only instances of a serializable final
 * class; value() and fromInt convert between a constant and its int code, and readResolve keeps
 * deserialized values identical to these constants.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * The unit to use when measuring report elements.
 * 
 */
public final class UnitType implements Serializable
{
   public static final int _INCH = 0;
   public static final int _MILLIMETER = 1;

   /**
    * measure in inches
    */
   public static final UnitType INCH = new UnitType(_INCH);
   /**
    * measure in millimeters
    */
   public static final UnitType MILLIMETER = new UnitType(_MILLIMETER);

   public int value()
   {
      return _value;
   }

   @Override
   public String toString()
   {
      switch (_value)
      {
         case _INCH:
            return "INCH";
         case _MILLIMETER:
            return "MILLIMETER";
      }
      return "";
   }

   /**
    * Only 0 and 1 map to a unit; every other code, e.g. 2 or -1, returns null, so a stored code
    * outside that range yields no unit.
    */
   public static UnitType fromInt(int value)
   {
      switch (value)
      {
         case _INCH:
            return INCH;
         case _MILLIMETER:
            return MILLIMETER;
      }
      return null;
   }

   private UnitType(int value)
   {
      this._value = value;
   }

   private final int _value;

   private Object readResolve() throws ObjectStreamException
   {
      return fromInt(_value);
   }
}
