package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.IContextNode;
import com.dranetor.reports.formulas.FormulaVariableManager;
import com.torvevia.reports.dpom.IGroupOptions;

/**
 * The formula client of a report.
 */
public class ReportFormulaClient implements IReportFormulaClient
{
    ReportDefinition reportDefinition;

    public ReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }

    public String getGroupIdentifier(IContextNode node)
    {
        // TODO: behaviour
        return null;
    }

    FormulaVariableManager globalVariableManager;

    public IGroupOptions getGroupOptions(String groupIdentifier)
    {
        // TODO: behaviour
        return null;
    }

    public FormulaVariableManager getGlobalVariableManager()
    {
        return this.globalVariableManager;
    }
}
