package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * This describes the state of a mapping from the old structure to the new one.
 */
public final class ChangeDataSourceMappingDetail
    implements Serializable
{

    /**
     * If this is present, then the mapping was accepted as a "best"
     * mapping.
     */
    public static final int _OK = 0;

    /**
     * If this is present, then that item is mapped to more than
     * one item in the target structure.
     */
    public static final int _AMBIGUOUS  = 1;

    /**
     * If this is present, then no mapping could be found (because
     * that object does not exist in the new structure).
     */
    public static final int _NOT_FOUND   = 2;

    /**
     * If this is present, then the user has explicitly mapped objects.
     */
    public static final int _CUSTOM = 3;

    
    /**
     * The name passed here is what toString returns, so it must match the constant it labels.
     */
    public static final ChangeDataSourceMappingDetail OK = new ChangeDataSourceMappingDetail(_OK, "OK"); 
    public static final ChangeDataSourceMappingDetail AMBIGUOUS = new ChangeDataSourceMappingDetail(_AMBIGUOUS, "AMBIGUOUS");
    public static final ChangeDataSourceMappingDetail NOT_FOUND = new ChangeDataSourceMappingDetail(_NOT_FOUND, "NOT_FOUND");
    public static final ChangeDataSourceMappingDetail CUSTOM = new ChangeDataSourceMappingDetail(_CUSTOM, "CUSTOM");
    
    @Override
    public String toString()
    {
        return name;    
    }
    
    /** 
     * Converts an integer to a ChangeDataSourceMappingDetail.
     *
     * @param i the value to convert.
     * @return the matching mapping detail, or null if not applicable.
     */
    public static ChangeDataSourceMappingDetail fromInt(int i)
    {
        // Returns the shared constant for 0 to 3. Any other value returns null.
        switch(i)
        {
            case _OK: return OK;
            case _AMBIGUOUS: return AMBIGUOUS;
            case _NOT_FOUND: return NOT_FOUND;
            case _CUSTOM: return CUSTOM;
            
            default:
                return null;
        }
    }
    
    
	public int value()
	{
		return value;
	}

    // --- PRIVATE --------------------------------------------------------
    private ChangeDataSourceMappingDetail(int value, String name)
    {
        this.value = value;
        this.name = name;
    }

    private final int value;
    /**
     * Not serialized, so a freshly deserialized copy holds a null name until readResolve replaces
     * it.
     */
    private final transient String name;
    
    /**
     * Replacing the copy with the shared constant restores the transient name, so toString never
     * yields null after deserialization.
     */
    private Object readResolve()
        throws ObjectStreamException
    {
        return fromInt(value);
    }

}
