package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * This class represents border thickness values used
 * to size borders.
 */
public final class BorderSize
implements Serializable
{

    /**
     * value of NONE
     */
    public static final int _NONE 		= 0;

    /**
     * value of THIN
     */
    public static final int _THIN 		= 1;

    /**
     * value of MEDIUM
     */
    public static final int _MEDIUM 	= 2;

    /**
     * value of THICK
     */
    public static final int _THICK 		= 3;


    /**
     * no border
     */
    public static final BorderSize NONE 	= new BorderSize(_NONE);

    /**
     * thin border
     */
    public static final BorderSize THIN 	= new BorderSize(_THIN);

    /**
     * medium border
     */
    public static final BorderSize MEDIUM 	= new BorderSize(_MEDIUM);

    /**
     * thick border
     */
    public static final BorderSize THICK 	= new BorderSize(_THICK);


    /**
     * Converts the BorderSize to its String representation.
     *
     * @return a String with the value of BorderSize ({NONE, THIN, MEDIUM, THICK}).
     */
    @Override
    public String toString() {
        // Values outside the four constants only arise through a deserialized stream; they map to
        // an empty string rather than throwing.
        switch(_value) {
        case _NONE:    	return "NONE";
        case _THIN: 	return "THIN";
        case _MEDIUM:
            return "MEDIUM";
        case _THICK:
            return "THICK";
        default:
            return "";
        }
    }


    /**
     * Converts an Int to a BorderSize.
     *
     * @param value a value for the border (available values are: 
     * {NONE, THIN, MEDIUM, THICK}).
     * @return the BorderSize corresponding to the passed value,
     * null if not applicable.
     */
    public static BorderSize fromInt(int value) {
        // Returns the shared constant, so results can be compared with ==. Any other value, such
        // as 4 or -1, yields null and callers must check for it.
        switch(value) {
        case _NONE:    	return NONE;
        case _THIN: 	return THIN;
        case _MEDIUM:
            return MEDIUM;
        case _THICK:
            return THICK;
        default:
            return null;
        }
    }


    // --- PRIVATE --------------------------------------------------------
    private BorderSize(int value) {
        // Only the four constants above are built here, because the constructor is private.
        _value = value;
    }

	public int value()
	{
		return _value;
	}

    private final int _value;

    /**
     * Swaps a deserialized copy for the shared constant so identity comparisons keep holding. An
     * unknown stored value resolves to null.
     */
    private Object readResolve()
    throws ObjectStreamException
    {
        return fromInt(_value);
    }

}
