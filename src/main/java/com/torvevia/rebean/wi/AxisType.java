/*
 * Abstract base for axis kinds; fromInt maps an int code to the matching TableAxis or GraphAxis
 * constant and returns null for any other code. All six codes are case labels in one switch, so
 * the compiler rejects this class if a TableAxis code equals a GraphAxis code.
 */
package com.torvevia.rebean.wi;

public abstract class AxisType
{
  public abstract int value();

  public static AxisType fromInt(int value)
  {
    switch (value) {
    case TableAxis._HORIZONTAL:
      return TableAxis.HORIZONTAL;
    case TableAxis._VERTICAL:
      return TableAxis.VERTICAL;
    case TableAxis._CONTENT:
      return TableAxis.CONTENT;
    case GraphAxis._X:
      return GraphAxis.X;
    case GraphAxis._Y:
      return GraphAxis.Y;
    case GraphAxis._Z:
      return GraphAxis.Z;
    }return null;
  }
}
