/*
 * Declares a node of a group tree that a visitor walks, optionally up to a maximum level, and that
 * yields the values of fields, field definitions and summary definitions, its group path and its
 * raw name value. Children are reached by index, and the parent and neighbouring nodes through
 * plain, Ex and Ex2 forms of access that sit side by side. The exceptions differ between these
 * forms: getNChildren and getNthChildNodeEx declare none, while getNChildrenEx and getNthChildNode
 * can throw CrystalException.
 */
package com.torvevia.reports.dpom;

import com.dranetor.reports.totaller.totaller90.HierarchyInfo;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.torvevia.reports.datainterface.fields.IField;

public interface IContextNode
{
    void accept(IContextNodeVisitor visitor) throws CrystalException;
    void accept(IContextNodeVisitor visitor, int maxLevel) throws CrystalException;
    void acceptEx2(IContextNodeVisitor visitor) throws CrystalException;
    void acceptEx2(IContextNodeVisitor visitor, int maxLevel) throws CrystalException;
    GroupPath fetchGroupPath() throws CrystalException;
    FormulaValue fetchRawNodeNameValue() throws CrystalException;
    IHierarchyInfo getHierarchyInfo();
    int getNChildren();
    int getNChildrenEx() throws CrystalException;
    IContextNode getNextNodeEx();
    IContextNode getNthChildNode(int value) throws CrystalException;
    IContextNode getNthChildNodeEx(int value);
    IContextNode getNthChildNodeEx2(int value);
    IContextNode getParentNode();
    IContextNode getParentNodeEx();
    IContextNode getPrevNodeEx();
    FormulaValue getValue(FieldDefinition fieldDefinition);
    FormulaValue getValue(IField iField);
    FormulaValue getValue(SummaryFieldDefinition summaryFieldDefinition);
}
