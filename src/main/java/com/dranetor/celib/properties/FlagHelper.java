package com.dranetor.celib.properties;

/**
 * Flag tests shared by the bag packers.
 */
public class FlagHelper
{
    private FlagHelper()
    {
    }

    /**
     * A property is excluded when it has any flag of the exclude mask, or when an include mask is
     * given and the property has none of its flags. Zero masks exclude nothing.
     */
    public static boolean isPropertyExcluded(int includeMask, int excludeMask, int flags)
    {
        if ((flags & excludeMask) != 0)
            return true;
        return includeMask != 0 && (flags & includeMask) == 0;
    }
}
