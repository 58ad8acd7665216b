package com.jalrolor.reports.commands;

import com.jalrolor.reports.grouping.GroupTotaller;
import com.jalrolor.reports.core.ChangeKind;

public class FormulaField2 extends FormulaField3
{
    private FieldManager fieldManager;
    private GroupNameKind groupNameKind;
    private int value;
    private int maxLength;
    private FormatObject groupNameFormula;
    private Object groupN;
    private GroupType groupType;

    public FormulaField2(FieldManager fieldManager, GroupNameKind groupNameKind, int value)
    {
        this.fieldManager = fieldManager;
        this.groupNameKind = groupNameKind;
        this.value = value;
    }

    public void applyFieldFormat(FieldProperties2 fieldProperties2)
    {
    }

    public boolean isFormatLocked()
    {
        return false;
    }

    public GroupTotaller getFormat()
    {
        return null;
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

    public Object getGroupN()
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

    public boolean getGroupIndex()
    {
        return false;
    }

    public void notifyChange(ChangeKind changeKind, Object object)
    {
    }

    public void notifyChange(ChangeKind changeKind)
    {
    }
}
