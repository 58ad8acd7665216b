/*
 * Fixed set of eight line graph kinds, codes 0 to 7, built on GraphType. Unlike the sibling
 * enumerations it has no fromInt or readResolve, so instances are obtained only through the
 * constants. toString prefixes the class name, and is3D splits the kinds into flat and
 * three-dimensional.
 */
package com.torvevia.rebean.wi;

public final class LineType extends GraphType
{
    public static final int _VMIXED = 0;
    public static final int _HMIXED = 1;
    public static final int _VSTACKED = 2;
    public static final int _HSTACKED = 3;
    public static final int _VPERCENT = 4;
    public static final int _HPERCENT = 5;
    public static final int _LINE_3D = 6;
    public static final int _LINE_3D_VOLUME = 7;

    public static final LineType VMIXED = new LineType(_VMIXED);
    public static final LineType HMIXED = new LineType(_HMIXED);
    public static final LineType VSTACKED = new LineType(_VSTACKED);
    public static final LineType HSTACKED = new LineType(_HSTACKED);
    public static final LineType VPERCENT = new LineType(_VPERCENT);
    public static final LineType HPERCENT = new LineType(_HPERCENT);
    public static final LineType LINE_3D = new LineType(_LINE_3D);
    public static final LineType LINE_3D_VOLUME = new LineType(_LINE_3D_VOLUME);



    public int value()
    {
        return _value;
    }

    public String toString()
    {
        switch (_value)
        {
            case _VMIXED:
                // The text includes the "LineType." prefix, e.g. VMIXED prints as
                // "LineType.VMIXED", where ImageDisplayMode prints the bare name.
                return "LineType.VMIXED";
            case _HMIXED:
                return "LineType.HMIXED";
            case _VSTACKED:
                return "LineType.VSTACKED";
            case _HSTACKED:
                return "LineType.HSTACKED";
            case _VPERCENT:
                return "LineType.VPERCENT";
            case _HPERCENT:
                return "LineType.HPERCENT";
            case _LINE_3D:
                return "LineType.LINE_3D";
            case _LINE_3D_VOLUME:
                return "LineType.LINE_3D_VOLUME";
            default:
                return "";
        }
    }

    /**
     * Returns true only for LINE_3D and LINE_3D_VOLUME (codes 6 and 7); codes 0 to 5 give false.
     */
    public boolean is3D()
    {
        switch(_value)
        {
            case LineType._VMIXED:
            case LineType._HMIXED:
            case LineType._VSTACKED:
            case LineType._HSTACKED:
            case LineType._VPERCENT:
            case LineType._HPERCENT:
                return false;

            case LineType._LINE_3D:
            case LineType._LINE_3D_VOLUME:
                return true;

            default:
                // Not reached through the constants, since the constructor is private. A new code
                // added to the class must also be listed in one of the groups above, or is3D
                // throws for it.
                throw new RuntimeException( "Unrecognized type: " + _value );
        }
    }

    private LineType(int value)
    {
        _value = value;
    }

    private final int _value;
}
