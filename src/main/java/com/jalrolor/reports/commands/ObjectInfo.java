/*
 * A BaseProperties subtype that always reports itself non-empty. reset, release, save and the
 * static write do nothing, and read and load give null, so callers must handle a missing result.
 */
package com.jalrolor.reports.commands;

import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class ObjectInfo extends BaseProperties
{
    public boolean isEmpty()
    {
        return false;
    }

    public void reset()
    {
    }

    public void release()
    {
    }

    public void save(DataWriter dataWriter)
    {
    }

    public static void write(BinaryWriter binaryWriter, ObjectInfo objectInfo)
    {
    }

    /**
     * Takes the report definition and the owning object, yet gives null whatever they hold.
     */
    public static ObjectInfo read(BinaryReader binaryReader, ReportDocument4 reportDefinition, ReportObject2 reportObject2)
    {
        return null;
    }

    public static ObjectInfo load(InputStreamReader2 inputStreamReader2, ReportObject2 reportObject2)
    {
        return null;
    }
}
