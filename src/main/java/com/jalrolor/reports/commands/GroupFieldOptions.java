/*
 * Top-N options of a group field, either blank or copied from other options. It also remembers the
 * source options and the cross-tab collection passed in.
 */
package com.jalrolor.reports.commands;

/**
 * The options of a group's field: its top-N settings.
 */
public class GroupFieldOptions extends FieldOptions
{
    /**
     * Never set by either constructor, so it stays null until a caller assigns it.
     */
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

    /**
     * A copy of the top-N settings of the given options; the top-N formula is left to the caller.
     */
    public GroupFieldOptions(FieldOptions groupFieldOptions, CrossTabCollection crossTabCollection)
    {
        this.groupFieldOptions = groupFieldOptions;
        this.crossTabCollection = crossTabCollection;
        // For null or other FieldOptions types, only the two references are kept, and every top-N
        // field keeps its default of false, zero or null.
        if (groupFieldOptions instanceof GroupFieldOptions)
        {
            GroupFieldOptions other = (GroupFieldOptions) groupFieldOptions;
            this.topNAscending = other.topNAscending;
            this.topNPercentValue = other.topNPercentValue;
            this.topNCountValue = other.topNCountValue;
            this.topNCount = other.topNCount;
            this.topNShowOthers = other.topNShowOthers;
            this.topNOthersText = other.topNOthersText;
            this.topNPercent = other.topNPercent;
            this.topNReverse = other.topNReverse;
        }
    }

    /**
     * Returns false whatever topNPercent or topNPercentValue hold.
     */
    public boolean hasTopNPercent()
    {
        return false;
    }
}
