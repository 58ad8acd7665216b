/*
 * Reads a binding from a binary reader and writes one to a binary writer, both in the context of a
 * report document.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class Binding
{
    public static Binding read(BinaryReader binaryReader, ReportDocument4 reportDocument4)
    {
        return null;
    }

    public void write(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
    }
}
