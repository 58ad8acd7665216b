package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportCommand;

/**
 * The discard saved data command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DiscardSavedDataCommand
{
    public static ReportCommand CreateCommand(Object objectValue, boolean flag)
    {
        return null;
    }
}
