/*
 * Defines the hierarchy-navigation functions of the report formula language: each nested final
 * class is one function, and most of them have static factories that build variants differing only
 * in their argument list (none, a group field, or a group instance). The outer static block builds
 * every variant once and collects them in the package-visible functions array. At validation time
 * each variant checks its argument count and kinds and returns its result type: group instance,
 * array of group instances, number, boolean, or the fetched field's own type. At run time evaluate
 * casts the environment's formula client to RFCFormulaClient and hands the call to the evaluator
 * registered for the nested class, passing the function instance itself. The shared overrides keep
 * every variant out of compile-time evaluation and refuse null arguments.
 */
package com.priterio.reportformulacomponent.formulafunctions.hierarchy;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FieldReferenceNode;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.priterio.reportformulacomponent.RFCFormulaClient;
import com.priterio.reportformulacomponent.RFCSummaryFieldDefinition;

/**
 * Shared base for the nested function classes. Its constructor is private, so only the classes
 * nested here can extend it, and the four flag overrides apply to all of them unless a subclass
 * overrides one, as FetchValue does.
 */
public abstract class HierarchyFunction extends FormulaFunctionBase implements IHierarchyFunction
{
	/**
	 * Empty argument list shared by every zero-argument variant. This array and the two below are
	 * shared by reference across many instances, so changing one would change every variant built
	 * from it.
	 */
	private static final FormulaFunctionArgumentDefinition[] noArgs;
	/**
	 * One argument that accepts any field. Validation later narrows it to a group field or a group
	 * instance.
	 */
	private static final FormulaFunctionArgumentDefinition[] groupFieldArgs;
	/**
	 * One argument typed as a group instance value, for variants that start from a node already
	 * produced by another call, such as ParentNode().
	 */
	private static final FormulaFunctionArgumentDefinition[] groupInstanceArgs;
	/**
	 * Every variant built in the static block, readable by other code in this package.
	 */
	static final FormulaFunctionDefinition[] functions;

	/**
	 * Takes the display keyword, its lowercase command name and the argument definitions, and
	 * hands all three to the formula function base.
	 */
	private HierarchyFunction(String keyword, String commandName, FormulaFunctionArgumentDefinition[] arguments)
	{
		super(keyword, commandName, arguments);
	}

	/**
	 * Always false, so even a call whose arguments are all constants is left for run-time
	 * evaluation through the client's evaluator.
	 */
	@Override
	public boolean allowCompileTimeEvaluation(FormulaValueReference[] theArgs, FormulaEnvironment theEnv)
	{
		return false;
	}

	@Override
	public boolean allowNullArguments()
	{
		return false;
	}

	/**
	 * False here. FetchValue overrides it to true because its result is a field's value rather
	 * than a node.
	 */
	@Override
	public boolean isFieldValue()
	{
		return false;
	}

	@Override
	public boolean isVariableValue()
	{
		return false;
	}

