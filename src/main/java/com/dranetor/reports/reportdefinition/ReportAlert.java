/*
 * Describes a report alert: its name, condition and message formulas, default message, whether it
 * is active, and whether it is a record or group alert, with the report definitions that depend on
 * it. For processing, getDPOMObject builds a record alert for the data processing plan on first
 * request and keeps it. That record alert is built from the name, the processing forms of both
 * formulas and the default message. The setters of either formula and of the default message drop
 * the kept object, so it is rebuilt with the new input. A static helper sorts alerts by name, and
 * a nested subclass builds an active record alert straight from a condition description.
 */
package com.dranetor.reports.reportdefinition;

import java.util.Collections;

import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.RecordAlert;
import java.util.List;

public class ReportAlert
{
    /**
     * A report alert that is always triggered.
     */
    public static class AlwaysTriggeredReportAlert extends ReportAlert
    {
        /**
         * An active record alert of the report whose condition formula the description gives.
         */
        public static ReportAlert CreateReportAlert(IReportDefinition reportDefinition, FormulaDescription conditionDescription)
        {
            // The no-argument constructor leaves the report unset, so it is assigned next; the
            // definition passed must be a ReportDefinition or the cast throws ClassCastException.
            AlwaysTriggeredReportAlert alert = new AlwaysTriggeredReportAlert();
            alert.reportDefinition = (ReportDefinition) reportDefinition;
            // The formula is made on the report's field manager, which must be a FieldManagerBase,
            // under an empty name.
            FormulaFieldDefinition condition = new FormulaFieldDefinition((FieldManagerBase) reportDefinition.getFieldManager(), "", FormulaType.alertConditionFormula);
            condition.setText(conditionDescription.formulaText, conditionDescription.formulaSyntax);
            condition.setNullTreatment(conditionDescription.nullTreatmentType);
            alert.setAlertConditionFormula(condition);
            // No name, default message or message formula is set here, so these stay null for an
            // alert made this way.
            alert.active = true;
            alert.recordAlert = true;
            return alert;
        }
    }

    FormulaFieldDefinition alertConditionFormula;
    FormulaFieldDefinition alertMessageFormula;
    RecordAlert dPOMObject;
    String defaultMessage;
    String alertMessage;
    /**
     * The reports that use this alert; addDependent keeps each at most once.
     */
    final List<ReportDefinition> dependents = new java.util.ArrayList<ReportDefinition>();
    /**
     * Matched exactly by ReportDefinition.getActiveReportAlertsByGroupLevel; it stays 0 unless
     * package code sets it.
     */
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
        // The unchecked cast means a list holding anything other than ReportAlert fails with
        // ClassCastException during the comparisons.
        Collections.sort((List<ReportAlert>) reportAlerts, new java.util.Comparator<ReportAlert>()
        {
            public int compare(ReportAlert a, ReportAlert b)
            {
                // String.valueOf turns a null name into the text "null", so an unnamed alert is
                // sorted as if it had that name instead of throwing.
                return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
            }
        });
    }

    public void addDependent(ReportDefinition reportDefinition)
    {
        // A definition already in the list, by equals, is not added again, so repeated calls keep
        // one entry.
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

    /**
     * The record alert of the data processing plan that evaluates this alert: its name, the data
     * processing forms of its condition and message formulas, and its default message; made once
     * and then kept.
     */
    public RecordAlert getDPOMObject() throws DataProcessingException
    {
        if (this.dPOMObject == null)
        {
            // A missing formula is passed on as null. If a formula's getDPOMObject throws
            // DataProcessingException, nothing is kept and the next call tries again.
            FormulaFieldBase condition = this.alertConditionFormula == null ? null : this.alertConditionFormula.getDPOMObject();
            FormulaFieldBase message = this.alertMessageFormula == null ? null : this.alertMessageFormula.getDPOMObject();
            // Kept until a formula setter or setDefaultMessage resets it to null.
            this.dPOMObject = new RecordAlert(this.name, condition, message, this.defaultMessage);
        }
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
        // Clearing the kept record alert makes the next getDPOMObject build one with the new
        // formula.
        this.dPOMObject = null;
    }

    public void setAlertMessageFormula(FormulaFieldDefinition formulaFieldDefinition)
    {
        this.alertMessageFormula = formulaFieldDefinition;
        this.dPOMObject = null;
    }


    ReportAlert()
    {
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setDefaultMessage(String defaultMessage)
    {
        this.defaultMessage = defaultMessage;
        // The default message is part of the record alert, so the kept one is dropped here too.
        this.dPOMObject = null;
    }
}
