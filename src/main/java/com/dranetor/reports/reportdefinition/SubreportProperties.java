package com.dranetor.reports.reportdefinition;

public class SubreportProperties extends FormatProperties<SubreportPropertiesEnum>
{
    private String onDemandName;
    private FormatFormulaFieldDefinition onDemandNameFormula;
    private String tabName;
    private FormatFormulaFieldDefinition tabNameFormula;
    private SubreportObject reportObjectBeingFormatted;
    private boolean suppressIfBlank;

    public SubreportProperties(Class<FieldPropertiesEnum> classValue)
    {
        super(classValue);
    }

    public String getOnDemandName()
    {
        return this.onDemandName;
    }

    public FormatFormulaFieldDefinition getOnDemandNameFormula()
    {
        return this.onDemandNameFormula;
    }

    public String getTabName()
    {
        return this.tabName;
    }

    public FormatFormulaFieldDefinition getTabNameFormula()
    {
        return this.tabNameFormula;
    }

    void setOnDemandName(String name)
    {
        this.onDemandName = name;
    }

    void setOnDemandNameFormula(FormatFormulaFieldDefinition onDemandFormula)
    {
        this.onDemandNameFormula = onDemandFormula;
    }

    void setReportObjectBeingFormatted(SubreportObject subreportObject)
    {
        this.reportObjectBeingFormatted = subreportObject;
    }

    void setSuppressIfBlank(boolean suppressIfBlank)
    {
        this.suppressIfBlank = suppressIfBlank;
    }

    void setTabName(String tabName)
    {
        this.tabName = tabName;
    }

    void setTabNameFormula(FormatFormulaFieldDefinition tabNameFormula)
    {
        this.tabNameFormula = tabNameFormula;
    }

    private boolean suppressIfBlank;

    public boolean isSuppressIfBlank()
    {
        return this.suppressIfBlank;
    }
}
