/*
 * Sets a hierarchical group's parent ID field, its indent, and int codes for grouping type and
 * missing nodes.
 */
package com.dranetor.sdk.occa.report.data;

public interface IHierarchicalOptions
{

    public void setExternalHierarchyMissingNodeBehaviour(int value);

    public void setGroupIndent(int value);

    public void setHierarchicalGroupingType(int value);

    public void setParentIDField(IField value);
}
