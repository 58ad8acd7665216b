package com.dranetor.reports.common;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;

/**
 * Loads a printer from a report archive: its name, driver and port, then its settings.
 */
public final class PrinterLoader
{
    private PrinterLoader()
    {
    }

    public static Printer Load(RecordReader reader) throws SaveLoadException, ArchiveException
    {
        String printerName = reader.loadString();
        String driverName = reader.loadString();
        String portName = reader.loadString();
        PrinterSettings settings = PrinterSettings.Load(reader);
        return Printer.GetPrinter(printerName, driverName, portName, settings, false);
    }
}
