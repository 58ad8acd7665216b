/*
 * Three vertical zones of a section, top, body and bottom, as the only instances of a final class
 * with a private constructor; their int codes 0 to 2 rise in the same order as the zones.
 */
package com.torvevia.rebean.wi;

/**
 * A list of zones in a section arranged in order of their appearance.
 * 
 */
public final class VZoneType
{
   public static final int _TOP = 0;
   public static final int _BODY = 1;
   public static final int _BOTTOM = 2;

   public static final VZoneType TOP = new VZoneType(_TOP);
   public static final VZoneType BODY = new VZoneType(_BODY);
   public static final VZoneType BOTTOM = new VZoneType(_BOTTOM);

   public int value()
   {
      return _value;
   }

   @Override
   public String toString()
   {
      switch (_value)
      {
         case _TOP:
            return "TOP";
         case _BODY:
            return "BODY";
         case _BOTTOM:
            return "BOTTOM";
      }
      return "";
   }

   /**
    * Maps a code back to its shared zone, returning null for anything outside 0 to 2, e.g.
    * fromInt(-1).
    */
   public static VZoneType fromInt(int value)
   {
      switch (value)
      {
         case _TOP:
            return TOP;
         case _BODY:
            return BODY;
         case _BOTTOM:
            return BOTTOM;
      }
      return null;
   }

   private VZoneType(int value)
   {
      this._value = value;
   }

   private final int _value;
}
