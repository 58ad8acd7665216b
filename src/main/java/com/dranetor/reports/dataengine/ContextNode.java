package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A node of a data source's group tree: a group instance with its records, children and values.
 * A plain stand-in for the data engine's group tree, which is not here: it holds no nodes and
 * makes up no values.
 */
public class ContextNode implements IContextNode, IReportContextNode
{
    public FormulaValue getValue(FieldDefinition fieldDefinition)
    {
        return null;
    }

    public FormulaValue getValue(SummaryFieldDefinition summaryFieldDefinition)
    {
        return null;
    }

    public FormulaValue getValue(IField field)
    {
        return null;
    }

    public IHierarchyInfo getHierarchyInfo()
    {
        return null;
    }

    public int getFirstPrintTimeRecordN()
    {
        return 0;
    }

    public GroupPath fetchGroupPath()
    {
        return null;
    }

    public ContextNode getNextNode()
    {
        return null;
    }

    public static ContextNode getContextNode(ReportDataSource reportDataSource, GroupPath groupPath)
    {
        return null;
    }

    public static ContextNode getContextNode(ReportDataSource reportDataSource, int value, int value2)
    {
        return null;
    }

    public static ContextNode getContextNode(ReportDataSource reportDataSource, int value, int value2, int value3)
    {
        return null;
    }

    public void accept(IContextNodeVisitor visitor) throws CrystalException
    {
    }

    public void accept(IContextNodeVisitor visitor, int maxLevel) throws CrystalException
    {
    }

    public void acceptEx2(IContextNodeVisitor visitor) throws CrystalException
    {
    }

    public void acceptEx2(IContextNodeVisitor visitor, int maxLevel) throws CrystalException
    {
    }

    public FormulaValue fetchRawNodeNameValue()
    {
        return null;
    }

    public int getNChildren()
    {
        return 0;
    }

    public int getNChildrenEx() throws CrystalException
    {
        return 0;
    }

    public IContextNode getNextNodeEx()
    {
        return null;
    }

    public ContextNode getNthChildNode(int value)
    {
        return null;
    }

    public IContextNode getNthChildNodeEx(int value)
    {
        return null;
    }

    public IContextNode getNthChildNodeEx2(int value)
    {
        return null;
    }

    public ContextNode getParentNode()
    {
        return null;
    }

    public IContextNode getParentNodeEx()
    {
        return null;
    }

    public IContextNode getPrevNodeEx()
    {
        return null;
    }

    public int getNRecords()
    {
        return 0;
    }

    public StringValue fetchNodeName()
    {
        return null;
    }
}
