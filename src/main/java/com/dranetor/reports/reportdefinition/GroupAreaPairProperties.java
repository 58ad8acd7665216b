package com.dranetor.reports.reportdefinition;

public class GroupAreaPairProperties extends FormatProperties<GroupAreaPairPropertiesEnum>
{
    private FormatFormulaFieldDefinition newPageAfterNGroupsFormula;

    public GroupAreaPairProperties(Class<FieldPropertiesEnum> classValue)
    {
        super(classValue);
    }

    public FormatFormulaFieldDefinition getNewPageAfterNGroupsFormula()
    {
        return this.newPageAfterNGroupsFormula;
    }
}
