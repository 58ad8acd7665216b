package com.torvevia.rebean.wi;

/**
 * Bar graph kinds use BlockType values 8–16, and BlockType.fromInt maps each back to these
 * constants, so keep the numbers in step.
 */
public final class BarType extends GraphType
{
  public static final int _VGROUPED = 8;
  public static final int _HGROUPED = 9;
  public static final int _VSTACKED = 10;
  public static final int _HSTACKED = 11;
  public static final int _VPERCENT = 12;
  public static final int _HPERCENT = 13;
  public static final int _VLINE_AND_BAR = 14;
  public static final int _HLINE_AND_BAR = 15;
  public static final int _BAR_3D = 16;
  public static final BarType VGROUPED = new BarType(8);
  public static final BarType HGROUPED = new BarType(9);
  public static final BarType VSTACKED = new BarType(10);
  public static final BarType HSTACKED = new BarType(11);
  public static final BarType VPERCENT = new BarType(12);
  public static final BarType HPERCENT = new BarType(13);
  public static final BarType VLINE_AND_BAR = new BarType(14);
  public static final BarType HLINE_AND_BAR = new BarType(15);
  public static final BarType BAR_3D = new BarType(16);
  private final int _value;

  /**
   * The constructor is private, so only the nine constants exist and == compares them.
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
   * Returns the qualified constant name, for example "BarType.HPERCENT" for 13. The empty string
   * is only reached by a value outside 8–16.
   */
  public String toString() {
    switch (this._value) {
    case 8:
      return "BarType.VGROUPED";
    case 9:
      return "BarType.HGROUPED";
    case 10:
      return "BarType.VSTACKED";
    case 11:
      return "BarType.HSTACKED";
    case 12:
      return "BarType.VPERCENT";
    case 13:
      return "BarType.HPERCENT";
    case 14:
      return "BarType.VLINE_AND_BAR";
    case 15:
      return "BarType.HLINE_AND_BAR";
    case 16:
      return "BarType.BAR_3D";
    }return "";
  }

  /**
   * Only BAR_3D, at 16, is 3D; the line-and-bar kinds 14 and 15 count as flat. Unknown values
   * throw.
   */
  public boolean is3D()
  {
    switch (this._value) {
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
      return false;
    case 16:
      return true;
    }throw new RuntimeException("Unrecognized type: " + this._value); }
}
