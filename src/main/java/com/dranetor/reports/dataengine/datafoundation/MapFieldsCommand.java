package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.datafoundation.fieldmapping.FieldMapping;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.List;

/**
 * The map fields command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class MapFieldsCommand extends Command
{
    public List<String> getUnMappedSourceFieldNames()
    {
        return null;
    }

    public List getAffectedSQLExpressions()
    {
        return null;
    }

    public static ReportCommand CreateCommand(ReportDocument reportDocument, FieldMapping fieldMapping)
    {
        return null;
    }
}
