/*
 * Serializable, type-safe enumeration of three reference update modes. Each mode is a single
 * shared instance keyed by its int code 0, 1 or 2, and toString gives its name.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Reference update mode. <code>ReferenceUpdateMode</code> controls the mode of updating references in references (attachments).
 *
 */
public final class ReferenceUpdateMode implements Serializable
{
   final public static int _AUTO = 0;
   final public static int _USER_DEFINED = 1;
   final public static int _DISABLED = 2;
   public static final ReferenceUpdateMode AUTO = new ReferenceUpdateMode(_AUTO);

   public static final ReferenceUpdateMode USER_DEFINED = new ReferenceUpdateMode(_USER_DEFINED);

   public static final ReferenceUpdateMode DISABLED = new ReferenceUpdateMode(_DISABLED);

   private int value;

   private ReferenceUpdateMode(int val) { value = val; }

   public int value() { return value; }

   public String toString()
   {
      switch (value)
      {
         case _AUTO:
            return "AUTO";

         case _USER_DEFINED:
            return "USER_DEFINED";

         case _DISABLED:
            return "DISABLED";

         default:
            return "";
      }
   }

   /**
    * Maps 0, 1 and 2 to the shared constants and any other value to null, so callers must check
    * the result.
    */
   public static ReferenceUpdateMode fromInt(int val)
   {
      switch (val)
      {
         case _AUTO:
            return AUTO;

         case _USER_DEFINED:
            return USER_DEFINED;

         case _DISABLED:
            return DISABLED;

         default:
            return null;
      }
   }

   /**
    * Replaces each deserialized copy with the shared constant of the same code, so comparisons by
    * identity keep working after deserialization; a stored code outside 0..2 resolves to null.
    */
   private Object readResolve() throws ObjectStreamException {
      return fromInt(value);
   }
}
