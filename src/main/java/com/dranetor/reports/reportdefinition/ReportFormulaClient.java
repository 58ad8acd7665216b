/*
 * Answers the formula component's questions about one report definition: which group a group-tree
 * node belongs to, a group's options, which field a formula text names, which evaluator handles a
 * hierarchy function, and which summaries to build at every grouping level. Each client holds the
 * definition it was built with and a global variable manager created along with it. The evaluator
 * table is static, filled once when the class loads and shared by every instance. Each answer
 * reads the definition's current state on the call, so later changes to groups or fields show up
 * in later calls.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.torvevia.reports.dpom.IContextNode;
import com.dranetor.reports.formulas.FormulaVariableManager;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy.HierarchyFunctionEvaluator;
import com.priterio.reportformulacomponent.FunctionEvaluator;
import com.priterio.reportformulacomponent.RFCFormulaClient;
import com.priterio.reportformulacomponent.RFCSummaryFieldDefinition;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.HierarchyFunction;
import com.torvevia.reports.dpom.IGroupOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The formula client of a report.
 */
public class ReportFormulaClient implements IReportFormulaClient, RFCFormulaClient
{
    /**
     * The evaluators of the hierarchy functions, by the function that they evaluate.
     */
    private static final Map<Class<?>, FunctionEvaluator<?>> evaluators = new HashMap<Class<?>, FunctionEvaluator<?>>();

    /**
     * Keys are the HierarchyFunction classes and values the evaluators' single instances; a
     * HashMap keyed by Class matches only the exact class, so a subclass of a listed function gets
     * no evaluator.
     */
    static
    {
        evaluators.put(HierarchyFunction.GetNthChild.class, HierarchyFunctionEvaluator.GetNthChild.getInstance());
        evaluators.put(HierarchyFunction.Next.class, HierarchyFunctionEvaluator.Next.getInstance());
        evaluators.put(HierarchyFunction.NextMatchingNode.class, HierarchyFunctionEvaluator.NextMatchingNode.getInstance());
        evaluators.put(HierarchyFunction.PrevMatchingNode.class, HierarchyFunctionEvaluator.PrevMatchingNode.getInstance());
        evaluators.put(HierarchyFunction.ChildNodes.class, HierarchyFunctionEvaluator.ChildNodes.getInstance());
        evaluators.put(HierarchyFunction.DescendantNodes.class, HierarchyFunctionEvaluator.DescendantNodes.getInstance());
        evaluators.put(HierarchyFunction.GetNChildren.class, HierarchyFunctionEvaluator.GetNChildren.getInstance());
        // The CurrentNode function maps to the evaluator named Current; the key is what matters
        // for lookup, since getFunctionEvaluator goes by the function's class.
        evaluators.put(HierarchyFunction.CurrentNode.class, HierarchyFunctionEvaluator.Current.getInstance());
        evaluators.put(HierarchyFunction.FetchValue.class, HierarchyFunctionEvaluator.FetchValue.getInstance());
        evaluators.put(HierarchyFunction.NextGen.class, HierarchyFunctionEvaluator.NextGen.getInstance());
        evaluators.put(HierarchyFunction.PrevGen.class, HierarchyFunctionEvaluator.PrevGen.getInstance());
        evaluators.put(HierarchyFunction.Parent.class, HierarchyFunctionEvaluator.Parent.getInstance());
        evaluators.put(HierarchyFunction.Previous.class, HierarchyFunctionEvaluator.Previous.getInstance());
        evaluators.put(HierarchyFunction.HasAncestor.class, HierarchyFunctionEvaluator.HasAncestor.getInstance());
        evaluators.put(HierarchyFunction.HasAncestorWith.class, HierarchyFunctionEvaluator.HasAncestorWith.getInstance());
    }

    /**
     * Package-private and not final, so code in the package can point the client at another
     * definition after construction.
     */
    ReportDefinition reportDefinition;

    ReportFormulaClient(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    public ReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }

    /**
     * The identifier of the group that a node of the group tree is an instance of: the group of
     * the node's level.
     */
    public String getGroupIdentifier(IContextNode node) throws CrystalException
    {
        // Group levels run from 1 to the number of group pairs, and level 0 is the report level,
        // so pair index is level minus 1; with 3 group pairs, level 2 gives pair 1's identifier,
        // while levels 0 and 4 give null.
        int level = node.fetchGroupPath().getGroupLevel();
        if (level == 0 || level > this.reportDefinition.getNGroupAreaPairs())
        {
            return null;
        }
        return this.reportDefinition.getNthGroupAreaPair(level - 1).getGroupIdentifier();
    }

    /**
     * One manager per client, so global formula variables live as long as this client and are not
     * shared with other reports' clients.
     */
    final FormulaVariableManager globalVariableManager = new FormulaVariableManager();

    public IGroupOptions getGroupOptions(String groupIdentifier)
    {
        // An identifier that names no pair, or names a pair that is not a group pair, gives null
        // rather than an exception.
        AreaPair areaPair = this.reportDefinition.getAreaPairByIdentifier(groupIdentifier);
        return areaPair instanceof AreaPair.GroupAreaPair ? ((AreaPair.GroupAreaPair) areaPair).getGroupOptions() : null;
    }

    public FormulaVariableManager getGlobalVariableManager()
    {
        return this.globalVariableManager;
    }

    /**
     * The report's field that the formula text names, as the field manager decodes it.
     */
    public OperandField findOperandField(String formulaForm)
    {
        // Decoding is left wholly to the definition's field manager; whatever it returns, null
        // included, is passed on unchanged.
        return this.reportDefinition.getFieldManager().decodeFieldSpecEx2(formulaForm);
    }

    /**
     * The evaluator of the function class given; null for a function that the report does not
     * evaluate itself.
     */
    @SuppressWarnings("unchecked")
    public <T> FunctionEvaluator<T> getFunctionEvaluator(Class<T> function)
    {
        // The unchecked cast relies on each key being paired with an evaluator for that same class
        // in the static block; a class with no entry gives null.
        return (FunctionEvaluator<T>) evaluators.get(function);
    }

    /**
     * The same summary at the report level and at each group's level, made where the report has
     * none yet.
     */
    public List<RFCSummaryFieldDefinition> createSummaryOperandsAtAllGroupLevels(RFCSummaryFieldDefinition summary)
    {
        // The summary must be a SummaryFieldDefinitionBase and the field manager a
        // FieldManagerBase, otherwise a ClassCastException is thrown before any operand is made.
        List<RFCSummaryFieldDefinition> operands = new ArrayList<RFCSummaryFieldDefinition>();
        SummaryFieldDefinitionBase summaryDef = (SummaryFieldDefinitionBase) summary;
        FieldManagerBase fieldManager = (FieldManagerBase) this.reportDefinition.getFieldManager();
        // The bound is inclusive so the report level 0 is covered too; with 2 groups the loop
        // visits levels 0, 1 and 2 and yields at most 3 operands.
        for (int groupLevel = 0; groupLevel <= this.reportDefinition.getNGroupAreaPairs(); groupLevel++)
        {
            AreaPair areaPair = this.reportDefinition.getAreaPairFromGroupingLevel(groupLevel);
            FieldDefinition operand = fieldManager.getSummaryField(summaryDef.getSummaryOperation(), summaryDef.isPercentageSummary(), summaryDef.getSummaryOperationParameter(), summaryDef.getSummarizedField(), summaryDef.getSecondSummarizedField(), areaPair, null, summaryDef.getHierarchicalSummaryType());
            // A result that is null or not an RFCSummaryFieldDefinition is skipped, so the list
            // can be shorter than the number of levels.
            if (operand instanceof RFCSummaryFieldDefinition)
            {
                operands.add((RFCSummaryFieldDefinition) operand);
            }
        }
        return operands;
    }

    public boolean hasAlertWithName(String name)
    {
        // Only tests whether the lookup by name finds an alert.
        return this.reportDefinition.getReportAlertByName(name) != null;
    }
}