	/**
	 * Shared validator for forms whose one argument is optional. Zero arguments pass. A single
	 * argument passes if its type is group instance, or if it is a field reference whose field is
	 * a GroupField. Any longer list is rejected. For example, ParentNode() and
	 * ParentNode(groupField) pass, while ParentNode(a, b) throws with the second code.
	 */
	private static final void validateZeroOrGroupFieldOrGroupInstance(FormulaValueReference[] theReferences) throws FormulaFunctionCallException
	{
		if (theReferences.length == 0 || theReferences.length == 1)
		{
			// The group-instance test comes first, so the cast to FieldReferenceNode is reached
			// only for arguments that are not group instances, such as a field written directly.
			if ((theReferences.length == 1) && (!theReferences[0].getFormulaValueType().equals(FormulaValueType.groupInstance) && !(((FieldReferenceNode)theReferences[0]).getField() instanceof GroupField)))
			{
				throw new FormulaFunctionCallException("JRC00004894", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
		}
		else
		{
			// Two or more arguments: no variant checked by this validator takes more than one.
			throw new FormulaFunctionCallException("JRC00004893", "", FormulaResources.getFactory(), "NotEnoughArguments");
		}
	}

	/**
	 * Order matters here. The three shared argument arrays are assigned before the functions array
	 * because the factories called below read them; building functions first would give those
	 * variants null argument lists. Each first factory call also initializes its nested class,
	 * which runs that class's own static block before the factory body.
	 */
	static
	{
		noArgs = new FormulaFunctionArgumentDefinition[0];
		groupFieldArgs = new FormulaFunctionArgumentDefinition[] { new CommonArguments("groupField", FormulaValueTypeReference.anyField) };
		groupInstanceArgs = new FormulaFunctionArgumentDefinition[] { new CommonArguments("groupInstance", FormulaValueTypeReference.groupInstanceValue) };
		// Most classes contribute three variants (no argument, group field, group instance).
		// CurrentNode, HasAncestor and HasAncestorWith contribute two each, and FetchValue one,
		// built through its private constructor, which the enclosing class may call.
		functions = new FormulaFunctionDefinition[] { HierarchyFunction.CurrentNode.getCurrentFromContext(), HierarchyFunction.CurrentNode.getCurrentFromSpecifiedGroup(),
				                                      HierarchyFunction.Parent.getParentFromContext(), HierarchyFunction.Parent.getParentFromCurrentOfSpecifiedGroup(), HierarchyFunction.Parent.getParentFromSpecifiedGroupInstance (),
				                                      new FetchValue(),
				                                      HierarchyFunction.HasAncestor.getHasAncestor(), HierarchyFunction.HasAncestor.getHasAncestorAtLevel(), HierarchyFunction.HasAncestorWith.getHasAncestorWith(), HierarchyFunction.HasAncestorWith.getHasAncestorWithAtLevel(),
				                                      HierarchyFunction.Previous.getPreviousFromContext(), HierarchyFunction.Previous.getPreviousFromCurrentOfSpecifiedGroup(), HierarchyFunction.Previous.getPreviousFromSpecifiedGroupInstance(),
				                                      HierarchyFunction.Next.getNextFromContext(), HierarchyFunction.Next.getNextFromCurrentOfSpecifiedGroup(), HierarchyFunction.Next.getNextFromSpecifiedGroupInstance(),
				                                      HierarchyFunction.PrevMatchingNode.getPrevCousinFromContext(), HierarchyFunction.PrevMatchingNode.getPrevCousinFromCurrentOfSpecifiedGroup(), HierarchyFunction.PrevMatchingNode.getPrevCousinFromSpecifiedGroupInstance(),
				                                      HierarchyFunction.NextMatchingNode.getNextCousinFromContext(), HierarchyFunction.NextMatchingNode.getNextCousinFromCurrentOfSpecifiedGroup(), HierarchyFunction.NextMatchingNode.getNextCousinFromSpecifiedGroupInstance(),
				                                      HierarchyFunction.GetNChildren.getNChildrenFromContext(), HierarchyFunction.GetNChildren.getNChildrenFromCurrentOfSpecifiedGroup(), HierarchyFunction.GetNChildren.getNChildrenFromSpecifiedGroupInstance(),
				                                      HierarchyFunction.GetNthChild.getNthChildFromContext(), HierarchyFunction.GetNthChild.getNthChildFromCurrentOfSpecifiedGroup(), HierarchyFunction.GetNthChild.getNthChildFromSpecifiedGroupInstance(),
				                                      HierarchyFunction.PrevGen.getPrevGenFromContext(), HierarchyFunction.PrevGen.getPrevGenFromCurrentOfSpecifiedGroup(), HierarchyFunction.PrevGen.getPrevGenFromSpecifiedGroupInstance(),
				                                      HierarchyFunction.NextGen.getNextGenFromContext(), HierarchyFunction.NextGen.getNextGenFromCurrentOfSpecifiedGroup(), HierarchyFunction.NextGen.getNextGenFromSpecifiedGroupInstance(),
				                                      HierarchyFunction.ChildNodes.getChildNodesFromContext(), HierarchyFunction.ChildNodes.getChildNodesFromCurrentOfSpecifiedGroup (), HierarchyFunction.ChildNodes.getChildNodesFromSpecifiedGroupInstance(),
				                                      HierarchyFunction.DescendantNodes.getDescendantChildNodesFromContext(), HierarchyFunction.DescendantNodes.getDescendantNodesFromCurrentOfSpecifiedGroup(), HierarchyFunction.DescendantNodes.getDescendantNodesFromSpecifiedGroupInstance() };
	}

	/**
	 * Navigation function whose result is an array of group instances rather than a single node.
	 */
	public static final class DescendantNodes extends HierarchyFunction
	{
		static HierarchyFunction getDescendantChildNodesFromContext()
		{
			return new HierarchyFunction.DescendantNodes(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getDescendantNodesFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.DescendantNodes(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getDescendantNodesFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.DescendantNodes(HierarchyFunction.groupInstanceArgs);
		}

		private DescendantNodes(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("DescendantNodes", "descendantnodes", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// The result is computed by the evaluator that the RFCFormulaClient returns for
			// DescendantNodes.class; all three variants share that evaluator and pass themselves
			// so it receives the instance being called. The cast throws ClassCastException if the
			// environment's client is not an RFCFormulaClient.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(DescendantNodes.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Argument checking is the shared zero-or-one rule; only the declared result type
			// differs from most siblings.
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			return FormulaValueType.groupInstanceArray;
		}
	}

	public static final class ChildNodes extends HierarchyFunction
	{
		static HierarchyFunction getChildNodesFromContext()
		{
			return new HierarchyFunction.ChildNodes(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getChildNodesFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.ChildNodes(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getChildNodesFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.ChildNodes(HierarchyFunction.groupInstanceArgs);
		}

		private ChildNodes(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("ChildNodes", "childnodes", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Same delegation as DescendantNodes, keyed by ChildNodes.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(ChildNodes.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			// Like DescendantNodes, this yields groupInstanceArray, while most other navigation
			// functions here yield a single groupInstance.
			return FormulaValueType.groupInstanceArray;
		}
	}

	public static final class NextGen extends HierarchyFunction
	{
		static HierarchyFunction getNextGenFromContext()
		{
			return new HierarchyFunction.NextGen(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getNextGenFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.NextGen(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getNextGenFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.NextGen(HierarchyFunction.groupInstanceArgs);
		}

		private NextGen(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("NextGenNode", "nextgennode", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// All three NextGen variants reach one evaluator keyed by NextGen.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(NextGen.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			// A single node is returned, so the result can be passed on to FetchValue or to the
			// group-instance forms of other functions.
			return FormulaValueType.groupInstance;
		}
	}

	public static final class PrevGen extends HierarchyFunction
	{
		static HierarchyFunction getPrevGenFromContext()
		{
			return new HierarchyFunction.PrevGen(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getPrevGenFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.PrevGen(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getPrevGenFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.PrevGen(HierarchyFunction.groupInstanceArgs);
		}

		private PrevGen(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("PrevGenNode", "prevgennode", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Delegates exactly like NextGen, keyed by PrevGen.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(PrevGen.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			// Same shared argument rule and single-node result as NextGen.
			return FormulaValueType.groupInstance;
		}
	}

	/**
	 * Every variant takes a trailing number, so the factories build fresh argument arrays instead
	 * of reusing groupFieldArgs or groupInstanceArgs.
	 */
	public static final class GetNthChild extends HierarchyFunction
	{
		static HierarchyFunction getNthChildFromContext()
		{
			return new HierarchyFunction.GetNthChild(new FormulaFunctionArgumentDefinition[] { CommonArguments.number });
		}

		static HierarchyFunction getNthChildFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.GetNthChild(new FormulaFunctionArgumentDefinition[] { new CommonArguments("groupField", FormulaValueTypeReference.anyField), CommonArguments.number });
		}

		static HierarchyFunction getNthChildFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.GetNthChild(new FormulaFunctionArgumentDefinition[] { new CommonArguments("groupInstance", FormulaValueTypeReference.groupInstanceValue), CommonArguments.number });
		}

		private GetNthChild(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("GetNthChildNode", "getnthchildnode", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// The evaluator keyed by GetNthChild.class receives the number as the last reference
			// in each variant.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(GetNthChild.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// The count is checked first so the index reads below stay in range.
			if (theArgs.length != 1 && theArgs.length != 2)
			{
				throw new FormulaFunctionCallException("JRC00004904", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			// The last argument must be a number: index 0 when it stands alone, index 1 after the
			// node argument. GetNthChildNode(2) and GetNthChildNode(groupField, 2) pass this test,
			// while GetNthChildNode(groupField) fails here because its only argument is not a
			// number.
			if ((theArgs.length == 1 && !theArgs[0].getFormulaValueType().equals(FormulaValueType.number)) || (theArgs.length == 2 && !theArgs[1].getFormulaValueType().equals(FormulaValueType.number)))
			{
				throw new FormulaFunctionCallException("JRC00004905", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			// With two arguments the first must be a group instance or a field reference to a
			// GroupField. As in the shared validator, the group-instance test guards the cast.
			if (theArgs.length == 2 && !theArgs[0].getFormulaValueType().equals(FormulaValueType.groupInstance)
					&& !(((FieldReferenceNode)theArgs[0]).getField() instanceof GroupField))
			{
				throw new FormulaFunctionCallException("JRC00004906", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			// Result is a single node even though a number goes in.
			return FormulaValueType.groupInstance;
		}
	}

	public static final class GetNChildren extends HierarchyFunction
	{
		static HierarchyFunction getNChildrenFromContext()
		{
			return new HierarchyFunction.GetNChildren(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getNChildrenFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.GetNChildren(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getNChildrenFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.GetNChildren(HierarchyFunction.groupInstanceArgs);
		}

		private GetNChildren(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("getNChildNodes", "getnchildnodes", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// All three variants share the evaluator keyed by GetNChildren.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(GetNChildren.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			// Returns a count, so the result type is number rather than a node.
			return FormulaValueType.number;
		}
	}

	public static final class PrevMatchingNode extends HierarchyFunction
	{
		static HierarchyFunction getPrevCousinFromContext()
		{
			return new HierarchyFunction.PrevMatchingNode(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getPrevCousinFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.PrevMatchingNode(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getPrevCousinFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.PrevMatchingNode(HierarchyFunction.groupInstanceArgs);
		}

		private PrevMatchingNode(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("PrevMatchingNode", "prevmatchingnode", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Delegates to the evaluator keyed by PrevMatchingNode.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(PrevMatchingNode.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			// Shared zero-or-one argument rule; the result is one node.
			return FormulaValueType.groupInstance;
		}
	}

	public static final class NextMatchingNode extends HierarchyFunction
	{
		static HierarchyFunction getNextCousinFromContext()
		{
			return new HierarchyFunction.NextMatchingNode(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getNextCousinFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.NextMatchingNode(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getNextCousinFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.NextMatchingNode(HierarchyFunction.groupInstanceArgs);
		}

		private NextMatchingNode(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("NextMatchingNode", "nextmatchingnode", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Delegates to the evaluator keyed by NextMatchingNode.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(NextMatchingNode.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			// Same rule and result type as PrevMatchingNode.
			return FormulaValueType.groupInstance;
		}
	}

	/**
	 * Shares its keyword and command name with HasAncestor, so the two classes differ only in
	 * their argument lists. Here the list is a value and a field, optionally preceded by a group
	 * field.
	 */
	public static final class HasAncestorWith extends HierarchyFunction
	{
		/**
		 * Argument list for the (value, field) form.
		 */
		private static final FormulaFunctionArgumentDefinition[] singleValue;
		/**
		 * Argument list for the (group field, value, field) form.
		 */
		private static final FormulaFunctionArgumentDefinition[] singleValueAtLevel;

		HasAncestorWith(FormulaFunctionArgumentDefinition[] theArgDefs)
		{
			super("HasAncestor", "hasancestor", theArgDefs);
		}

		static final HierarchyFunction.HasAncestorWith getHasAncestorWith()
		{
			return new HierarchyFunction.HasAncestorWith(HierarchyFunction.HasAncestorWith.singleValue);
		}

		static final HierarchyFunction.HasAncestorWith getHasAncestorWithAtLevel()
		{
			return new HierarchyFunction.HasAncestorWith(HierarchyFunction.HasAncestorWith.singleValueAtLevel);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Only two or three arguments reach the detailed checks; any other count throws the
			// last code in this method.
			if (theArgs.length == 2 || theArgs.length == 3)
			{
				// i ends as the index of the value argument: 0 without a leading group field, 1
				// after one.
				int i = 0;
				// i++ sits in the right operand of &&, so it runs only when the first argument is
				// a field reference. A leading GroupField moves i to 1, a reference to any other
				// field throws, and an argument that is not a field reference leaves i at 0. Trace
				// (groupField, 5, amountField): i becomes 1, and the length of 3 then equals i +
				// 2. Trace (5, amountField): i stays 0, and the length of 2 equals i + 2.
				if ((theArgs[i] instanceof FieldReferenceNode) && !(((FieldReferenceNode)theArgs[i++]).getField() instanceof GroupField))
				{
					throw new FormulaFunctionCallException("JRC00004902", "", FormulaResources.getFactory(), "NotEnoughArguments");
				}
				// The value and the field must both follow a leading group field. For example, with
				// (group field, value, field), the value's type is compared to the field's type.
				// The value must have the same type as the field it is matched against.
				if (theArgs.length != i + 2 || !theArgs[i].getFormulaValueType().equals(theArgs[i + 1].getFormulaValueType()))
				{
					// Thrown, for example, for (groupField, 5): i is 1, so three arguments are
					// needed. It is also thrown when the value's type differs from the field's
					// type.
					throw new FormulaFunctionCallException("JRC00004903", "", FormulaResources.getFactory(), "NotEnoughArguments");
				}
			}
			else
			{
				throw new FormulaFunctionCallException("JRC00004901", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			// Result is a boolean for every accepted form.
			return FormulaValueType.bool;
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Uses its own evaluator keyed by HasAncestorWith.class, separate from HasAncestor
			// despite the shared keyword.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(HasAncestorWith.class).evaluate(theReferences, theEnv, this);
		}

		/**
		 * Runs when the class is first initialized, which the outer static block triggers through
		 * the factory calls, so both arrays are set before either factory reads them.
		 */
		static
		{
			singleValue = new FormulaFunctionArgumentDefinition[] { CommonArguments.anyValue, CommonArguments.anyField };
			singleValueAtLevel = new FormulaFunctionArgumentDefinition[] { CommonArguments.anyField, CommonArguments.anyValue, CommonArguments.anyField };
		}
	}

	/**
	 * Takes a value, optionally preceded by a group field. It shares its keyword with
	 * HasAncestorWith.
	 */
	public static final class HasAncestor extends HierarchyFunction
	{
		private static final FormulaFunctionArgumentDefinition[] anyLevel;
		private static final FormulaFunctionArgumentDefinition[] specificLevel;

		static final HierarchyFunction.HasAncestor getHasAncestor()
		{
			return new HierarchyFunction.HasAncestor(HierarchyFunction.HasAncestor.anyLevel);
		}

		static final HierarchyFunction.HasAncestor getHasAncestorAtLevel()
		{
			return new HierarchyFunction.HasAncestor(HierarchyFunction.HasAncestor.specificLevel);
		}

		private HasAncestor(FormulaFunctionArgumentDefinition[] theArgDefs)
		{
			super("HasAncestor", "hasancestor", theArgDefs);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// One or two arguments pass the count check; any other count throws the second code.
			if (theArgs.length == 1 || theArgs.length == 2)
			{
				int i = 0;
				// Only the first argument is inspected: a field reference whose field is not a
				// GroupField is rejected, and anything else passes. i is advanced by the same
				// short-circuit as in HasAncestorWith but is never read afterwards.
				if ((theArgs[i] instanceof FieldReferenceNode) && !(((FieldReferenceNode)theArgs[i++]).getField() instanceof GroupField))
				{
					throw new FormulaFunctionCallException("JRC00004900", "", FormulaResources.getFactory(), "NotEnoughArguments");
				}
			}
			else
			{
				throw new FormulaFunctionCallException("JRC00004899", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			return FormulaValueType.bool;
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Delegates to the evaluator keyed by HasAncestor.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(HasAncestor.class).evaluate(theReferences, theEnv, this);
		}

		/**
		 * Initialized on the class's first use, before either factory reads these arrays.
		 */
		static
		{
			// anyLevel is the (value) form; specificLevel is the (group field, value) form.
			anyLevel = new FormulaFunctionArgumentDefinition[] { CommonArguments.anyValue };
			specificLevel = new FormulaFunctionArgumentDefinition[] { CommonArguments.anyField, CommonArguments.anyValue };
		}
	}

	/**
	 * Reads a field's value at a given group instance. It has a single fixed pair of arguments, so
	 * there are no factories, and the outer static block calls the private constructor directly.
	 */
	public static final class FetchValue extends HierarchyFunction
	{
		private FetchValue()
		{
			super("FetchValue", "fetchvalue", new FormulaFunctionArgumentDefinition[] { new CommonArguments("groupInstance", FormulaValueTypeReference.groupInstanceValue), CommonArguments.anyField });
		}

		@Override
		public boolean isFieldValue()
		{
			// True because the result is a field's value, unlike every other function here.
			return true;
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Delegates to the evaluator keyed by FetchValue.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(FetchValue.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Exactly two arguments are required: the node and the field.
			if (theArgs.length != 2)
			{
				throw new FormulaFunctionCallException("JRC00004897", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			// The node must already be typed as a group instance, such as the result of
			// ParentNode(). Unlike the shared validator, a group field written directly is not
			// accepted here.
			if (!theArgs[0].getFormulaValueType().equals(FormulaValueType.groupInstance))
			{
				throw new FormulaFunctionCallException("JRC00004898", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			// The second argument is taken to be a field reference. Its field decides both the
			// summary bookkeeping and the result type.
			FieldReferenceNode fa = (FieldReferenceNode)theArgs[1];
			OperandField opf = fa.getField();
			// A summary field read this way is recorded during validation: the formula info is
			// flagged as depending on a contextless summary, and the field is added to it, so the
			// dependency is known before any evaluation runs.
			if (opf instanceof RFCSummaryFieldDefinition)
			{
				theEnv.getFormulaInfo().setDependsOnContextlessSummary(true);
				theEnv.getFormulaInfo().addContextlessSummary(opf);
			}
			// The result type is the fetched field's own type, so FetchValue(node, aNumberField)
			// validates as number.
			return fa.getFormulaValueType();
		}
	}

	public static final class Parent extends HierarchyFunction
	{
		static HierarchyFunction getParentFromContext()
		{
			return new HierarchyFunction.Parent(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getParentFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.Parent(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getParentFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.Parent(HierarchyFunction.groupInstanceArgs);
		}

		private Parent(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("ParentNode", "parentnode", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// All three Parent variants reach one evaluator keyed by Parent.class, which receives
			// this instance along with the arguments.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(Parent.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			// Shared zero-or-one argument rule; the parent is returned as a single group instance.
			return FormulaValueType.groupInstance;
		}
	}

	public static final class Next extends HierarchyFunction
	{
		static HierarchyFunction getNextFromContext()
		{
			return new HierarchyFunction.Next(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getNextFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.Next(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getNextFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.Next(HierarchyFunction.groupInstanceArgs);
		}

		private Next(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("NextNode", "nextnode", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Delegates to the evaluator keyed by Next.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(Next.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			// Same argument rule and single-node result as Parent.
			return FormulaValueType.groupInstance;
		}
	}

	public static final class Previous extends HierarchyFunction
	{
		static HierarchyFunction getPreviousFromContext()
		{
			return new HierarchyFunction.Previous(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getPreviousFromCurrentOfSpecifiedGroup()
		{
			return new HierarchyFunction.Previous(HierarchyFunction.groupFieldArgs);
		}

		static HierarchyFunction getPreviousFromSpecifiedGroupInstance()
		{
			return new HierarchyFunction.Previous(HierarchyFunction.groupInstanceArgs);
		}

		private Previous(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("PrevNode", "prevnode", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Delegates to the evaluator keyed by Previous.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(Previous.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			HierarchyFunction.validateZeroOrGroupFieldOrGroupInstance(theArgs);
			// Same argument rule and single-node result as Next.
			return FormulaValueType.groupInstance;
		}
	}

	/**
	 * Has only two variants: no argument or a group field. There is no group-instance form.
	 */
	public static final class CurrentNode extends HierarchyFunction
	{
		static HierarchyFunction getCurrentFromContext()
		{
			return new HierarchyFunction.CurrentNode(HierarchyFunction.noArgs);
		}

		static HierarchyFunction getCurrentFromSpecifiedGroup()
		{
			return new HierarchyFunction.CurrentNode(HierarchyFunction.groupFieldArgs);
		}

		private CurrentNode(FormulaFunctionArgumentDefinition[] arguments)
		{
			super("CurrentNode", "currentnode", arguments);
		}

		@Override
		public FormulaValue evaluate(FormulaValueReference[] theReferences, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// Both variants share the evaluator keyed by CurrentNode.class.
			return ((RFCFormulaClient)theEnv.getFormulaClient()).getFunctionEvaluator(CurrentNode.class).evaluate(theReferences, theEnv, this);
		}

		@Override
		public FormulaValueType validate(FormulaValueReference[] theArgs, FormulaEnvironment theEnv) throws FormulaFunctionCallException
		{
			// More than one argument is rejected before the single argument is inspected.
			if (theArgs.length > 1)
			{
				throw new FormulaFunctionCallException("JRC00004895", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			// A lone argument must be a field reference to a GroupField. Unlike the shared
			// validator, a group-instance argument is not an accepted alternative here.
			if (theArgs.length == 1 && !(((FieldReferenceNode)theArgs[0]).getField() instanceof GroupField))
			{
				throw new FormulaFunctionCallException("JRC00004896", "", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			// The current node comes back as a group instance, which FetchValue and the
			// group-instance forms of the other functions accept as input.
			return FormulaValueType.groupInstance;
		}
	}
}
