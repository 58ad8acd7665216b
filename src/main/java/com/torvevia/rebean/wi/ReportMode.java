/*
 * Serializable two-value enumeration of viewing and analysis modes, with lookup by int code
 * through a static registry.
 */
package com.torvevia.rebean.wi;

import java.io.Serializable;

public final class ReportMode implements Serializable
{
   /**
    * Must stay declared before the constants, because static fields initialize in order and each
    * constructor stores its instance here at its own value; from_int(1) thus returns Analysis, and
    * indexes outside 0..1 throw ArrayIndexOutOfBoundsException.
    */
   private static ReportMode[] values_ = new ReportMode[2];
   private int value_;

   public final int value() { return value_; }
   public static final int _Viewing = 0;
   public static final ReportMode Viewing = new ReportMode(_Viewing) ;
   public static final int _Analysis = 1;
   public static final ReportMode Analysis = new ReportMode(_Analysis) ;

   protected ReportMode(int value) {
      values_[value] = this;
      value_ = value;
   }

   public static ReportMode from_int(int value)
   {
      return values_[value];
   }

   public java.lang.String toString()
   {
      switch (value_)
      {
         case _Viewing:
            return "Viewing";
         case _Analysis:
            return "Analysis";
         default:
            return "";
      }

   }

}
