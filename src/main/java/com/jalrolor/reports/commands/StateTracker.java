/*
 * Tracks state that the static create makes. read takes a binary reader and returns a boolean, and
 * write stores the state to a binary writer.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class StateTracker
{
    public static StateTracker create()
    {
        return null;
    }

    public boolean read(BinaryReader binaryReader)
    {
        return false;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }
}
