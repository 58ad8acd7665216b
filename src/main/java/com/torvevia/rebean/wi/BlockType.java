/*
 * Abstract base for block kinds; fromInt maps an int code to the matching constant of LineType,
 * BarType, AreaType, PieType, RadarType or TableType, and returns null for a code none of them
 * uses. Every code is a case label in this one switch, so the compiler requires that no two of
 * these classes share a code. Adding a new kind means giving it a fresh code and a case here.
 */
package com.torvevia.rebean.wi;

public abstract class BlockType
{
  public abstract int value();

  public static BlockType fromInt(int value)
  {
    // Names such as VSTACKED repeat across classes, so the class prefix picks the code:
    // BarType._VSTACKED is 10, so fromInt(10) returns BarType.VSTACKED, while fromInt(19) returns
    // AreaType.VSTACKED.
    switch (value) {
    case LineType._VMIXED:
      return LineType.VMIXED;
    case LineType._HMIXED:
      return LineType.HMIXED;
    case LineType._VSTACKED:
      return LineType.VSTACKED;
    case LineType._HSTACKED:
      return LineType.HSTACKED;
    case LineType._VPERCENT:
      return LineType.VPERCENT;
    case LineType._HPERCENT:
      return LineType.HPERCENT;
    case LineType._LINE_3D:
      return LineType.LINE_3D;
    case LineType._LINE_3D_VOLUME:
      return LineType.LINE_3D_VOLUME;
    // Codes 8 to 16 resolve to BarType, so fromInt(16) returns BarType.BAR_3D.
    case BarType._VGROUPED:
      return BarType.VGROUPED;
    case BarType._HGROUPED:
      return BarType.HGROUPED;
    case BarType._VSTACKED:
      return BarType.VSTACKED;
    case BarType._HSTACKED:
      return BarType.HSTACKED;
    case BarType._VPERCENT:
      return BarType.VPERCENT;
    case BarType._HPERCENT:
      return BarType.HPERCENT;
    case BarType._VLINE_AND_BAR:
      return BarType.VLINE_AND_BAR;
    case BarType._HLINE_AND_BAR:
      return BarType.HLINE_AND_BAR;
    case BarType._BAR_3D:
      return BarType.BAR_3D;
    // Codes 17 to 24 resolve to AreaType, so fromInt(17) returns AreaType.VABSOLUTE.
    case AreaType._VABSOLUTE:
      return AreaType.VABSOLUTE;
    case AreaType._HABSOLUTE:
      return AreaType.HABSOLUTE;
    case AreaType._VSTACKED:
      return AreaType.VSTACKED;
    case AreaType._HSTACKED:
      return AreaType.HSTACKED;
    case AreaType._VPERCENT:
      return AreaType.VPERCENT;
    case AreaType._HPERCENT:
      return AreaType.HPERCENT;
    case AreaType._AREA_3D:
      return AreaType.AREA_3D;
    case AreaType._AREA_3D_SURFACE:
      return AreaType.AREA_3D_SURFACE;
    case PieType._PIE_2D:
      return PieType.PIE_2D;
    case PieType._PIE_2D_RING:
      return PieType.PIE_2D_RING;
    case PieType._PIE_3D:
      return PieType.PIE_3D;
    case PieType._PIE_3D_RING:
      return PieType.PIE_3D_RING;
    case RadarType._LINE:
      return RadarType.LINE;
    case RadarType._STACKED_AREA:
      return RadarType.STACKED_AREA;
    case RadarType._POLAR:
      return RadarType.POLAR;
    case RadarType._XY_SCATTER:
      return RadarType.XY_SCATTER;
    // Table kinds share this switch with the graph kinds, so a block of any kind resolves through
    // the same method.
    case TableType._VTABLE:
      return TableType.VTABLE;
    case TableType._HTABLE:
      return TableType.HTABLE;
    case TableType._XTABLE:
      return TableType.XTABLE;
    case TableType._FORM:
      return TableType.FORM;
    }return null;
  }
}
