package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.datafoundation.fieldmapping.FieldMapping;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * The map fields command of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class MapFieldsCommand extends Command
{
    public Object getAffectedSQLExpressions()
    {
        return null;
    }

    public static Object CreateCommand(ReportDocument reportDocument, FieldMapping fieldMapping)
    {
        return null;
    }
}
