package com.dranetor.celib.misc;

import java.util.UUID;

/**
 * Creates globally unique IDs in their text form: hex digits in groups joined by '-'.
 */
public class SGUID
{
    private SGUID()
    {
    }

    /**
     * A new GUID, in braces when braces is set.
     */
    public static String create(boolean braces)
    {
        String guid = UUID.randomUUID().toString().toUpperCase();
        return braces ? "{" + guid + "}" : guid;
    }
}
