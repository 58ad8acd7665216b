/*
 * A cell whose writeCellFormat writes nothing to the stream.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryWriter;

public class GridObjectCell
{
    public void writeCellFormat(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
    }
}
