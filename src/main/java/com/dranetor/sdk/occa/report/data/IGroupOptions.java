package com.dranetor.sdk.occa.report.data;

/**
 * How a group groups its records: its condition formulas and, for a hierarchical group, its
 * hierarchical options.
 */
public interface IGroupOptions
{
    public void setConditionFormulas(GroupOptionsConditionFormulas value);

    public void setHierarchicalOptions(IHierarchicalOptions value);
}
