package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ChangeKind;

public class FormulaField2 extends FieldRef
{
    /**
     * The field manager stores a group name field under type 4.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(4);
    }

    private FieldManager fieldManager;
    private GroupNameKind groupNameKind;
    private int value;
    private int maxLength;
    private FormatObject groupNameFormula;
    private int groupN;
    private GroupType groupType;

    public FormulaField2(FieldManager fieldManager, GroupNameKind groupNameKind, int value)
    {
        super(fieldManager);
        this.fieldManager = fieldManager;
        this.groupNameKind = groupNameKind;
        this.value = value;
        // A group's name is text.
        setValueType(com.dranetor.reports.common.value.ValueType.string);
    }

    /**
     * The text of a group name holder is its heading text.
     */
    public void setText(String text)
    {
        setHeadingText(text);
    }

    private FieldProperties2 fieldFormat;

    /**
     * The format the group name shows its values with.
     */
    public void applyFieldFormat(FieldProperties2 fieldProperties2)
    {
        this.fieldFormat = fieldProperties2;
    }

    public FieldProperties2 getFormat()
    {
        return this.fieldFormat;
    }

    public boolean isFormatLocked()
    {
        return false;
    }

    public void dispose()
    {
    }

    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
    }

    public void setGroupNameFormula(FormatObject groupNameFormula)
    {
        this.groupNameFormula = groupNameFormula;
    }

    public int getGroupN()
    {
        return this.groupN;
    }

    public void setGroupType(GroupType groupType)
    {
        this.groupType = groupType;
    }

    public void setGroupN(int groupN)
    {
        this.groupN = groupN;
    }

    public int getGroupIndex()
    {
        return this.value;
    }

    /**
     * The group is renumbered when a group before it is deleted or comes back.
     */
    void setGroupIndex(int groupIndex)
    {
        this.value = groupIndex;
    }

    /**
     * The field as a formula names it: GroupName with its group's condition field (and the
     * group's condition), as in GroupName ({T.F}); "" while its group is not in the report.
     */
    public String getFormulaForm()
    {
        ReportDocument4 report = this.fieldManager.getReportDocument();
        if (report == null || this.value < 0 || this.value >= report.getGroupCount())
        {
            return "";
        }
        String field = SummaryField2.formatFieldName(report.getGroupPair(this.value));
        return field.length() == 0 ? "" : "GroupName (" + field + ")";
    }

    /**
     * A group name field is named by its formula form.
     */
    public String getName()
    {
        return getFormulaForm();
    }

    public GroupNameKind getGroupNameKind()
    {
        return this.groupNameKind;
    }

    public void notifyChange(ChangeKind changeKind, Object object)
    {
    }

    public void notifyChange(ChangeKind changeKind)
    {
    }
}
