package com.jalrolor.reports.commands;

/**
 * The options of a group's field: its top-N settings.
 */
public class GroupFieldOptions extends FieldOptions
{
    public NumberFieldObject topNFormula;
    public boolean topNAscending;
    public double topNPercentValue;
    public long topNCountValue;
    public int topNCount;
    public boolean topNShowOthers;
    public String topNOthersText;
    public double topNPercent;
    public boolean topNReverse;

    private CrossTabCollection crossTabCollection;
    private FieldOptions groupFieldOptions;

    public GroupFieldOptions(CrossTabCollection crossTabCollection)
    {
        this.crossTabCollection = crossTabCollection;
    }

    public GroupFieldOptions(FieldOptions groupFieldOptions, CrossTabCollection crossTabCollection)
    {
        this.groupFieldOptions = groupFieldOptions;
        this.crossTabCollection = crossTabCollection;
    }

    public boolean hasTopNPercent()
    {
        return false;
    }
}
