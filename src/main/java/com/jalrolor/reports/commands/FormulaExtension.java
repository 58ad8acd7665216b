/*
 * Reads and writes a section's formula extension record; read yields null for any input, and write
 * puts nothing on the stream.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class FormulaExtension
{
    public static FormulaExtension read(BinaryReader binaryReader, ReportDocument4 reportDocument4, AbstractSection abstractSection)
    {
        return null;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }
}
