package com.torvevia.rebean.wi;

public abstract class AxisType
{
  public abstract int value();

  /**
   * 0–2 map to TableAxis and 3–5 to GraphAxis; any other value returns null.
   */
  public static AxisType fromInt(int value)
  {
    switch (value) {
    case 0:
      return TableAxis.HORIZONTAL;
    case 1:
      return TableAxis.VERTICAL;
    case 2:
      return TableAxis.CONTENT;
    case 3:
      return GraphAxis.X;
    case 4:
      return GraphAxis.Y;
    case 5:
      return GraphAxis.Z;
    }return null;
  }
}
