/*
 * A PromptContext whose getObject gives null for any name and object type, and whose getURI gives
 * null for any id.
 */
package com.jalrolor.reports.commands;

import com.businessobjects12.reports.crprompting.CRPromptObjectType;
import java.util.UUID;

public class PromptObjectRepository implements PromptContext
{
    public Object getObject(String text, CRPromptObjectType cRPromptObjectType)
    {
        return null;
    }

    public String getURI(UUID uUID)
    {
        return null;
    }
}
