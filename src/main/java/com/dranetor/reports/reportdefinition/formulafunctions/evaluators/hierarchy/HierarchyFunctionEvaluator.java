/*
 * Evaluates the hierarchy formula functions over a report's tree of group instances, where each
 * instance wraps a context node that can reach its parent, siblings, children and field values.
 * Each nested evaluator is a singleton with no fields. Its evaluate method first resolves a
 * starting instance through getGroupInstance, which uses an explicit group argument, a field that
 * is some group's condition field, a group-instance value, or the group currently being evaluated.
 * It then walks the tree and wraps the node it lands on in a new GroupInstanceValue, returning
 * null when the walk runs off the tree. Private helpers match groups to area pairs and fields,
 * abstract date and time condition values, and find a node's position among its siblings.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy;

import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IGroupOptions;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.formulas.DataRequest;
import com.dranetor.reports.formulas.FieldReferenceNode;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.ValueNode;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.IReportFormulaClient;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDefinitionResources;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.priterio.reportformulacomponent.FunctionEvaluator;
import com.priterio.reportformulacomponent.RFCReportFormulaContext;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.GroupField;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.HierarchyFunction;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Has no instance state of its own; it only holds the evaluator singletons and the static helpers
 * they share.
 */
public class HierarchyFunctionEvaluator
{
    /**
     * Shared by all evaluators, but only FetchValue and HasAncestorWith write to it, both when
     * walking the tree fails.
     */
    private static final Logger logger = Logger.getLogger(HierarchyFunctionEvaluator.class);

    /**
     * Returns the child group instance at a given index under a group instance, stepping one level
     * down the hierarchy.
     */
    public static final class GetNthChild implements FunctionEvaluator<HierarchyFunction.GetNthChild>
    {
        /**
         * Every evaluator here keeps one shared instance behind a private constructor; none has
         * per-call fields, so one object can serve every evaluation.
         */
        private final static GetNthChild instance = new GetNthChild();

        public static final GetNthChild getInstance()
        {
            return instance;
        }

        private GetNthChild()
        {
        }

        /**
         * Accepts either (group, index) or just (index); when no group is given, the group
         * currently being evaluated is used.
         */
        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.GetNthChild function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;
                int i = 0;
                // A literal value node in the first slot can only be the index, so no group was
                // given and i stays 0; anything else is the group selector, and the index is read
                // from the next slot. For GetNthChild(group, 2), arg0 is args[0] and n comes from
                // args[1]; for GetNthChild(2), arg0 stays null and n comes from args[0].
                if (!(args[i] instanceof ValueNode))
                {
                    arg0 = args[i++];
                }
                // When arg0 is null, getGroupInstance falls back to the instance of the group the
                // formula is being evaluated in.
                IContextNode contextNode = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment).getContextNode();
                int n = ((NumberValue)args[i].getFormulaValue()).getInt();

                // An index at or past the child count gives null rather than an error. With three
                // children, n of 3 returns null, so valid indexes run from 0 to 2.
                if (n >= contextNode.getNChildrenEx())
                {
                    return null;
                }

