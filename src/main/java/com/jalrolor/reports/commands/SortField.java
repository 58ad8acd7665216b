/*
 * Ties a sort field to the summary field that owns it and declares its binary write and read
 * against a cross-tab collection.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class SortField
{
    public Object getOwner()
    {
        return null;
    }

    private SummaryField2 owner;

    public void setOwner(SummaryField2 owner)
    {
        this.owner = owner;
    }

    public void writeTo(BinaryWriter binaryWriter, CrossTabCollection crossTabCollection)
    {
    }

    /**
     * The static counterpart of writeTo takes the same cross-tab collection, so a read is paired
     * with a write.
     */
    public static SortField readFrom(BinaryReader binaryReader, CrossTabCollection crossTabCollection)
    {
        return null;
    }
}
