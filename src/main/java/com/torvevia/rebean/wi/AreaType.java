package com.torvevia.rebean.wi;

/**
 * Area graph kinds use BlockType values 17–24, and BlockType.fromInt maps each back to these
 * constants, so keep the numbers in step.
 */
public final class AreaType extends GraphType
{
  public static final int _VABSOLUTE = 17;
  public static final int _HABSOLUTE = 18;
  public static final int _VSTACKED = 19;
  public static final int _HSTACKED = 20;
  public static final int _VPERCENT = 21;
  public static final int _HPERCENT = 22;
  public static final int _AREA_3D = 23;
  public static final int _AREA_3D_SURFACE = 24;
  public static final AreaType VABSOLUTE = new AreaType(17);
  public static final AreaType HABSOLUTE = new AreaType(18);
  public static final AreaType VSTACKED = new AreaType(19);
  public static final AreaType HSTACKED = new AreaType(20);
  public static final AreaType VPERCENT = new AreaType(21);
  public static final AreaType HPERCENT = new AreaType(22);
  public static final AreaType AREA_3D = new AreaType(23);
  public static final AreaType AREA_3D_SURFACE = new AreaType(24);
  private final int _value;

  /**
   * The constructor is private, so only the eight constants exist and == compares them.
   */
  private AreaType(int value)
  {
    this._value = value;
  }

  public int value()
  {
    return this._value;
  }

  /**
   * Returns the qualified constant name, for example "AreaType.VSTACKED" for 19. The empty string
   * is only reached by a value outside 17–24.
   */
  public String toString() {
    switch (this._value) {
    case 17:
      return "AreaType.VABSOLUTE";
    case 18:
      return "AreaType.HABSOLUTE";
    case 19:
      return "AreaType.VSTACKED";
    case 20:
      return "AreaType.HSTACKED";
    case 21:
      return "AreaType.VPERCENT";
    case 22:
      return "AreaType.HPERCENT";
    case 23:
      return "AreaType.AREA_3D";
    case 24:
      return "AreaType.AREA_3D_SURFACE";
    }return "";
  }

  /**
   * Only AREA_3D and AREA_3D_SURFACE are 3D. A value outside 17–24 throws rather than returning
   * false.
   */
  public boolean is3D()
  {
    switch (this._value) {
    case 17:
    case 18:
    case 19:
    case 20:
    case 21:
    case 22:
      return false;
    case 23:
    case 24:
      return true;
    }throw new RuntimeException("Unrecognized type: " + this._value); }
}
