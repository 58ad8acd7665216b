/*
 * Declares a node in a tree of report contexts. Children are reached by index through
 * getNthChildNode, with their count from getNChildren. getParentNode and fetchNodeName may throw
 * FieldFetchException.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.StringValue;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * The ireport context node of the report engine.
 */
public interface IReportContextNode
{
    int getFirstPrintTimeRecordN();

    int getNRecords();

    GroupPath fetchGroupPath();

    IHierarchyInfo getHierarchyInfo();

    IReportContextNode getNthChildNode(int value);

    StringValue fetchNodeName() throws FieldFetchException;

    IReportContextNode getParentNode() throws FieldFetchException;

    int getNChildren();
}
