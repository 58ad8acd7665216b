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

    /**
     * The identifier of the group that a node of the group tree is an instance of: the group of
     * the node's level.
     */
    public String getGroupIdentifier(IContextNode node)
    {
        int level = node.fetchGroupPath().getGroupLevel();
        if (level == 0 || level > this.reportDefinition.getNGroupAreaPairs())
        {
            return null;
        }
        return this.reportDefinition.getNthGroupAreaPair(level - 1).getGroupIdentifier();
    }

    FormulaVariableManager globalVariableManager;

    public IGroupOptions getGroupOptions(String groupIdentifier)
    {
        AreaPair areaPair = this.reportDefinition.getAreaPairByIdentifier(groupIdentifier);
        return areaPair instanceof AreaPair.GroupAreaPair ? ((AreaPair.GroupAreaPair) areaPair).getGroupOptions() : null;
    }

    public FormulaVariableManager getGlobalVariableManager()
    {
        return this.globalVariableManager;
    }
}
