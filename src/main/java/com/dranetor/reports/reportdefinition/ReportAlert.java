package com.dranetor.reports.reportdefinition;

import java.util.Collections;

import com.torvevia.reports.dpom.processingplan.RecordAlert;
import java.util.List;

public class ReportAlert
{
    /**
     * A report alert that is always triggered.
     */
    public static class AlwaysTriggeredReportAlert extends ReportAlert
    {
    }

    FormulaFieldDefinition alertConditionFormula;
    FormulaFieldDefinition alertMessageFormula;
    RecordAlert dPOMObject;
    String defaultMessage;
    String alertMessage;
    final List<ReportDefinition> dependents = new java.util.ArrayList<ReportDefinition>();
    int groupLevel;
    String name;
    ReportDefinition reportDefinition;
    boolean active;
    boolean groupAlert;
    boolean recordAlert;

    ReportAlert(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    /**
     * Sorts the alerts by their names, ignoring case.
     */
    @SuppressWarnings("unchecked")
    public static void SortReportAlerts(List reportAlerts)
    {
        Collections.sort((List<ReportAlert>) reportAlerts, new java.util.Comparator<ReportAlert>()
        {
            public int compare(ReportAlert a, ReportAlert b)
            {
                return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
            }
        });
    }

    public void addDependent(ReportDefinition reportDefinition)
    {
        if (!this.dependents.contains(reportDefinition))
        {
            this.dependents.add(reportDefinition);
        }
    }

    public FormulaFieldDefinition getAlertConditionFormula()
    {
        return this.alertConditionFormula;
    }

    public FormulaFieldDefinition getAlertMessageFormula()
    {
        return this.alertMessageFormula;
    }

    public RecordAlert getDPOMObject()
    {
        return this.dPOMObject;
    }

    public String getDefaultMessage()
    {
        return this.defaultMessage;
    }

    public String getName()
    {
        return this.name;
    }

    public ReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }

    public boolean isActive()
    {
        return this.active;
    }

    public boolean isGroupAlert()
    {
        return this.groupAlert;
    }

    public boolean isRecordAlert()
    {
        return this.recordAlert;
    }

    public void setAlertConditionFormula(FormulaFieldDefinition formulaFieldDefinition)
    {
        this.alertConditionFormula = formulaFieldDefinition;
    }

    public void setAlertMessageFormula(FormulaFieldDefinition formulaFieldDefinition)
    {
        this.alertMessageFormula = formulaFieldDefinition;
    }


    ReportAlert()
    {
    }

    public void setActive(boolean flag)
    {
        this.active = flag;
    }

    public void setDefaultMessage(String text)
    {
        this.defaultMessage = text;
    }
}
