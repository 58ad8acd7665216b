package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * The change link editor properties command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ChangeLinkEditorPropertiesCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, String text)
    {
        return null;
    }
}
