package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.datafoundation.CheckDatabaseData;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IVerifyDatabaseFeedback;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.TableChangeFeedback;
import com.dranetor.sdk.occa.report.data.TableChangeFeedbacks;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedback;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.sdk.builder.EROMDatabaseBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks a report's database against its data sources for the database request handler.
 */
public class DatabaseChecker
{
    /**
     * What the data foundation's check of every table of the report (with the first flag, of the
     * tables of pushed data) finds: the tables gone from their database, and each changed table as
     * its database now gives it, with its data parameters. The check reads the database each time,
     * so there is nothing held to flush.
     */
    public static IVerifyDatabaseFeedback checkDatabaseRequestHelper(ReportDocument reportDocument, boolean changedDataSourceOnly, boolean flush)
    {
        CheckDatabaseData check;
        try
        {
            check = (CheckDatabaseData) reportDocument.getDataSourceManager().getReportDataFoundation().getDFDesign().checkDatabase(changedDataSourceOnly, true);
        }
        catch (LogonFailureException e)
        {
            throw new GeneralException("", e);
        }
        EROMDatabaseBuilder builder = EROMDatabaseBuilder.newBuilder(reportDocument);
        TableChangeFeedbacks changes = new TableChangeFeedbacks();
        for (Object each : check.getOldAliasToUpdatedTableMap().entrySet())
        {
            Map.Entry entry = (Map.Entry) each;
            Fields<IParameterField> parameters = new Fields<IParameterField>();
            parameters.addAll(((Map) check.getAliasToNewAndExistingDataParamsMap().get(entry.getKey())).values());
            changes.add(new TableChangeFeedback((String) entry.getKey(), builder.buildTable((IDFMTable) entry.getValue(), null),
                                                listToStrings(new ArrayList((Set) check.getAliasToMissingDataParamsMap().get(entry.getKey()))), parameters));
        }
        PropertyBag variableValues = new PropertyBag();
        variableValues.putAll(check.getUpdatedVariableValues());
        return new VerifyDatabaseFeedback(reportDocument.isMainDocument() ? "" : reportDocument.getReportName(), listToStrings(check.getRemovedTables()),
                                          changes, variableValues);
    }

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
