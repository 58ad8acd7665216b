package com.dranetor.reports.reportdefinition;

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

    public static void SortReportAlerts(List reportAlerts)
    {
        // TODO: behaviour
    }

    public void addDependent(ReportDefinition reportDefinition)
    {
        // TODO: behaviour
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
