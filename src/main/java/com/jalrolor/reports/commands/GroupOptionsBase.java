package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * The group options of a section, as the section hands them out (GroupOptions2).
 */
public abstract class GroupOptionsBase
{
    public abstract boolean isHierarchical();

    public abstract void writeGroupOptions(BinaryWriter binaryWriter, CrossTabCollection report)
        throws FormatException, SerializationException2;
}
