package com.torvevia.rebean.wi;

/**
 * Shared base of all block kinds, where each subclass owns its own part of the values 0–36.
 */
public abstract class BlockType
{
  public abstract int value();

  /**
   * Maps 0–7 to LineType, 8–16 to BarType, 17–24 to AreaType, 25–28 to PieType, 29–32 to RadarType
   * and 33–36 to TableType. Anything else returns null, and a new subtype value needs a case here.
   */
  public static BlockType fromInt(int value)
  {
    switch (value) {
    case 0:
      return LineType.VMIXED;
    case 1:
      return LineType.HMIXED;
    case 2:
      return LineType.VSTACKED;
    case 3:
      return LineType.HSTACKED;
    case 4:
      return LineType.VPERCENT;
    case 5:
      return LineType.HPERCENT;
    case 6:
      return LineType.LINE_3D;
    case 7:
      return LineType.LINE_3D_VOLUME;
    case 8:
      return BarType.VGROUPED;
    case 9:
      return BarType.HGROUPED;
    case 10:
      return BarType.VSTACKED;
    case 11:
      return BarType.HSTACKED;
    case 12:
      return BarType.VPERCENT;
    case 13:
      return BarType.HPERCENT;
    case 14:
      return BarType.VLINE_AND_BAR;
    case 15:
      return BarType.HLINE_AND_BAR;
    case 16:
      return BarType.BAR_3D;
    case 17:
      return AreaType.VABSOLUTE;
    case 18:
      return AreaType.HABSOLUTE;
    case 19:
      return AreaType.VSTACKED;
    case 20:
      return AreaType.HSTACKED;
    case 21:
      return AreaType.VPERCENT;
    case 22:
      return AreaType.HPERCENT;
    case 23:
      return AreaType.AREA_3D;
    case 24:
      return AreaType.AREA_3D_SURFACE;
    case 25:
      return PieType.PIE_2D;
    case 26:
      return PieType.PIE_2D_RING;
    case 27:
      return PieType.PIE_3D;
    case 28:
      return PieType.PIE_3D_RING;
    case 29:
      return RadarType.LINE;
    case 30:
      return RadarType.STACKED_AREA;
    case 31:
      return RadarType.POLAR;
    case 32:
      return RadarType.XY_SCATTER;
    case 33:
      return TableType.VTABLE;
    case 34:
      return TableType.HTABLE;
    case 35:
      return TableType.XTABLE;
    case 36:
      return TableType.FORM;
    }return null;
  }
}
