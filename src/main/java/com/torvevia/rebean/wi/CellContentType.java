package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * This class represents the acceptable type of contents of a cell.
 */
public final class CellContentType
  implements Serializable
{

  	/**
	 * text content
	 */
  	public static final int _TEXT = 0;

  	/**
	 * hyperlink content
	 */
  	public static final int _HYPERLINK = 1;

	/**
	 * html content
	 */
  	public static final int _HTML = 2;

  	/**
	 * image content
	 */
  	public static final int _IMAGE = 3;

    /**
     * text cell
     */
    public static final CellContentType TEXT = new CellContentType(_TEXT);

	/**
	 * hyperlink cell
	 */
  	public static final CellContentType HYPERLINK = new CellContentType(_HYPERLINK);

  	/**
	 * html cell
	 */
  	public static final CellContentType HTML = new CellContentType(_HTML);

  	/**
	 * image cell
	 */
  	public static final CellContentType IMAGE = new CellContentType(_IMAGE);


    /**
     * Converts a CellContentType to its string representation.
     *
     * @return a String representing the CellContentType.
     */
    @Override
    public String toString() {
        // Codes 0 to 3 only. An unknown code gives an empty string, not an exception.
        switch(_value) {
        case _TEXT: 		return "TEXT";
        case _HYPERLINK: 	return "HYPERLINK";
        case _HTML: 		return "HTML";
        case _IMAGE: 		return "IMAGE";
        default:
            return "";
        }
    }

	/**
	 * Converts an integer to a CellContentType.
	 * 
	 * @param value the value to convert {TEXT, HYPERLINK, HTML, IMAGE}.
	 * @return a CellContentType or null if not applicable.
	 */
    public static CellContentType fromInt(int value) {
        // Returns the shared instance for codes 0 to 3, or null otherwise. For example, fromInt(2)
        // is HTML.
        switch(value) {
        case _TEXT:			return TEXT;
        case _HYPERLINK:	return HYPERLINK;
        case _HTML:			return HTML;
        case _IMAGE:		return IMAGE;
        default:			return null;
        }
    }


    // --- PRIVATE --------------------------------------------------------
    private CellContentType(int value) {
        // Private, so TEXT, HYPERLINK, HTML and IMAGE are the only instances made in code.
        _value = value;
    }

	public int value()
	{
		return _value;
	}

    private final int _value;

    /**
     * Maps a deserialized copy back to its constant, keeping == checks on content types valid.
     */
    private Object readResolve()
      throws ObjectStreamException
    {
        return fromInt(_value);
    }

}
