package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The ImageFormat class encapsulates an enum of image formats.
 * The enum contains two values:  bitmap and emf.
 */
public final class ImageFormat
{
    /** The integer representation of invalid enumeration value. */
    public static final int _INVALID = 0;

    /** The integer representation of bitmap image format */
    public static final int _BITMAP = 1;
    /** The integer representation of Enhanced Metafile Format image */
    public static final int _EMF = 2;

    /**
     * Only these two instances exist and the constructor is private, so instances can be compared
     * by identity. _INVALID has no instance.
     */
    public static final ImageFormat bitmap = new ImageFormat(1);
    public static final ImageFormat emf = new ImageFormat(2);

    /**
     * Zero corresponds to _INVALID, but no instance is ever created with it.
     */
    private int _value = 0;

    /////////////////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    /////////////////////////////////////////////////////////////////////////////////
    private ImageFormat(int _value)
    {
        this._value = _value;
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //  Creation methods
    //
    /////////////////////////////////////////////////////////////////////////////////
    /**
     * This returns the enumeration that corresponds to the int entered as 'value'.
     *
     * @return the specified enumeration.
     * @param value The integer value of the enumeration.
     * @exception ReportSDKIndexOutOfBoundsException Exception indicates that
     * the value entered does not map to an enumeration.
     */
    public static final ImageFormat from_int(int value) {

        // Only 1 and 2 map to an instance. Every other value, including _INVALID, throws.
        switch (value) {
            case ImageFormat._BITMAP:   {
                return ImageFormat.bitmap;
            }
            case ImageFormat._EMF:      {
                return ImageFormat.emf;
            }
            default:                    {
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002207");
            }
        }
    }

    /**
     * This returns an ImageFormat that corresponds to the string entered as 'stringValue'.
     * The string entered must be spelled properly including case.
     *
     * <br>@exception ReportSDKIndexOutOfBoundsException Exception indicates that the
     * string entered was not found in the enumerated strings that this class is aware of.
     *
     * <br>
     * @return an image format object that represents the string
     */
    public static final ImageFormat from_string(String stringValue) {
        // Matching is exact and case-sensitive, and a null argument throws NullPointerException.
        // These strings are the ones toString returns, so the two round-trip.
        if (stringValue.equals("BITMAP"))
            return ImageFormat.bitmap;
        else if (stringValue.equals("EMF"))
            return ImageFormat.emf;
        else
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002208");
   }

    /**
     * <br>Purpose: This method returns a string that can be used in a serialization context.
     *              <p>
     *
     * @return The string version of the ImageFormat object.
     */
    public String toString()
    {
        // The null result for _INVALID or other values is never reached by the two existing
        // instances.
        switch (_value)
        {
            case _BITMAP :
                return "BITMAP";
            case _EMF :
                return "EMF";
            case _INVALID :
            default:
                break;
        }
        return null;
     }

    /**
     * Returns the value matching _BITMAP or _EMF, as accepted by from_int.
     */
    public int value() { return _value;}
}
