/*
 * Fixed set of area graph kinds with codes 17 to 24, each a shared GraphType instance. toString
 * gives the qualified constant name, and is3D splits the kinds into flat and three-dimensional
 * ones. BlockType.fromInt maps these codes back to the constants.
 */
package com.torvevia.rebean.wi;

public final class AreaType extends GraphType
{
  /**
   * Codes 17 to 24 follow BarType's 8 to 16. BlockType.fromInt uses both sets as case labels in
   * one switch, so the two sets must stay distinct or that class stops compiling.
   */
  public static final int _VABSOLUTE = 17;
  public static final int _HABSOLUTE = 18;
  public static final int _VSTACKED = 19;
  public static final int _HSTACKED = 20;
  public static final int _VPERCENT = 21;
  public static final int _HPERCENT = 22;
  public static final int _AREA_3D = 23;
  public static final int _AREA_3D_SURFACE = 24;
  public static final AreaType VABSOLUTE = new AreaType(_VABSOLUTE);
  public static final AreaType HABSOLUTE = new AreaType(_HABSOLUTE);
  public static final AreaType VSTACKED = new AreaType(_VSTACKED);
  public static final AreaType HSTACKED = new AreaType(_HSTACKED);
  public static final AreaType VPERCENT = new AreaType(_VPERCENT);
  public static final AreaType HPERCENT = new AreaType(_HPERCENT);
  public static final AreaType AREA_3D = new AreaType(_AREA_3D);
  public static final AreaType AREA_3D_SURFACE = new AreaType(_AREA_3D_SURFACE);
  private final int _value;

  /**
   * Private, so the eight constants are the only instances, and they can be compared with ==.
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
   * Returns the class-qualified name, for example "AreaType.HSTACKED" for code 20. The switch has
   * a fallback that returns an empty string.
   */
  public String toString() {
    switch (this._value) {
    case _VABSOLUTE:
      return "AreaType.VABSOLUTE";
    case _HABSOLUTE:
      return "AreaType.HABSOLUTE";
    case _VSTACKED:
      return "AreaType.VSTACKED";
    case _HSTACKED:
      return "AreaType.HSTACKED";
    case _VPERCENT:
      return "AreaType.VPERCENT";
    case _HPERCENT:
      return "AreaType.HPERCENT";
    case _AREA_3D:
      return "AreaType.AREA_3D";
    case _AREA_3D_SURFACE:
      return "AreaType.AREA_3D_SURFACE";
    }return "";
  }

  /**
   * Returns true only for AREA_3D (23) and AREA_3D_SURFACE (24); VSTACKED (19), for example,
   * returns false. Any other code would throw a RuntimeException naming the value, but the private
   * constructor creates no such instance.
   */
  public boolean is3D()
  {
    switch (this._value) {
    case _VABSOLUTE:
    case _HABSOLUTE:
    case _VSTACKED:
    case _HSTACKED:
    case _VPERCENT:
    case _HPERCENT:
      return false;
    case _AREA_3D:
    case _AREA_3D_SURFACE:
      return true;
    }throw new RuntimeException("Unrecognized type: " + this._value); }
}
