package com.dranetor.celib.properties;

/**
 * Packs a property bag into its wire form. Properties are included as FlagHelper.isPropertyExcluded
 * tells from the masks; clearMask and setMask change the flags that are written.
 */
public interface IBagPacker
{
    public IBagPacker getNestedPacker();

    public String pack(PropertyBag properties, int includeMask, int excludeMask, boolean recursive);

    public String pack(PropertyBag properties, int includeMask, int excludeMask, boolean recursive, int clearMask, int setMask);

    public char[] packToChar(PropertyBag properties, int includeMask, int excludeMask, boolean recursive);

    public char[] packToChar(PropertyBag properties, int includeMask, int excludeMask, boolean recursive, int clearMask, int setMask);
}
