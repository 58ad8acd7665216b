package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * The context node of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ContextNode implements IContextNode, IReportContextNode
{
    public FormulaValue getValue(FieldDefinition fieldDefinition)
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

    public IContextNode getNthChildNode(int value) throws CrystalException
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

    public IContextNode getParentNode()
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
