package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.sdk.occa.report.data.IVerifyDatabaseFeedback;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.lib.Strings;
import java.util.List;

/**
 * Checks a report's database against its data sources for the database request handler.
 * checkDatabaseRequestHelper is a plain stand-in: verifying the database belongs to the data
 * sources' drivers, which are not here, so it gives no feedback.
 */
public class DatabaseChecker
{
    public static IVerifyDatabaseFeedback checkDatabaseRequestHelper(ReportDocument reportDocument, boolean flag, boolean flag2) { return null; }

    /**
     * The fields of the list as the report object model names them (their formula forms), other
     * items as their text.
     */
    public static Strings listToStrings(List list)
    {
        Strings strings = new Strings();
        if (list != null)
        {
            for (Object item : list)
            {
                strings.add(item instanceof FieldDefinition ? ((FieldDefinition) item).getFormulaForm() : String.valueOf(item));
            }
        }
        return strings;
    }
}
