package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *
 * Style object that specifies the display style of a multivalue prompt
 *
 * "standard" only the actual object can be selected
 * "hierar" a folder style display allowing the entire hierarchy to be expanded/collapsed
 *
 */
public class LovDisplayType implements Serializable
{
    public static final int _STANDARD = 0;
    public static final int _HIERARCHICAL = 1;
    public static final int _HIERARCHICAL_ANY_LEVEL = 2;

    public static final LovDisplayType STANDARD = new LovDisplayType(_STANDARD);
    public static final LovDisplayType HIERARCHICAL = new LovDisplayType(_HIERARCHICAL);
    public static final LovDisplayType HIERARCHICAL_ANY_LEVEL = new LovDisplayType(_HIERARCHICAL_ANY_LEVEL);
    
    /**
     * string forms returned by toString
     */
    private final static String s_standard = "standard";
    /**
     * HIERARCHICAL prints as the short form "hierar", so anything parsing toString output must
     * expect that string.
     */
    private final static String s_hierar = "hierar";
    private final static String s_hieraranylevel = "hieraranylevel";

    
    /**
     * enum value
     */
    private final int value;

    /**
     * Private Constructor
     * 
     * @param value an integer value corresponding to the enum constant
     */
    private LovDisplayType(int value)
    {
        this.value = value;
    }
       
    /**
     * Returns enum 
     * 
     * @param value an integer value corresponding to the enum constant
     * @return corresponding enum
     */
    static public LovDisplayType fromInt(int value)
    {
        switch (value)
        {
            case _STANDARD:
                return STANDARD;   
            case _HIERARCHICAL:
                return HIERARCHICAL;
            case _HIERARCHICAL_ANY_LEVEL:
                return HIERARCHICAL_ANY_LEVEL;
            // Unknown codes throw here, while the sibling enumerations return null; because
            // readResolve calls this method, a stream carrying an unknown code fails to
            // deserialize.
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * @return a string representation of the enum
     */
    public String toString()
    {
        switch (value)
        {
            case _STANDARD:
                return s_standard;
            case _HIERARCHICAL:
                return s_hierar;
            case _HIERARCHICAL_ANY_LEVEL:
                return s_hieraranylevel;                
            default:
                return "";
        }        
    }

    /**
     * @return an integer value corresponding to the enum constant
     */
    public int value()
    {
        return value;
    }
    
    /**
     * Swaps a deserialized instance for the shared constant, keeping == comparisons valid.
     */
    private Object readResolve()
    throws ObjectStreamException
    {
        return fromInt(value);
    }
}
