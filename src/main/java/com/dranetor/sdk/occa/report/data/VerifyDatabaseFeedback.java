package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.Strings;

/**
 * What a check of a report's database found: the report (empty for the main report), the tables
 * that are gone from their database, the tables that changed, and the connections' variable
 * values that changed. The check finds no incompatible dynamic lists of values or links.
 */
public class VerifyDatabaseFeedback implements IVerifyDatabaseFeedback
{
    private final String m_reportName;
    private final Strings m_missingTables;
    private final TableChangeFeedbacks m_tableChangeFeedbacks;
    private final PropertyBag m_updatedVariableValues;

    public VerifyDatabaseFeedback(String reportName, Strings missingTables, TableChangeFeedbacks tableChangeFeedbacks, PropertyBag updatedVariableValues)
    {
        m_reportName = reportName;
        m_missingTables = missingTables;
        m_tableChangeFeedbacks = tableChangeFeedbacks;
        m_updatedVariableValues = updatedVariableValues;
    }

    public String getIncompatibleDynamicLovFields()
    {
        return "";
    }

    public PropertyBag getIncompatibleLinksStrings()
    {
        return new PropertyBag();
    }

    public Strings getMissingTables()
    {
        return m_missingTables;
    }

    public String getReportName()
    {
        return m_reportName;
    }

    public TableChangeFeedbacks getTableChangeFeedbacks()
    {
        return m_tableChangeFeedbacks;
    }

    public PropertyBag getUpdatedVariableValues()
    {
        return m_updatedVariableValues;
    }
}
