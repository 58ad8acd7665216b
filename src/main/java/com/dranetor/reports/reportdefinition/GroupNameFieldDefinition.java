package com.dranetor.reports.reportdefinition;

import com.jalrolor.reports.commands.ValueFormatter;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;

/**
 * The name of a group.
 */
public class GroupNameFieldDefinition extends FieldDefinition
{
    FieldProperties fieldProperties;
    int groupN;
    GroupType groupType;

    GroupNameFieldDefinition(FieldManagerBase fieldManager, GroupType groupType, int groupNumber)
    {
        super(fieldManager);
        this.groupType = groupType;
        this.groupN = groupNumber;
    }

    /**
     * True once the group name field has properties of its own.
     */
    public boolean areFieldPropertiesSet()
    {
        return this.fieldProperties != null;
    }

    void dispose()
    {
        super.dispose();
    }

    public FieldProperties getFieldProperties()
    {
        return this.fieldProperties;
    }

    public int getGroupN()
    {
        return this.groupN;
    }

    public GroupType getGroupType()
    {
        return this.groupType;
    }


    public void setFieldProperties(FieldProperties fieldProperties)
    {
        this.fieldProperties = fieldProperties;
    }

    public boolean isGroupNameField()
    {
        return true;
    }

    /**
     * The field as formulas name it, as decodeFieldSpec reads it: GroupName with its group's
     * condition field, and the condition of a group on a date or time, as in
     * GroupName ({Orders.Region}) or GroupName ({Orders.Date}, "monthly"); that of any field while
     * its group is not in the report.
     */
    public String getFormulaForm()
    {
        ReportDefinition reportDefinition = this.fieldManager == null ? null : this.fieldManager.getReportDefinition();
        if (reportDefinition == null || this.groupN < 0 || this.groupN >= reportDefinition.getNGroupAreaPairs())
        {
            return super.getFormulaForm();
        }
        GroupOptions groupOptions = reportDefinition.getNthGroupAreaPair(this.groupN).getGroupOptions();
        FieldDefinition conditionField = groupOptions == null ? null : groupOptions.getConditionField();
        if (conditionField == null)
        {
            return super.getFormulaForm();
        }
        String condition = ValueFormatter.format(conditionField.getBaseValueType(), groupOptions.getGroupCondition());
        return "GroupName (" + conditionField.getFormulaForm() + (condition.length() > 0 ? ", \"" + condition + "\"" : "") + ")";
    }

    /**
     * The formula that names the instances of this field's group, as the data processing plan
     * evaluates it; null where the group has none.
     */
    public FormulaFieldBase getGroupNameFormula()
    {
        ReportDefinition reportDefinition = this.fieldManager == null ? null : this.fieldManager.getReportDefinition();
        if (reportDefinition == null || this.groupN < 0 || this.groupN >= reportDefinition.getNGroupAreaPairs())
        {
            return null;
        }
        GroupOptions groupOptions = reportDefinition.getNthGroupAreaPair(this.groupN).getGroupOptions();
        FormulaFieldDefinition groupNameFormula = groupOptions == null ? null : groupOptions.getGroupNameFormula();
        try
        {
            return groupNameFormula == null ? null : groupNameFormula.getDPOMObject();
        }
        catch (DataProcessingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
