package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.BurstingIndexField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.FormulaField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.Sort;
import java.util.List;
import com.torvevia.reports.dpom.processingplan.RecordAlert;

public class DPOMCollection
{
    List databaseFields;
    List sQLExpressionFields;
    FormulaFieldBase savedDataSelectionFormula;
    FormulaField recordSelectionFormula;
    FormulaField viewTimeSelectionFormula;

    public void addBurstingIndexField(BurstingIndexField dpomBurstingField)
    {
        // TODO: behaviour
    }

    public void addField(Field shareField)
    {
        // TODO: behaviour
    }

    public void addGroup(Group group)
    {
        // TODO: behaviour
    }

    public void addGroupSort(Sort groupSort)
    {
        // TODO: behaviour
    }

    public void addRecordSort(Sort recordSort)
    {
        // TODO: behaviour
    }

    public void fillDPOM(ContextDefinition srcDef)
    {
        // TODO: behaviour
    }

    public List getDatabaseFields()
    {
        return this.databaseFields;
    }

    public List getSQLExpressionFields()
    {
        return this.sQLExpressionFields;
    }

    public FormulaFieldBase getSavedDataSelectionFormula()
    {
        return this.savedDataSelectionFormula;
    }

    public void removeField(DatabaseField databaseField)
    {
        // TODO: behaviour
    }

    public void removeFormulaFields()
    {
        // TODO: behaviour
    }

    public void removeGroups()
    {
        // TODO: behaviour
    }

    public void removeRecordAlerts()
    {
        // TODO: behaviour
    }

    public void reset()
    {
        // TODO: behaviour
    }

    public void setRecordSelectionFormula(FormulaField formula)
    {
        this.recordSelectionFormula = formula;
    }

    public void setSavedDataSelectionFormula(FormulaField formula)
    {
        this.savedDataSelectionFormula = formula;
    }

    public void setViewTimeSelectionFormula(FormulaField formula)
    {
        this.viewTimeSelectionFormula = formula;
    }

    public void addRecordAlert(RecordAlert recordAlert)
    {
        // TODO: behaviour
    }
}
