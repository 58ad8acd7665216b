package com.dranetor.reports.formatter.export2;

/**
 * The export supervisor ex of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ExportSupervisorEx
{
    public static Object getExportSupervisor()
    {
        return null;
    }
}
