/*
 * Format properties of a group area pair. They say when to start a new page after a number of
 * groups, given either as a plain number or as an optional formula.
 */
package com.dranetor.reports.reportdefinition;

public class GroupAreaPairProperties extends FormatProperties<GroupAreaPairPropertiesEnum>
{
    public GroupAreaPairProperties()
    {
        super(GroupAreaPairPropertiesEnum.class);
    }

    public FormatFormulaFieldDefinition getNewPageAfterNGroupsFormula()
    {
        // A formula set through the setter wins. Otherwise the formatting formula stored under the
        // newPageAfterNGroups key is returned.
        return this.newPageAfterNGroupsFormula != null ? this.newPageAfterNGroupsFormula : getFormattingFormula(GroupAreaPairPropertiesEnum.newPageAfterNGroups);
    }

    GroupAreaPairProperties newFormatProperties(boolean initDefaults)
    {
        // Makes a new instance of this same type.
        return new GroupAreaPairProperties();
    }

    int newPageAfterNGroups;
    FormatFormulaFieldDefinition newPageAfterNGroupsFormula;

    public int getNewPageAfterNGroups()
    {
        return this.newPageAfterNGroups;
    }

    public void setNewPageAfterNGroups(int nNewPageAfterNGroups)
    {
        this.newPageAfterNGroups = nNewPageAfterNGroups;
    }

    public void setNewPageAfterNGroupsFormula(FormatFormulaFieldDefinition newPageAfterNGroupsFormula)
    {
        this.newPageAfterNGroupsFormula = newPageAfterNGroupsFormula;
    }
}
