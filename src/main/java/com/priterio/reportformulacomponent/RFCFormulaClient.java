package com.priterio.reportformulacomponent;

import com.priterio.reportformulacomponent.formulafunctions.alerts.AlertsFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.HierarchyFunction;
import java.util.List;

public class RFCFormulaClient
{
    public List<RFCSummaryFieldDefinition> createSummaryOperandsAtAllGroupLevels(RFCSummaryFieldDefinition rFCSummaryFieldDefinition) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.DescendantNodes> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.ChildNodes> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.NextGen> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.PrevGen> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.GetNthChild> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.GetNChildren> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.PrevMatchingNode> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.NextMatchingNode> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.HasAncestorWith> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.HasAncestor> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.FetchValue> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.Parent> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.Next> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.Previous> classValue) { return null; }
    public Object getFunctionEvaluator(Class<HierarchyFunction.CurrentNode> classValue) { return null; }
    public Object getFunctionEvaluator(Class<AlertsFunctionFactory.AlertsFunction> classValue) { return null; }
    public boolean hasAlertWithName(String name) { return false; }
}
