/*
 * Holds a subreport's format properties keyed by SubreportPropertiesEnum: an on-demand name and a
 * tab name, each with a string value and an optional formula under the same key, plus a
 * suppress-if-blank flag. The FormatProperties base keeps the values and formulas; this class only
 * routes each accessor to its key and type.
 */
package com.dranetor.reports.reportdefinition;

public class SubreportProperties extends FormatProperties<SubreportPropertiesEnum>
{
    public SubreportProperties()
    {
        super(SubreportPropertiesEnum.class);
    }

    public String getOnDemandName()
    {
        return getStringPropertyValue(SubreportPropertiesEnum.onDemandName);
    }

    public FormatFormulaFieldDefinition getOnDemandNameFormula()
    {
        // Reads the formula under the on-demand name key, separate from the plain string that
        // getOnDemandName returns.
        return getFormattingFormula(SubreportPropertiesEnum.onDemandName);
    }

    public String getTabName()
    {
        return getStringPropertyValue(SubreportPropertiesEnum.tabName);
    }

    public FormatFormulaFieldDefinition getTabNameFormula()
    {
        return getFormattingFormula(SubreportPropertiesEnum.tabName);
    }

    public void setOnDemandName(String name)
    {
        setStringPropertyValue(SubreportPropertiesEnum.onDemandName, name);
    }

    public void setOnDemandNameFormula(FormatFormulaFieldDefinition onDemandFormula)
    {
        setFormattingFormula(SubreportPropertiesEnum.onDemandName, onDemandFormula);
    }

    public void setSuppressIfBlank(boolean suppressIfBlank)
    {
        // suppressIfBlank is the one boolean property here and has no formula accessor.
        setBooleanPropertyValue(SubreportPropertiesEnum.suppressIfBlank, suppressIfBlank);
    }

    public void setTabName(String tabName)
    {
        setStringPropertyValue(SubreportPropertiesEnum.tabName, tabName);
    }

    public void setTabNameFormula(FormatFormulaFieldDefinition tabNameFormula)
    {
        setFormattingFormula(SubreportPropertiesEnum.tabName, tabNameFormula);
    }

    public boolean isSuppressIfBlank()
    {
        return getBooleanPropertyValue(SubreportPropertiesEnum.suppressIfBlank);
    }

    SubreportProperties newFormatProperties(boolean initDefaults)
    {
        // Returns a new SubreportProperties built through the no-argument constructor.
        return new SubreportProperties();
    }
}
