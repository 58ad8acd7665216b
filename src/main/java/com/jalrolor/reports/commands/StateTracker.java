package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.persistence.BinaryReader;
import com.jalrolor.reports.common.persistence.BinaryWriter;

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
