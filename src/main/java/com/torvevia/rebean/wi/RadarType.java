package com.torvevia.rebean.wi;

/**
 * Defines the types of radar chart available.
 *
 */
public final class RadarType extends GraphType
{
   /**
    * These codes drive both switches below, so a new radar type needs a case in toString and in
    * is3D.
    */
   final public static int _LINE = 29;  // Line Radar chart.
   final public static int _STACKED_AREA = 30;  // Stacked Area Radar chart.
   final public static int _POLAR = 31;  // Polar Radar chart.
   final public static int _XY_SCATTER = 32;     // XY Scatter Radar chart.
   public static final RadarType LINE = new RadarType(_LINE);
   public static final RadarType STACKED_AREA = new RadarType(_STACKED_AREA);
   public static final RadarType POLAR = new RadarType(_POLAR);
   public static final RadarType XY_SCATTER = new RadarType(_XY_SCATTER);

   private final int _value;

   /**
    * Private constructor: the four constants are the only instances created here.
    */
   private RadarType(int value) { _value = value; }

   public int value() { return _value; }

   public String toString()
   {
      switch (_value)
      {
         case _LINE:
            return "RadarType.LINE";

         case _STACKED_AREA:
            return "RadarType.STACKED_AREA";

         case _POLAR:
            return "RadarType.POLAR";

         case _XY_SCATTER:
            return "RadarType.XY_SCATTER";

         // Reached only by a code outside the four constants; it gives an empty string rather than
         // throwing.
         default:
            return "";
      }
   }

   /**
    * Returns whether the type is a 3D type or not.
    *
    * @return true if the type is 3D
    */

   public boolean is3D()
   {
      // No radar type is 3D. Any code not listed throws instead of answering false.
      switch (_value)
      {
         case _LINE:
         case _STACKED_AREA:
         case _POLAR:
         case _XY_SCATTER:
            return false;
         default:
            throw new RuntimeException("Unrecognized type: " + _value);
      }
   }
}
