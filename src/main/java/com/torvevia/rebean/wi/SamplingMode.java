package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * List of available types of sampling.
 */
public final class SamplingMode implements Serializable
{
   /**
    * These numbers are what value() returns and what fromInt accepts. Changing one breaks
    * instances that were already serialized with the old number.
    */
   public static final int _NONE = 0;
   public static final int _FREE_RANDOM = 1;
   public static final int _REPEATABLE_RANDOM = 2;

   /**
    * No sampling will be performed.
    */
   public static final SamplingMode NONE = new SamplingMode(_NONE);
   /**
    * Sampling will be performed on the full data set. Each run will pick up rows at random on the whole data set.
    */
   public static final SamplingMode FREE_RANDOM = new SamplingMode(_FREE_RANDOM);
   /**
    * Sampling will be performed on the full data set and repeated upon refresh.
    */
   public static final SamplingMode REPEATABLE_RANDOM = new SamplingMode(_REPEATABLE_RANDOM);

   private SamplingMode(int value)
   {
      this._value = value;
   }

   /**
    * Returns the shared constant for 0, 1 or 2. Any other value gives null.
    */
   public static SamplingMode fromInt(int value)
   {
      switch (value)
      {
      case _NONE:
         return NONE;
      case _FREE_RANDOM:
         return FREE_RANDOM;
      case _REPEATABLE_RANDOM:
         return REPEATABLE_RANDOM;
      }
      return null;
   }

   public int value()
   {
      return _value;
   }

   @Override
   public String toString()
   {
      switch (this._value)
      {
      case _NONE:
         return "NONE";
      case _FREE_RANDOM:
         return "FREE_RANDOM";
      case _REPEATABLE_RANDOM:
         return "REPEATABLE_RANDOM";
      }
      return "";
   }

   private final int _value;

   /**
    * Swaps a deserialized copy for the shared constant so that == still works. A stream carrying
    * an unknown value deserializes to null.
    */
   private Object readResolve() throws ObjectStreamException
   {
      return fromInt(_value);
   }
}