                IContextNode childNode = contextNode.getNthChildNodeEx(n);
                // A child sits one group level below its parent, so its group identifier is looked
                // up from the child node through the formula client instead of reusing the
                // parent's identifier.
                return new GroupInstanceValue(((IReportFormulaClient)environment.getFormulaClient()).getGroupIdentifier(childNode), childNode);
            }
            catch (FormulaClientException e)
            {
                // Both checked exception types are rewrapped with the same message, as in every
                // evaluator here, so callers only have to handle FormulaFunctionCallException.
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
    * Function Evaluator for the Next group instance function call
    */
    public static final class Next implements FunctionEvaluator<HierarchyFunction.Next>
    {
        private final static Next instance = new Next();

        public static final Next getInstance()
        {
            return instance;
        }

        private Next()
        {
        }

        /**
         * The optional single argument picks the group instance; with no argument, the current
         * instance is used.
         */
        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.Next function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue groupInstanceValue = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                IContextNode contextNode = groupInstanceValue.getContextNode();
                // Moves to the following sibling. A sibling is at the same group level, so the
                // original group identifier is reused when wrapping it below.
                IContextNode nextContextNode = contextNode.getNextNodeEx();
                // The last sibling has no next node, and the function reports that as a null
                // result instead of wrapping null.
                if (nextContextNode == null)
                {
                    return null;
                }

                return new GroupInstanceValue(groupInstanceValue.getGroupIdentifier(), nextContextNode);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Finds the nearest later sibling whose condition value equals this instance's own value,
     * after both are abstracted by the group's date or time condition.
     */
    public static final class NextMatchingNode implements FunctionEvaluator<HierarchyFunction.NextMatchingNode>
    {
        private final static NextMatchingNode instance = new NextMatchingNode();

        public static final NextMatchingNode getInstance()
        {
            return instance;
        }

        private NextMatchingNode()
        {
        }

        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.NextMatchingNode function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue nodeInstance = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                // Passing true makes getMatchingNode walk forward through next siblings;
                // PrevMatchingNode passes false to walk backward instead.
                return HierarchyFunctionEvaluator.getMatchingNode(nodeInstance, environment, true);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Mirror of NextMatchingNode that searches earlier siblings and returns the closest one that
     * matches.
     */
    public static final class PrevMatchingNode implements FunctionEvaluator<HierarchyFunction.PrevMatchingNode>
    {
        private final static PrevMatchingNode instance = new PrevMatchingNode();

        public static final PrevMatchingNode getInstance()
        {
            return instance;
        }

        private PrevMatchingNode()
        {
        }

        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.PrevMatchingNode function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue nodeInstance = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                return HierarchyFunctionEvaluator.getMatchingNode(nodeInstance, environment, false);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Returns the children of a group instance as an array-valued formula result.
     */
    public static final class ChildNodes implements FunctionEvaluator<HierarchyFunction.ChildNodes>
    {
        private final static ChildNodes instance = new ChildNodes();

        public static final ChildNodes getInstance()
        {
            return instance;
        }

        private ChildNodes()
        {
        }

        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.ChildNodes function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue nodeInstance = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                // Only the starting instance is handed over; building the list of child instances
                // is left to GroupInstanceArrayValue.ChildrenOf.
                return new GroupInstanceArrayValue.ChildrenOf(nodeInstance);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Returns the descendants of a group instance as an array-valued formula result.
     */
    public static final class DescendantNodes implements FunctionEvaluator<HierarchyFunction.DescendantNodes>
    {
        private final static DescendantNodes instance = new DescendantNodes();

        public static final DescendantNodes getInstance()
        {
            return instance;
        }

        private DescendantNodes()
        {
        }

        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.DescendantNodes function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue nodeInstance = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                // As with ChildNodes, the wrapped instance is the only input; gathering the
                // descendants happens in GroupInstanceArrayValue.DescendantsOf.
                return new GroupInstanceArrayValue.DescendantsOf(nodeInstance);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Counts the direct children of a group instance.
     */
    public static final class GetNChildren implements FunctionEvaluator<HierarchyFunction.GetNChildren>
    {
        private final static GetNChildren instance = new GetNChildren();

        public static final GetNChildren getInstance()
        {
            return instance;
        }

        private GetNChildren()
        {
        }

        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.GetNChildren function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue nodeInstance = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                IContextNode node = nodeInstance.getContextNode();

                // The count comes from getNChildrenEx, the same count that GetNthChild uses as its
                // upper bound for valid indexes.
                return NumberValue.fromLong(node.getNChildrenEx());
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Returns the current group instance, either of the group being evaluated or of a group named
     * in the argument.
     */
    public static final class Current implements FunctionEvaluator<HierarchyFunction.CurrentNode>
    {
        private final static Current instance = new Current();

        public static final Current getInstance()
        {
            return instance;
        }

        private Current()
        {
        }

        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.CurrentNode function) throws FormulaFunctionCallException
        {
            try
            {
                // With no argument, this is the same fallback that getGroupInstance gives the
                // other evaluators, including the root node when the context is at grand-total
                // level.
                if (args.length == 0)
                {
                    return HierarchyFunctionEvaluator.getGroupInstance(null, environment);
                }
                // The argument is cast straight to a field reference holding a GroupField, so only
                // group-field references are accepted on this path.
                GroupField groupField = (GroupField) ((FieldReferenceNode) args[0]).getField();
                DataRequest dataRequest = new HierarchyDataRequest.CurrentGroupInstanceRequest(groupField);
                // Unlike the no-argument path, the value comes straight from the formula context
                // without a cast to GroupInstanceValue. Only FormulaClientException can arise
                // here, so no tree exception is caught.
                return environment.getFormulaContext().getCurValue(dataRequest);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Reads a field's value at a given group instance, first adjusting summary fields so that they
     * are computed over that instance's group.
     */
    public static final class FetchValue implements FunctionEvaluator<HierarchyFunction.FetchValue>
    {
        private final static FetchValue instance = new FetchValue();

        public static final FetchValue getInstance()
        {
            return instance;
        }

        private FetchValue()
        {
        }

        /**
        * Return the value of the 2nd argument for the node
        * specified in the first argument.
        */
        public FormulaValue evaluate(FormulaValueReference[] args, FormulaEnvironment environment, HierarchyFunction.FetchValue function) throws FormulaFunctionCallException
        {
            // A null group instance gives a null result rather than an exception.
            GroupInstanceValue groupInstanceValue = (GroupInstanceValue) args[0].getFormulaValue();
            if (groupInstanceValue == null)
            {
                return null;
            }
            IContextNode contextNode = groupInstanceValue.getContextNode();
            // The second argument must be a field reference to a FieldDefinition; summaries are
            // rewritten below before the value is read.
            FieldDefinition field = (FieldDefinition)((FieldReferenceNode)args[1]).getField();

            // A summary total depends on the area it covers, so the field read from the node may
            // need to change to match the instance's level.
            if (field instanceof SummaryFieldDefinition)
            {
                SummaryFieldDefinition summaryField = (SummaryFieldDefinition)field;
                IReportDefinition reportDef = ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition();
                // A report-area summary is rebuilt as the same summary scoped to the instance's
                // own area pair. Other summaries already belong to a group level, so only the node
                // is moved down to that level.
                if (summaryField.getAreaPair().isReportArea())
                {
                    // Find which group area or report area the GroupInstanceValue
                    // passed to us is in.  Then use the current field as the current
                    // base field, and the GroupAreaPair/ReportAreaPair as the
                    // current area pair, and make a new summary field that matches
                    // all of the parameters (summary op, 2nd group level,
                    // hierarchical summary type).
                    AreaPair secondaryAreaPair = null;
                    // Percentage summaries carry a second group level, which is translated to an
                    // area pair here; for non-percentage summaries, secondaryAreaPair stays null.
                    if (summaryField.isPercentageSummary())
                    {
                        int secondGroupLevel = summaryField.getSecondGroupLevelForPercentage();
                        // Level 0 means the report area. Positive levels are 1-based while
                        // getNthGroupAreaPair is 0-based, so level 2 maps to index 1. A negative
                        // level leaves the secondary pair null.
                        if (secondGroupLevel == 0)
                            secondaryAreaPair = reportDef.getReportPair();
                        else if (secondGroupLevel > 0)
                            secondaryAreaPair = reportDef.getNthGroupAreaPair(secondGroupLevel - 1);
                    }
                    // The target area pair is found from the instance's group identifier. A
                    // grand-total summary fetched at a level-2 instance therefore becomes the
                    // matching level-2 summary.
                    AreaPair areaPair = groupInstanceToAreaPair(groupInstanceValue, environment);
                    // The field manager is asked for a summary that keeps the original's
                    // operation, parameter, operands, percentage setting and hierarchical summary
                    // type, and changes only the area pair.
                    field = summaryField.getFieldManager().getSummaryField(summaryField.getSummaryOperation(), summaryField.isPercentageSummary(), summaryField.getSummaryOperationParameter(),
                        summaryField.getSummarizedField(), summaryField.getSecondSummarizedField(), areaPair, secondaryAreaPair, summaryField.getHierarchicalSummaryType());
                }
                else
                {
                    // Move down through the first children to the summary's group level.
                    try
                    {
                        // Descends by the first child until the node reaches the summary's group
                        // level. From a level-1 instance, a level-3 summary is read at the first
                        // child of the first child. A node already at or below that level is left
                        // as it is.
                        while (contextNode.fetchGroupPath().getGroupLevel() < summaryField.getGroupLevel())
                        {
                            contextNode = contextNode.getNthChildNode(0);
                        }
                    }
                    catch (CrystalException ce)
                    {
                        // A tree error here is only logged and stops the descent, so the value is
                        // then read from whichever node had been reached.
                        logger.error("[JLin]", ce);
                    }
                }
            }
            else
            {
                try
                {
                    // A non-summary field is not read at level 0, the grand-total root, and null
                    // is returned there. Unlike the summary branch, a tree error here fails the
                    // call instead of being logged.
                    if (contextNode.fetchGroupPath().getGroupLevel() == 0)
                    {
                        return null;
                    }
                }
                catch (CrystalException e)
                {
                    throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
                }
            }

            // Reads the field, possibly rewritten above, from the node, possibly moved down above.
            return contextNode.getValue(field);
        }
    }

    /**
    * Get the group instance at the same child position under the next
    * sibling of the parent. Directly below the root, get the next sibling.
    */
    public static final class NextGen implements FunctionEvaluator<HierarchyFunction.NextGen>
    {
        private final static NextGen instance = new NextGen();

        public static final NextGen getInstance()
        {
            return instance;
        }

        private NextGen()
        {
        }

        /**
         * Takes the optional group argument, or uses the current instance, as Next does.
         */
        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.NextGen function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue groupInstance = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                IContextNode node = groupInstance.getContextNode();
                // Going to the parent and then to the parent's next sibling reaches the next block
                // of instances. The child at the same position there is the result.
                IContextNode parent = node.getParentNodeEx();
                // the parent's next sibling
                IContextNode uncle = parent.getNextNodeEx();

                if (uncle != null)
                {
                    // return the child of the uncle at the same position as node
                    int n = HierarchyFunctionEvaluator.getChildIndex(node, environment);

                    // getChildIndex finds the node's position by comparing group paths. For
                    // example, if the node is child 1 of P and P's next sibling U has children 0
                    // and 1, U's child 1 is returned. If U has only one child, the result is null.
                    if (n < uncle.getNChildrenEx())
                    {
                        IContextNode childNode = uncle.getNthChildNodeEx(n);
                        return new GroupInstanceValue(groupInstance.getGroupIdentifier(), childNode);
                    }

                    return null;
                }

                // only nodes directly below the root fall back to their own sibling
                if (parent.fetchGroupPath().getGroupLevel() != 0)
                {
                    return null;
                }

                // At the top group level the parent is the root, so the node's own next sibling is
                // used instead of a cousin.
                IContextNode nextNode = node.getNextNodeEx();

                if (nextNode == null)
                {
                    return null;
                }

                return new GroupInstanceValue(groupInstance.getGroupIdentifier(), nextNode);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
    * Get the group instance at the same child position under the previous
    * sibling of the parent. Directly below the root, get the previous sibling.
    */
    public static final class PrevGen implements FunctionEvaluator<HierarchyFunction.PrevGen>
    {
        private final static PrevGen instance = new PrevGen();

        public static final PrevGen getInstance()
        {
            return instance;
        }

        private PrevGen()
        {
        }

        /**
         * Mirrors NextGen, but looks one sibling of the parent backward instead of forward.
         */
        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.PrevGen function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue groupInstance = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                IContextNode node = groupInstance.getContextNode();

                IContextNode parent = node.getParentNodeEx();
                // getPrevNodeEx gives the parent's preceding sibling; null means there is none,
                // and the root-level fallback below then applies.
                IContextNode uncle = parent.getPrevNodeEx();

                if (uncle != null)
                {
                    int n = HierarchyFunctionEvaluator.getChildIndex(node, environment);

                    if (n < uncle.getNChildrenEx())
                    {
                        IContextNode childNode = uncle.getNthChildNodeEx(n);
                        return new GroupInstanceValue(groupInstance.getGroupIdentifier(), childNode);
                    }

                    return null;
                }

                // only nodes directly below the root fall back to their own sibling
                if (parent.fetchGroupPath().getGroupLevel() != 0)
                {
                    return null;
                }

                // Directly below the root, the node's own preceding sibling is taken, or null if
                // the node is first.
                IContextNode prevNode = node.getPrevNodeEx();

                if (prevNode == null)
                {
                    return null;
                }

                return new GroupInstanceValue(groupInstance.getGroupIdentifier(), prevNode);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Returns the group instance one level up.
     */
    public static final class Parent implements FunctionEvaluator<HierarchyFunction.Parent>
    {
        private final static Parent instance = new Parent();

        public static final Parent getInstance()
        {
            return instance;
        }

        private Parent()
        {
        }

        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.Parent function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue groupInstanceValue = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                // A node without a parent gives a null result.
                IContextNode parentContextNode = groupInstanceValue.getContextNode().getParentNodeEx();
                if (parentContextNode == null)
                {
                    return null;
                }

                // The parent is at a different group level, so its identifier is resolved through
                // the formula client, as GetNthChild does for children.
                return new GroupInstanceValue(((IReportFormulaClient)environment.getFormulaClient()).getGroupIdentifier(parentContextNode), parentContextNode);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
    * Function Evaluator for the Previous group instance function call
    */
    public static final class Previous implements FunctionEvaluator<HierarchyFunction.Previous>
    {
        private final static Previous instance = new Previous();

        public static final Previous getInstance()
        {
            return instance;
        }

        private Previous()
        {
        }

        /**
         * Mirror of Next using the preceding sibling. The group identifier is reused because
         * siblings share a group level.
         */
        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.Previous function) throws FormulaFunctionCallException
        {
            try
            {
                FormulaValueReference arg0 = null;

                if (args.length > 0)
                {
                    arg0 = args[0];
                }

                GroupInstanceValue curGroupInstanceValue = HierarchyFunctionEvaluator.getGroupInstance(arg0, environment);
                IContextNode contextNode = curGroupInstanceValue.getContextNode();
                IContextNode prevContextNode = contextNode.getPrevNodeEx();
                if (prevContextNode == null)
                {
                    return null;
                }

                return new GroupInstanceValue(curGroupInstanceValue.getGroupIdentifier(), prevContextNode);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Tests whether any ancestor of the current instance has a given group value, optionally only
     * at one group level.
     */
    public static final class HasAncestor implements FunctionEvaluator<HierarchyFunction.HasAncestor>
    {
        private final static HasAncestor instance = new HasAncestor();

        public static final HasAncestor getInstance()
        {
            return instance;
        }

        private HasAncestor()
        {
        }

        /**
         * Arguments are (group, value) or just (value); the group chooses both the starting
         * instance and the only ancestor level that is compared.
         */
        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.HasAncestor function) throws FormulaFunctionCallException
        {
            GroupField affectedGroupField;
            // A value of -1 means every ancestor level is compared. It stays -1 when no group is
            // given, or when the given group maps to the report area rather than a group area.
            int level = -1;
            int i = 0;
            IReportDefinition reportDef = ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition();

            // A field reference in the first slot is the group; otherwise the first slot already
            // holds the value to look for.
            if (args[i] instanceof FieldReferenceNode)
            {
                affectedGroupField = (GroupField)((FieldReferenceNode)args[i++]).getField();
                AreaPair areaPair = HierarchyFunctionEvaluator.getAreaPair(affectedGroupField, reportDef);
                if (areaPair instanceof AreaPair.GroupAreaPair)
                {
                    AreaPair.GroupAreaPair groupAreaPair = (AreaPair.GroupAreaPair)areaPair;
                    level = groupAreaPair.getGroupLevel();
                }
            }
            else
            {
                // Without a group argument, the start is the innermost group, the last group area
                // pair. A GroupField is built from its identifier and its condition field's type.
                AreaPair.GroupAreaPair groupAreaPair = reportDef.getNthGroupAreaPair(reportDef.getNGroupAreaPairs() - 1);
                affectedGroupField = new GroupField(groupAreaPair.getGroupIdentifier(), groupAreaPair.getGroupOptions().getConditionField().getFormulaValueType());
            }

            // i is 1 when a group was given and 0 otherwise, so the compared value is read from
            // the right slot either way.
            FormulaValue desiredValue = args[i].getFormulaValue();

            DataRequest curDataRequest = new HierarchyDataRequest.CurrentGroupInstanceRequest(affectedGroupField);

            try
            {
                // The start is the formula context's current instance of the affected group, not a
                // group-instance value passed in.
                GroupInstanceValue groupInstanceValue = (GroupInstanceValue)environment.getFormulaContext().getCurValue(curDataRequest);
                IContextNode contextNode = groupInstanceValue.getContextNode();

                for (;;)
                {
                    // The first step goes to the parent, so the starting instance itself is never
                    // compared.
                    contextNode = contextNode.getParentNodeEx();

                    int parentLevel = contextNode.fetchGroupPath().getGroupLevel();
                    // Reaching the root at level 0 without a match ends the walk with FALSE; the
                    // root's own value is not compared.
                    if (parentLevel == 0)
                    {
                        return BooleanValue.FALSE;
                    }

                    // Worked case: starting at level 4 with level 2 requested, the ancestor at
                    // level 3 is skipped, level 2 is compared, level 1 is skipped, and level 0
                    // returns FALSE.
                    if (level < 0 || parentLevel == level)
                    {
                        // Group levels are 1-based and group area pairs are 0-based, so an
                        // ancestor at level 2 is compared on the condition field of pair index 1.
                        AreaPair.GroupAreaPair pair = reportDef.getNthGroupAreaPair(parentLevel-1);
                        FormulaValue value = contextNode.getValue(pair.getGroupOptions().getConditionField());

                        // Matching uses FormulaValue.equals between the ancestor's condition value
                        // and the argument; no date or time abstraction is applied here.
                        if (value.equals(desiredValue))
                        {
                            return BooleanValue.TRUE;
                        }
                    }
                }
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
     * Like HasAncestor, but compares a chosen field on each ancestor instead of that ancestor's
     * own group condition field.
     */
    public static final class HasAncestorWith implements FunctionEvaluator<HierarchyFunction.HasAncestorWith>
    {
        private final static HasAncestorWith instance = new HasAncestorWith();

        public static final HasAncestorWith getInstance()
        {
            return instance;
        }

        private HasAncestorWith()
        {
        }

        /**
         * Arguments are (group, value, field) or (value, field); the optional group plays the same
         * role as in HasAncestor.
         */
        public FormulaValue evaluate(final FormulaValueReference[] args, final FormulaEnvironment environment, final HierarchyFunction.HasAncestorWith function) throws FormulaFunctionCallException
        {
            GroupField affectedGroupField;
            int level = -1;
            int i = 0;
            IReportDefinition reportDef = ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition();

            if (args[i] instanceof FieldReferenceNode)
            {
                affectedGroupField = (GroupField)((FieldReferenceNode)args[i++]).getField();
                AreaPair areaPair = HierarchyFunctionEvaluator.getAreaPair(affectedGroupField, reportDef);
                if (areaPair instanceof AreaPair.GroupAreaPair)
                {
                    AreaPair.GroupAreaPair groupAreaPair = (AreaPair.GroupAreaPair)areaPair;
                    level = groupAreaPair.getGroupLevel();
                }
            }
            else
            {
                AreaPair.GroupAreaPair groupAreaPair = reportDef.getNthGroupAreaPair(reportDef.getNGroupAreaPairs() - 1);
                affectedGroupField = new GroupField(groupAreaPair.getGroupIdentifier(), groupAreaPair.getGroupOptions().getConditionField().getFormulaValueType());
            }

            // The value and field slots follow the optional group, and each read advances i.
            FormulaValue desiredValue = args[i++].getFormulaValue();

            // the field whose value is compared on each ancestor
            OperandField operandField = ((FieldReferenceNode)args[i++]).getField();
            IField conditionField;
            // A group-field reference stands for that group's condition field; any other field
            // reference is used as it is.
            if (operandField instanceof GroupField)
            {
                AreaPair areaPair = HierarchyFunctionEvaluator.getAreaPair((GroupField)operandField, reportDef);
                if (!(areaPair instanceof AreaPair.GroupAreaPair))
                {
                    // A group field that resolves to the report area, or to no area, has no
                    // condition field to compare, so the call fails with no cause attached.
                    throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", null);
                }
                conditionField = ((AreaPair.GroupAreaPair)areaPair).getGroupOptions().getConditionField();
            }
            else
            {
                conditionField = (IField)operandField;
            }

            DataRequest curDataRequest = new HierarchyDataRequest.CurrentGroupInstanceRequest(affectedGroupField);

            try
            {
                GroupInstanceValue groupInstanceValue = (GroupInstanceValue)environment.getFormulaContext().getCurValue(curDataRequest);
                IContextNode contextNode = groupInstanceValue.getContextNode();

                // Same walk as HasAncestor: the parent comes first, the root returns FALSE, and
                // only the requested level is compared when one was given.
                for (;;)
                {
                    contextNode = contextNode.getParentNodeEx();

                    int parentLevel = contextNode.fetchGroupPath().getGroupLevel();
                    if (parentLevel == 0)
                    {
                        return BooleanValue.FALSE;
                    }

                    if (level < 0 || parentLevel == level)
                    {
                        // The same conditionField is read on every compared ancestor, whatever
                        // that ancestor's own group condition is.
                        FormulaValue value = contextNode.getValue(conditionField);

                        if (value.equals(desiredValue))
                        {
                            return BooleanValue.TRUE;
                        }
                    }
                }
            }
            catch (FormulaClientException e)
            {
                // Failures are logged before being rewrapped; the client error names the request
                // in its formula form.
                if (logger.isEnabledFor(Level.ERROR))
                {
                    logger.error("Could not get " + curDataRequest.getFormulaForm() + ": " + e);
                }
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
            catch (CrystalException e)
            {
                if (logger.isEnabledFor(Level.ERROR))
                {
                    logger.error("Error finding ancestor: " + e);
                }
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            }
        }
    }

    /**
    * Used to get information for GroupField as well as FieldDef
    */
    private static final GroupInstanceValue getGroupInstance(final FormulaValueReference arg0, final FormulaEnvironment environment) throws FormulaClientException
    {
        // Stays null unless one of the branches resolves a group; the group-instance value path at
        // the end is tried only in that case.
        GroupField groupField = null;

        // With no argument, the instance is resolved from the group that the formula context is
        // currently in.
        if (arg0 == null)
        {
            try
            {
                // The casts expect the report-specific context and client; a ClassCastException
                // from them is rethrown below as a FormulaClientException.
                String groupIdentifierString = ((RFCReportFormulaContext) environment.getFormulaContext()).getCurrentGroupIdentifier();

                // Grandtotal
                if (groupIdentifierString == null)
                {
                    // A null identifier means evaluation is at grand-total level, so the root node
                    // is fetched directly instead of searching for a group.
                    HierarchyDataRequest.RootNodeRequest hierarchyDataRequest = new HierarchyDataRequest.RootNodeRequest();
                    return (GroupInstanceValue) environment.getFormulaContext().getCurValue(hierarchyDataRequest);
                }

                IReportDefinition report = ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition();
                int nGroups = report.getNGroupAreaPairs();

                // Finds the group whose identifier matches; the GroupField takes its value type
                // from that group's condition field.
                for (int i = 0; i < nGroups; i++)
                {
                    AreaPair.GroupAreaPair pair = report.getNthGroupAreaPair(i);
                    if (pair.getGroupIdentifier().equals(groupIdentifierString))
                    {
                        groupField = new GroupField(groupIdentifierString, pair.getGroupOptions().getConditionField().getFormulaValueType());
                        break;
                    }
                }
            }
            catch (ClassCastException e)
            {
                throw new FormulaClientException("JRC00005147", "", ReportDefinitionResources.getFactory(), "ClassCastWhenGettingGroupInstance", e);
            }
        }
        else if (arg0 instanceof FieldReferenceNode)
        {
            // work for DF[Current] and FieldDef's
            if (((FieldReferenceNode) arg0).getField() instanceof GroupField)
            {
                groupField = (GroupField) ((FieldReferenceNode) arg0).getField();
            }
            else if (((FieldReferenceNode) arg0).getField() instanceof FieldDefinition)
            {
                // A plain field definition maps to the group whose condition field equals it, or
                // to null when no group is based on that field.
                ReportDefinition reportDefinition = ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition();
                // Returns a group field or null when no group matches.
                groupField = getGroupField((FieldDefinition) ((FieldReferenceNode) arg0).getField(), reportDefinition);
            }
        }

        // Every resolved group goes through a CurrentGroupInstanceRequest, so the result is the
        // formula context's current instance of that group rather than a fixed node.
        if (groupField != null)
        {
            DataRequest dataRequest = new HierarchyDataRequest.CurrentGroupInstanceRequest(groupField);
            return (GroupInstanceValue) environment.getFormulaContext().getCurValue(dataRequest);
        }

        // Otherwise the argument itself must evaluate to a group instance, and its value is
        // returned as it is.
        if (arg0.getFormulaValueType().equals(FormulaValueType.groupInstance))
        {
            return (GroupInstanceValue) arg0.getFormulaValue();
        }
        // Any other argument trips the assertion when assertions are enabled; otherwise null is
        // returned.
        assert (false) : "Unable to retrieve context node from: " + arg0;
        return null;
    }

    /**
    * Abstracts a date, date-time or time value by the group condition.
    *
    * The time and date value is abstracted by the series:
    *  Second, Minute, Hour, AM/PM, Day, Week, Bi-Week, Semi-Month, Month, Quarter, Semi-Year, Year
    */
    private static final FormulaValue abstractGroupValue(final FormulaValue value, final int groupCondition, final FormulaValueType dataType)
    {
        // Date only
        if (dataType.equals(FormulaValueType.date))
        {
            // Date conditions 0 to 7 run from day through year. Week, bi-week and semi-month split
            // the day of the month into blocks of 7, 14 and 15 days, counted from 0.
            DateValue d = (DateValue)value;

            switch (groupCondition)
            {
                case 0: // Day
                    return NumberValue.fromLong(d.getDay());

                case 1: // Week
                    // Day 17 gives (17-1)/7 = 2; days 1 to 7 all give 0.
                    return NumberValue.fromLong((d.getDay() - 1) / 7);

                case 2: // Bi-Week
                    // Days 1 to 14 give 0, 15 to 28 give 1, and 29 to 31 give 2.
                    return NumberValue.fromLong((d.getDay() - 1) / 14);

                case 3: // Semi-Month
                    // Days 1 to 15 give 0 and days 16 to 31 give 1; for example, day 17 gives
                    // 16/15 = 1.
                    return NumberValue.fromLong((d.getDay() - 1) / 15);

                case 4: // Month
                    return NumberValue.fromLong(d.getMonth());

                case 5: // Quarter
                    // Month 8 gives (8-1)/3 = 2 and month 12 gives 3, so quarters are numbered 0
                    // to 3.
                    return NumberValue.fromLong((d.getMonth() - 1) / 3);

                case 6: // Semi-Year
                    // Months 1 to 6 give 0 and months 7 to 12 give 1.
                    return NumberValue.fromLong((d.getMonth() - 1) / 6);

                case 7: // Year
                    return NumberValue.fromLong(d.getYear());
            }
        }

        // DateTime only
        else if (dataType.equals(FormulaValueType.dateTime))
        {
            // Date-time values use date codes 0 to 7 plus time codes 8 to 11, while pure time
            // values below number their time conditions from 0. The same condition number
            // therefore means a different unit for each data type.
            DateValue d = ((DateTimeValue) value).getDateValue();
            TimeValue t = ((DateTimeValue) value).getTimeValue();

            switch (groupCondition)
            {
                case 0: // Day
                    return NumberValue.fromLong(d.getDay());

                case 1: // Week
                    return NumberValue.fromLong((d.getDay() - 1) / 7);

                case 2: // Bi-Week
                    return NumberValue.fromLong((d.getDay() - 1) / 14);

                case 3: // Semi-Month
                    return NumberValue.fromLong((d.getDay() - 1) / 15);

                case 4: // Month
                    return NumberValue.fromLong(d.getMonth());

                case 5: // Quarter
                    return NumberValue.fromLong((d.getMonth() - 1) / 3);

                case 6: // Semi-Year
                    return NumberValue.fromLong((d.getMonth() - 1) / 6);

                case 7: // Year
                    return NumberValue.fromLong(d.getYear());

                case 8: // Second
                    return NumberValue.fromDouble(t.getSeconds());

                case 9: // Minute
                    return NumberValue.fromDouble(t.getMinutes());

                case 10: // Hour
                    return NumberValue.fromDouble(t.getHours());

                case 11: // AM/PM
                    return NumberValue.fromDouble(t.getHours() / 12);
            }
        }

        // Time only
        else if (dataType.equals(FormulaValueType.time))
        {
            // For a time field, condition 0 is seconds, whereas for a date or date-time field
            // condition 0 is day.
            TimeValue t = (TimeValue)value;

            switch (groupCondition)
            {
                case 0: // Second
                    return NumberValue.fromDouble(t.getSeconds());

                case 1: // Minute
                    return NumberValue.fromDouble(t.getMinutes());

                case 2: // Hour
                    return NumberValue.fromDouble(t.getHours());

                case 3: // AM/PM
                    return NumberValue.fromDouble(t.getHours() / 12);
            }
        }

        // Any other data type, or a condition number with no case, returns the raw value, so
        // matching then compares values exactly.
        return value;
    }

    /**
    * Get the next or previous matching node.  The definition of a matching node
    * is one that has the same abstracted condition value.
    */
    private static final GroupInstanceValue getMatchingNode(final GroupInstanceValue groupInstance, final FormulaEnvironment environment, final boolean next) throws FormulaClientException, CrystalException
    {
        IContextNode curNode = groupInstance.getContextNode();
        // Group options are looked up from the client by the instance's identifier; the condition
        // number and the condition field's type together select the abstraction.
        IGroupOptions groupOptions = ((IReportFormulaClient)environment.getFormulaClient()).getGroupOptions(groupInstance.getGroupIdentifier());

        int condition = groupOptions.getGroupCondition();
        FormulaValueType dataType = groupOptions.getConditionField().getFormulaValueType();

        // Computed once; every sibling visited is abstracted the same way and compared against
        // this value.
        FormulaValue myValue = abstractGroupValue(curNode.getValue(groupOptions.getConditionField()), condition, dataType);

        while (curNode != null)
        {
            // Walks one sibling at a time in the chosen direction, so nearer siblings are checked
            // before farther ones and the nearest match wins.
            IContextNode nextOrPrevNode = next ? curNode.getNextNodeEx() : curNode.getPrevNodeEx();
            if (nextOrPrevNode != null)
            {
                FormulaValue thisValue = abstractGroupValue(nextOrPrevNode.getValue(groupOptions.getConditionField()), condition, dataType);

                // Example: for a date group on quarter (condition 5), an August node abstracts to
                // 2, so a later September sibling (2) is returned and an October one (3) is
                // skipped. Because only month-derived numbers are kept, August of a different year
                // also matches.
                if (myValue.equals(thisValue))
                {
                    return new GroupInstanceValue(groupInstance.getGroupIdentifier(), nextOrPrevNode);
                }
            }

            // When there is no further sibling, curNode becomes null and the loop ends.
            curNode = nextOrPrevNode;
        }

        // Null means that no sibling in that direction shares the abstracted value.
        return null;
    }

    /**
    * Get the index of the given node among its parent's children, or 0 if not found
    */
    private static final int getChildIndex(final IContextNode node, final FormulaEnvironment environment) throws CrystalException
    {
        // The node's position is searched among all children of its parent, which includes the
        // node itself.
        IContextNode parent = node.getParentNodeEx();

        int nSiblings = parent.getNChildrenEx();
        // match by group path
        for (int i = 0; i < nSiblings; ++i)
        {
            // Nodes are matched by equal group paths rather than by object identity, so a
            // separately obtained node object for the same position still matches.
            if (parent.getNthChildNodeEx(i).fetchGroupPath().equals(node.fetchGroupPath()))
            {
                return i;
            }
        }
        // Returns 0 when no sibling matches, so NextGen and PrevGen then fall back to the first
        // child of the parent's sibling.
        return 0;
    }

    /**
    * Returns the group field whose condition field is the given field,
    * or null when no group matches.
    */
    private static final GroupField getGroupField(FieldDefinition field, IReportDefinition reportDef)
    {
        GroupField gf = null;
        int nStandardGroup = reportDef.getNGroupAreaPairs();

        for (int i = 0; i < nStandardGroup; i++)
        {
            AreaPair.GroupAreaPair gap = reportDef.getNthGroupAreaPair(i);

            // The field is compared with each group's condition field using equals, and the match
            // with the lowest group index wins.
            if (field.equals(gap.getGroupOptions().getConditionField()))
            {
                gf = new GroupField(gap.getGroupIdentifier(), gap.getGroupOptions().getConditionField().getFormulaValueType());
                break;
            }
        }

        return gf;
    }


    /**
    * Finds the group area pair whose identifier matches the given
    * '&'-prefixed group name, optionally enclosed in {}.
    * Null returned if no group matches.
    */
    public static final AreaPair.GroupAreaPair getGroupAreaPair(String groupName, IReportDefinition reportDef)
    {
        //strip {} around the identifier
        if (groupName.length() > 2 && groupName.charAt(0) == '{'
                && groupName.charAt(groupName.length() - 1) == '}')
        {
            // "{&Region}" becomes "&Region"; a bare "{}" of length 2 is left unchanged.
            groupName = groupName.substring(1, groupName.length() - 1);
        }

        //search normal group level
        if (groupName.charAt(0) == '&')
        {
            // Take out the '&'
            String identifier = groupName.substring(1);

            // Now do the search
            int nGroups = reportDef.getNGroupAreaPairs();

            // Only names that start with '&' are searched, with the '&' removed, so "&Region"
            // matches a group whose identifier is "Region"; names without '&' return null.
            for (int i = 0; i < nGroups; i++)
            {
                AreaPair.GroupAreaPair groupAreaPair = reportDef.getNthGroupAreaPair(i);

                if (groupAreaPair.getGroupIdentifier().equals(identifier))
                {
                    return groupAreaPair;
                }
            }
        }

        return null;
    }

    /**
    * Finds the area pair associated with groupField
    * @param  groupField Group to match area pair for.
    * @param  reportDef Report definition info.
    * @return GroupAreaPair or ReportPair associated with given group.  Null returned if no area pair found
    */
    public static final AreaPair getAreaPair(GroupField groupField, IReportDefinition reportDef)
    {
        String identifier = groupField.getGroupIdentifier();
        // A null or whitespace-only identifier names the report area itself, so the report pair is
        // returned; HasAncestor then leaves its level at -1.
        if (identifier == null || identifier.trim().length() == 0)
        {
            return reportDef.getReportPair();
        }
        // Only group area pairs are compared, and the identifier is matched against each pair's
        // group options.
        for (AreaPair pair : reportDef.getAreaPairs())
        {
            if (pair instanceof AreaPair.GroupAreaPair)
            {
                AreaPair.GroupAreaPair groupAreaPair = (AreaPair.GroupAreaPair) pair;
                if (identifier.equals(groupAreaPair.getGroupOptions().getGroupIdentifier()))
                {
                    return pair;
                }
            }
        }
        // Null when no group area has the given identifier; HasAncestorWith treats that as a
        // failure, while HasAncestor compares every level.
        return null;
    }

    /**
    * Returns the area pair of the group the given instance belongs to.
    */
    private static AreaPair groupInstanceToAreaPair(GroupInstanceValue groupInstance, FormulaEnvironment environment)
    {
        ReportDefinition reportDefinition = ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition();
        // Looks up the area pair by the instance's group identifier, so the summary rebuilt in
        // FetchValue is scoped to the instance's own group or report area.
        return reportDefinition.getAreaPairByIdentifier(groupInstance.getGroupIdentifier());
    }
}
