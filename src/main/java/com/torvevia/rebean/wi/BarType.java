/*
 * Fixed set of bar graph kinds with codes 8 to 16, each a shared GraphType instance. toString
 * gives the qualified constant name, and is3D tells which kind is three-dimensional.
 * BlockType.fromInt maps these codes back to the constants.
 */
package com.torvevia.rebean.wi;

public final class BarType extends GraphType
{
  /**
   * Codes 8 to 16 come just before AreaType's 17 to 24. The V and H prefixes pair up the kinds, so
   * VGROUPED (8) and HGROUPED (9) differ by one.
   */
  public static final int _VGROUPED = 8;
  public static final int _HGROUPED = 9;
  public static final int _VSTACKED = 10;
  public static final int _HSTACKED = 11;
  public static final int _VPERCENT = 12;
  public static final int _HPERCENT = 13;
  public static final int _VLINE_AND_BAR = 14;
  public static final int _HLINE_AND_BAR = 15;
  public static final int _BAR_3D = 16;
  public static final BarType VGROUPED = new BarType(_VGROUPED);
  public static final BarType HGROUPED = new BarType(_HGROUPED);
  public static final BarType VSTACKED = new BarType(_VSTACKED);
  public static final BarType HSTACKED = new BarType(_HSTACKED);
  public static final BarType VPERCENT = new BarType(_VPERCENT);
  public static final BarType HPERCENT = new BarType(_HPERCENT);
  public static final BarType VLINE_AND_BAR = new BarType(_VLINE_AND_BAR);
  public static final BarType HLINE_AND_BAR = new BarType(_HLINE_AND_BAR);
  public static final BarType BAR_3D = new BarType(_BAR_3D);
  private final int _value;

  /**
   * Private, so the nine constants are the only instances, and they can be compared with ==.
   */
  private BarType(int value)
  {
    this._value = value;
  }

  public int value()
  {
    return this._value;
  }

  /**
   * Returns the class-qualified name, for example "BarType.BAR_3D" for code 16. The switch has a
   * fallback that returns an empty string.
   */
  public String toString() {
    switch (this._value) {
    case _VGROUPED:
      return "BarType.VGROUPED";
    case _HGROUPED:
      return "BarType.HGROUPED";
    case _VSTACKED:
      return "BarType.VSTACKED";
    case _HSTACKED:
      return "BarType.HSTACKED";
    case _VPERCENT:
      return "BarType.VPERCENT";
    case _HPERCENT:
      return "BarType.HPERCENT";
    case _VLINE_AND_BAR:
      return "BarType.VLINE_AND_BAR";
    case _HLINE_AND_BAR:
      return "BarType.HLINE_AND_BAR";
    case _BAR_3D:
      return "BarType.BAR_3D";
    }return "";
  }

  /**
   * Returns true only for BAR_3D (16). Both line-and-bar kinds, 14 and 15, return false. Any other
   * code would throw a RuntimeException naming the value.
   */
  public boolean is3D()
  {
    switch (this._value) {
    case _VGROUPED:
    case _HGROUPED:
    case _VSTACKED:
    case _HSTACKED:
    case _VPERCENT:
    case _HPERCENT:
    case _VLINE_AND_BAR:
    case _HLINE_AND_BAR:
      return false;
    case _BAR_3D:
      return true;
    }throw new RuntimeException("Unrecognized type: " + this._value); }
}
