/*
 * Vertical alignment of cell content as three fixed, serializable constants, top, center and
 * bottom, coded 0 to 2; code and constant convert both ways through value() and fromInt, and
 * readResolve keeps one shared instance per code.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * A vertical alignment.
 * @see Alignment
 */
public final class VAlignmentType implements Serializable
{
   public static final int _TOP = 0;
   public static final int _CENTER = 1;
   public static final int _BOTTOM = 2;

   /**
    * Cell content is top-aligned.
    */
   public static final VAlignmentType TOP = new VAlignmentType(_TOP);
   /**
    * Cell content is center-aligned.
    */
   public static final VAlignmentType CENTER = new VAlignmentType(_CENTER);
   /**
    * Cell content is bottom-aligned.
    */
   public static final VAlignmentType BOTTOM = new VAlignmentType(_BOTTOM);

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
         case _CENTER:
            return "CENTER";
         case _BOTTOM:
            return "BOTTOM";
      }
      return "";
   }

   /**
    * Unknown codes give null, e.g. fromInt(3), which callers must handle.
    */
   public static VAlignmentType fromInt(int value)
   {
      switch (value)
      {
         case _TOP:
            return TOP;
         case _CENTER:
            return CENTER;
         case _BOTTOM:
            return BOTTOM;
      }
      return null;
   }

   private VAlignmentType(int value)
   {
      this._value = value;
   }

   private final int _value;

   /**
    * Swapping the deserialized object for the shared constant lets callers keep comparing
    * alignments with ==.
    */
   private Object readResolve() throws ObjectStreamException
   {
      return fromInt(_value);
   }
}
