package com.jalrolor.reports.commands;

/**
 * A crosstab's formula of a custom group member: it knows its crosstab and the member it names.
 */
public class GroupColumnField extends FormatObject
{
    private final CrossTab crossTab;
    private final CustomMemberSpec memberSpec;

    public GroupColumnField(ReportContext2 context, String name, FormulaBase.Message2 formulaType, CrossTab crossTab, CustomMemberSpec memberSpec)
    {
        super(context, name, formulaType);
        this.crossTab = crossTab;
        this.memberSpec = memberSpec;
    }

    public CrossTab getCrossTab()
    {
        return this.crossTab;
    }

    public CustomMemberSpec getMemberSpec()
    {
        return this.memberSpec;
    }
}
