/*
 * Declares a node of a totaller's group tree, an IContextNode that gives its group path, condition
 * value and raw name value, and reaches its children by index.
 */
package com.dranetor.reports.totaller;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.torvevia.reports.dpom.IGroupingConditionValue;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A node of the group tree of a totaller.
 */
public interface ITotallerNode extends IContextNode
{

    FormulaValue fetchGroupConditionValue();

    GroupPath fetchGroupPath();

    FormulaValue fetchRawNodeNameValue();

    IGroupingConditionValue getConditionFieldValue();

    IHierarchyInfo getHierarchyInfo();

    int getNChildren();

    ITotallerNode getNthChildNode(int index);

    boolean isOthersGroup();

    void logContents(String text, boolean flag, boolean flag2);

    boolean sharesConditionFieldValueRange(IGroupingConditionValue iGroupingConditionValue);
}
