/*
 * Defines a fixed set of aggregation functions as shared instances, each pairing an int code from
 * 0 to 6 with a display name. fromInt maps a code back to its shared instance. readResolve makes
 * deserialization return that same instance, so instances can be compared with ==.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class AggregationFunction
  implements Serializable
{
  public static final AggregationFunction NONE = new AggregationFunction(0, "NONE");
  public static final AggregationFunction COUNT = new AggregationFunction(1, "COUNT");
  public static final AggregationFunction SUM = new AggregationFunction(2, "SUM");
  public static final AggregationFunction AVERAGE = new AggregationFunction(3, "AVERAGE");
  public static final AggregationFunction MIN = new AggregationFunction(4, "MIN");
  public static final AggregationFunction MAX = new AggregationFunction(5, "MAX");
  public static final AggregationFunction DELEGATED = new AggregationFunction(6, "DELEGATED");

  /**
   * These int codes equal the value() of the matching instances, so they can serve as case labels
   * when switching on value().
   */
  public static final int _NONE = 0;
  public static final int _COUNT = 1;
  public static final int _SUM = 2;
  public static final int _AVERAGE = 3;
  public static final int _MIN = 4;
  public static final int _MAX = 5;
  public static final int _DELEGATED = 6;
  private final int value;
  /**
   * Transient, so only the code is written when serialized; a deserialized object has no name
   * until readResolve swaps it for the shared instance.
   */
  private final transient String name;

  /**
   * Private, so the seven constants above are the only instances this class creates.
   */
  private AggregationFunction(int value, String name)
  {
    this.value = value;
    this.name = name;
  }

  public int value()
  {
    return this.value;
  }

  public String toString()
  {
    return this.name;
  }

  /**
   * Codes outside 0 to 6 fall through the switch, so fromInt(7) or fromInt(-1) returns null;
   * callers must check for null before using the result.
   */
  public static AggregationFunction fromInt(int value)
  {
    switch (value) {
    case _NONE:
      return NONE;
    case _COUNT:
      return COUNT;
    case _SUM:
      return SUM;
    case _AVERAGE:
      return AVERAGE;
    case _MIN:
      return MIN;
    case _MAX:
      return MAX;
    case _DELEGATED:
      return DELEGATED;
    }
    return null;
  }

  /**
   * A deserialized SUM carries value 2, and fromInt(2) returns the existing SUM constant, which
   * replaces the new copy and restores its name.
   */
  private Object readResolve()
    throws ObjectStreamException
  {
    return fromInt(this.value);
  }
}
