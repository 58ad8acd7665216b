/*
 * Walks an expression tree and hands each node to an overridable hook chosen by its node type, or
 * for an operator by the operation already set on it. Every hook here returns the node it was
 * given, so a subclass overrides only the hooks it needs, and any node it leaves alone comes back
 * as it was. For operators, function calls, arrays and redim statements, the children are
 * processed before the hook runs and arrive as arguments, but the node still holds its old
 * children. The update and sameChildren helpers let a hook put the processed children back into
 * the node in place. Control-flow nodes get no processed children and must call process on their
 * own parts.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import java.util.List;

/**
 * Base of the passes that walk an expression tree.
 */
public abstract class TreeProcessor
{
    /**
     * Set once by the constructor and open to subclasses in this package.
     */
    FormulaEnvironment environment;

    /**
     * The constructor is package-private, so every subclass must live in this package.
     */
    TreeProcessor(FormulaEnvironment formulaEnvironment)
    {
        this.environment = formulaEnvironment;
    }

    /**
     * A number operand as a currency: a value is converted at once, any other operand stays.
     */
    public ExpressionNode coerceToCurrency(ExpressionNode operand)
    {
        // Only a value node that actually carries a value is converted; a value node with a null
        // value, and any other operand such as a field or an unresolved expression, is returned as
        // it came.
        if (operand instanceof ValueNode && operand.getFormulaValue() != null)
        {
            // A new node is built from the operand and the converted value; the operand passed in
            // is not changed by this method.
            return new ValueNode(operand, FormulaValue.coerceToCurrency(operand.getFormulaValue()));
        }
        return operand;
    }

    /**
     * Builds an exception from three strings and the resource factory from FormulaResources; text3
     * goes in last.
     */
    public FormulaException newFormulaException(String text, String text2, String text3, ExpressionNode expressionTree)
    {
        return new FormulaException(text, text2, FormulaResources.getFactory(), text3);
    }

    /**
     * Same as the overload above, with an extra array of strings passed on to the exception.
     */
    public FormulaException newFormulaException(String text, String text2, String text3, String[] stringArray, ExpressionNode expressionTree)
    {
        return new FormulaException(text, text2, FormulaResources.getFactory(), text3, stringArray);
    }

    /**
     * Wraps a client exception together with a message.
     */
    public FormulaException newFormulaException(String text, FormulaClientException ex, FieldNode expressionTree)
    {
        return new FormulaException(text, ex);
    }

    /**
     * Processes a tree: each node by its kind, an operator by the operation that the binder gave
     * it. The operands of an operator, the arguments of a call, the elements of an array and the
     * parts of a redim are processed first; the nodes that decide which of their parts run (the
     * logical operators, statement lists, conditionals and loops) process them themselves.
     */
    ExpressionNode process(ExpressionNode expressionTree) throws FormulaException
    {
        // A null tree gives null without reaching any hook; hooks can therefore call process on
        // optional parts without checking them first.
        return expressionTree == null ? null : this.processInternal(expressionTree);
    }

    /**
     * Null is checked here too, because the overloads below call this method directly rather than
     * through process.
     */
    ExpressionNode processInternal(ExpressionNode expressionTree) throws FormulaException
    {
        if (expressionTree == null)
        {
            return null;
        }
        // A node whose type is listed here goes to its hook at once; any other type falls through
        // to the operator checks after the switch.
        switch (expressionTree.nodeType)
        {
        case Value:
            return this.processValueNode((ValueNode) expressionTree);
        case FieldValue:
            return this.processFieldValueNode((FieldNode) expressionTree);
        case FieldReference:
            return this.processFieldReferenceNode((FieldNode) expressionTree);
        case VariableValue:
            return this.processVariableValueNode((VariableNode) expressionTree);
        case VariableReference:
            return this.processVariableReferenceNode((VariableNode) expressionTree);
        case Semicolon:
            return this.processSemicolon((MultiOperatorNode) expressionTree);
        case Comma:
            return this.processComma((MultiOperatorNode) expressionTree);
        case And:
            return this.processAndValues((MultiOperatorNode) expressionTree);
        case Or:
            return this.processOrValues((MultiOperatorNode) expressionTree);
        case Array:
            // The elements are processed in order into a new array before the hook runs; the array
            // node itself still holds its old elements until the hook puts the new ones back.
            return this.processArray((ParentNode) expressionTree, this.processChildren((ParentNode) expressionTree));
        case IfSequence:
            return this.processIfSequence((ParentNode) expressionTree);
        case IfClause:
            return this.processIfClause((ConditionalNode) expressionTree);
        case Select:
            return this.processSelect((ConditionalNode) expressionTree);
        case CaseSequence:
            return this.processCaseSequence((ParentNode) expressionTree);
        case CaseClause:
            return this.processCaseClause((ConditionalNode) expressionTree);
        case DefaultClause:
            return this.processDefaultClause((ConditionalNode) expressionTree);
        case BeginningConditionWhile:
        case NoExitBeginningConditionWhile:
            return this.processWhile((ConditionalNode) expressionTree);
        case EndConditionWhile:
            return this.processDoWhile((ConditionalNode) expressionTree);
        case For:
            return this.processFor((ConditionalNode) expressionTree);
        case ForCondition:
            return this.processForCondition((ForConditionNode) expressionTree);
        case ExitWhile:
            return this.processExitWhile((LeafNode) expressionTree);
        case ExitFor:
            return this.processExitFor((LeafNode) expressionTree);
        case ExitFunction:
            return this.processExitFunction((LeafNode) expressionTree);
        case OptionLoop:
            return this.processOptionLoop((OptionLoopNode) expressionTree);
        // The redim hook receives the processed variable and dimension; the node keeps its old
        // children unless the hook replaces them, for instance through the setters on the redim
        // node.
        case Redim:
        {
            RedimNode node = (RedimNode) expressionTree;
            // The variable is processed before the dimension, so any effect of the variable's hook
            // comes first.
            ExpressionNode variable = this.process(node.getVariable());
            return this.processRedimArray(node, variable, this.process(node.getDimension()));
        }
        case CustomFunctionDefinition:
            return this.processCustomFunctionDefinition((CustomFunctionDefinitionNode) expressionTree);
        case FunctionCall:
            // Arguments are processed left to right before the call hook, which gets them in the
            // same order and the same number as the node has children.
            return this.processFunctionCall((FunctionNode) expressionTree, this.processChildren((ParentNode) expressionTree));
        // Text is returned untouched and has no hook, so no subclass can change text nodes through
        // this dispatch.
        case Text:
            return expressionTree;
        // Operator node types have no case of their own; they are handled by the instanceof checks
        // below.
        default:
            break;
        }
        // A unary operator's single operand is child 0 and is processed before the operation is
        // chosen.
        if (expressionTree instanceof UnaryOperatorNode)
        {
            UnaryOperatorNode node = (UnaryOperatorNode) expressionTree;
            return this.processUnary(node, this.process(node.get(0)));
        }
        // The left operand is processed before the right one, in written order, whatever the
        // reversed flag says.
        if (expressionTree instanceof BinaryOperatorNode)
        {
            BinaryOperatorNode node = (BinaryOperatorNode) expressionTree;
            ExpressionNode left = this.process(node.getLeftOperand());
            return this.processBinary(node, left, this.process(node.getRightOperand()));
        }
        // A node that matches neither a listed type nor an operator class comes back unchanged.
        return expressionTree;
    }

    /**
     * Makes a fresh array of the same length as the node's child list; a null child stays null
     * because process returns null for it. The node's own children are not touched here.
     */
    private ExpressionNode[] processChildren(ParentNode node) throws FormulaException
    {
        ExpressionNode[] children = new ExpressionNode[node.size()];
        for (int i = 0; i < children.length; ++i)
        {
            children[i] = this.process(node.get(i));
        }
        return children;
    }

    /**
     * The operation of a unary operator; one built by hand without an operation is taken by its
     * node type.
     */
    private ExpressionNode processUnary(UnaryOperatorNode node, ExpressionNode operand) throws FormulaException
    {
        // The binder's operation takes precedence; the node type is only consulted when no
        // operation was set.
        OperatorNode.Operation operation = node.operation;
        if (operation == null)
        {
            switch (node.nodeType)
            {
            case Not:
                operation = OperatorNode.Operation.NotBoolean;
                break;
            case IsNull:
                operation = OperatorNode.Operation.ValueIsNull;
                break;
            case UpTo:
            case UpToExcludeEnd:
            case UpFrom:
            case UpFromExcludeStart:
                operation = OperatorNode.Operation.ValueToUnboundedRange;
                break;
            default:
                // A unary node type with no operation and no fallback is returned as it stands;
                // the operand processed by the caller is dropped.
                return node;
            }
        }
        // Each operation maps to exactly one hook, which receives the node and the processed
        // operand.
        switch (operation)
        {
        case NotBoolean:
            return this.processNotBoolean(node, operand);
        case NegateNumber:
            return this.processNegateNumber(node, operand);
        case NegateCurrency:
            return this.processNegateCurrency(node, operand);
        case IdentityNumber:
            return this.processIdentityNumber(node, operand);
        case IdentityCurrency:
            return this.processIdentityCurrency(node, operand);
        case ValueIsNull:
            return this.processValueIsNull(node, operand);
        case NumbersToCurrencies:
            return this.processNumbersToCurrencies(node, operand);
        case CurrenciesToCurrencies:
            return this.processCurrenciesToCurrencies(node, operand);
        case DatesToDateTimes:
            return this.processDatesToDateTimes(node, operand);
        case DateToEndOfDayDateTime:
            return this.processDateToEndOfDayDateTime(node, operand);
        case DateToDateTimeRange:
            return this.processDateToDateTimeRange(node, operand);
        case DateArrayToDateTimeRangeArray:
            return this.processDateArrayToDateTimeRangeArray(node, operand);
        case ValueToRange:
            return this.processValueToRange(node, operand);
        case ValueToArray:
            return this.processValueToArray(node, operand);
        case NormalizeNumerics:
            return this.processNormalizeNumerics(node, operand);
        case ValueToUnboundedRange:
            return this.processValueToUnboundedRange(node, operand);
        // An operation with no unary hook returns the node unchanged.
        default:
            return node;
        }
    }

    /**
     * The operation of a binary operator. The operations that take a date, a value or a
     * subscripted variable first get it first; reversed says that it stands on the right. One
     * built by hand without an operation is taken by its node type.
     */
    private ExpressionNode processBinary(BinaryOperatorNode node, ExpressionNode left, ExpressionNode right) throws FormulaException
    {
        // As for unary operators, a set operation wins and only a missing one falls back to the
        // node type.
        OperatorNode.Operation operation = node.operation;
        if (operation == null)
        {
            switch (node.nodeType)
            {
            // Equal and NotEqual share one operation, and the four orderings share another, so the
            // hooks must read the node type to tell which comparison is meant.
            case Equal:
            case NotEqual:
                operation = OperatorNode.Operation.EqualValues;
                break;
            case LessThan:
            case GreaterThan:
            case NotLessThan:
            case NotGreaterThan:
                operation = OperatorNode.Operation.CompareValues;
                break;
            case In:
                operation = OperatorNode.Operation.ValueInRange;
                break;
            case RangeTo:
            case RangeExcludeStart:
            case RangeExcludeEnd:
            case RangeExcludeBoth:
                operation = OperatorNode.Operation.ValuesToBoundedRange;
                break;
            default:
                // Any other binary node type without an operation is returned unchanged, and both
                // processed operands are dropped.
                return node;
            }
        }
        // When reversed is set, the operand the hook expects first was written on the right.
        // Example: for a number plus a date with reversed true, first is the date from the right,
        // second is the number from the left, and the hook receives false as its side flag.
        boolean leftFirst = !node.reversed;
        ExpressionNode first = leftFirst ? left : right;
        ExpressionNode second = leftFirst ? right : left;
        switch (operation)
        {
        // The currency flag lets one hook serve both numeric and currency forms: AddNumbers passes
        // false and AddCurrencies passes true to the same method.
        case AddNumbers:
            return this.processAddNumerics(node, left, right, false);
        case AddCurrencies:
            return this.processAddNumerics(node, left, right, true);
        case AddStrings:
            return this.processAddStrings(node, left, right);
        case AddArrays:
            return this.processAddArrays(node, left, right);
        case AddDateToNumber:
            // Only the hooks that take a side flag receive first and second; every other hook
            // receives left and right as written.
            return this.processAddDateToNumber(node, first, second, leftFirst);
        case AddDateToTime:
            return this.processAddDateToTime(node, first, second, leftFirst);
        case AddTimeToNumber:
            return this.processAddTimeToNumber(node, first, second, leftFirst);
        case AddDateTimeToNumber:
            return this.processAddDateTimeToNumber(node, first, second, leftFirst);
        case SubtractNumbers:
            return this.processSubtractNumerics(node, left, right, false);
        case SubtractCurrencies:
            return this.processSubtractNumerics(node, left, right, true);
        case SubtractDateAndNumber:
            return this.processSubtractDateAndNumber(node, left, right);
        case SubtractDates:
            return this.processSubtractDates(node, left, right);
        case SubtractTimeAndNumber:
            return this.processSubtractTimeAndNumber(node, left, right);
        case SubtractTimes:
            return this.processSubtractTimes(node, left, right);
        case SubtractDateTimeAndNumber:
            return this.processSubtractDateTimeAndNumber(node, left, right);
        case SubtractDateTimes:
            return this.processSubtractDateTimes(node, left, right);
        case MultiplyNumbers:
            return this.processMultiplyNumerics(node, left, right, false);
        case MultiplyCurrencies:
            return this.processMultiplyNumerics(node, left, right, true);
        case DivideNumbers:
            return this.processDivideNumerics(node, left, right, false);
        case DivideCurrencies:
            return this.processDivideNumerics(node, left, right, true);
        case ModulusNumbers:
            return this.processModulusNumerics(node, left, right, false);
        case ModulusCurrencies:
            return this.processModulusNumerics(node, left, right, true);
        case ExponentiateNumbers:
            return this.processExponentiateNumbers(node, left, right);
        case EqualValues:
            return this.processEqualValues(node, left, right);
        case CompareValues:
            return this.processCompareValues(node, left, right);
        case CompareValueToRange:
            // For range and membership tests, first is the value and second the range or array,
            // and leftIsValue tells the hook on which side the value was written.
            return this.processCompareValueToRange(node, first, second, leftFirst);
        case ValueInRange:
            return this.processValueInRange(node, first, second, leftFirst);
        case ValueInArray:
            return this.processValueInArray(node, first, second, leftFirst);
        case ValueInRangeArray:
            return this.processValueInRangeArray(node, first, second, leftFirst);
        case StringInString:
            return this.processStringInString(node, left, right);
        case StartsWith:
            return this.processStartsWith(node, left, right);
        case StartsWithOneOf:
            return this.processStartsWithOneOf(node, left, right);
        case LikePattern:
            return this.processLikePattern(node, left, right);
        case LikeOneOf:
            return this.processLikeOneOf(node, left, right);
        case XorBooleans:
            return this.processXorBooleans(node, left, right);
        case EqvBooleans:
            return this.processEqvBooleans(node, left, right);
        case ImpBooleans:
            return this.processImpBooleans(node, left, right);
        case ValuesToBoundedRange:
            // A bounded range built from two values keeps written order, so the left operand is
            // the start and the right one the end.
            return this.processValuesToBoundedRange(node, left, right);
        case SubscriptStringByNumber:
            return this.processSubscriptStringByNumber(node, left, right);
        case SubscriptStringByRange:
            return this.processSubscriptStringByRange(node, left, right);
        case SubscriptArrayByNumber:
            return this.processSubscriptArrayByNumber(node, left, right);
        case SubscriptArrayByRange:
            return this.processSubscriptArrayByRange(node, left, right);
        case SubscriptArrayVariableReference:
            return this.processSubscriptArrayVariableReference(node, left, right);
        case AssignVariable:
            return this.processAssignVariable(node, left, right);
        case AssignSubscriptedVariable:
            return this.processAssignSubscriptedVariable(node, left, right);
        // An operation with no binary hook returns the node unchanged.
        default:
            return node;
        }
    }

    /**
     * Dispatches the tree as the one-argument form does; the result depends only on the tree.
     */
    ExpressionNode process(ExpressionNode expressionTree, ExpressionNode child) throws FormulaException
    {
        return this.processInternal(expressionTree);
    }

    /**
     * Dispatches the tree as the one-argument form does; the result depends only on the tree.
     */
    ExpressionNode process(ExpressionNode expressionTree, List<ExpressionNode> children) throws FormulaException
    {
        return this.processInternal(expressionTree);
    }

    /**
     * Dispatches the tree as the one-argument form does; the result depends only on the tree.
     */
    ExpressionNode process(ExpressionNode expressionTree, ExpressionNode[] childArray) throws FormulaException
    {
        return this.processInternal(expressionTree);
    }

    /**
     * Every hook from here down returns its node unchanged. An override that wants the processed
     * operands kept must write them back, for instance with updateOperands; otherwise they are
     * lost and the node keeps its old children.
     */
    ExpressionNode processAddArrays(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * leftOperand is the date-time whichever side it was written on, and leftIsDateTime is true
     * when that was the left.
     */
    ExpressionNode processAddDateTimeToNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDateTime) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * leftOperand is the date and rightOperand the number after the reversed swap; leftIsDate
     * records the written order.
     */
    ExpressionNode processAddDateToNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDate) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * leftOperand is the date and rightOperand the time, reordered by the reversed flag;
     * leftIsDate records whether the date was written on the left.
     */
    ExpressionNode processAddDateToTime(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDate) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Serves the AddNumbers and AddCurrencies operations; currency tells them apart.
     */
    ExpressionNode processAddNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAddStrings(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * leftOperand is the time and rightOperand the number, reordered by the reversed flag;
     * leftIsTime records the written order.
     */
    ExpressionNode processAddTimeToNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsTime) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * No children are processed before this hook, so an override decides which operands to process
     * and may leave later ones unprocessed.
     */
    ExpressionNode processAndValues(MultiOperatorNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * children holds the processed elements, one for each child of the node, in order.
     */
    ExpressionNode processArray(ParentNode expressionTree, ExpressionNode[] children) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * The subscripted target on the left was processed like any operand before this hook, so the
     * reference hooks have already seen it.
     */
    ExpressionNode processAssignSubscriptedVariable(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * The variable on the left has already gone through its reference or value hook before this
     * one runs.
     */
    ExpressionNode processAssignVariable(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Receives the clause without processing its condition or body; an override processes them
     * itself.
     */
    ExpressionNode processCaseClause(ConditionalNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processCaseSequence(ParentNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Receives the comma node with its operands unprocessed.
     */
    ExpressionNode processComma(MultiOperatorNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * leftOperand is the value and rightOperand the range after the reversed swap; leftIsValue
     * records the written order.
     */
    ExpressionNode processCompareValueToRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processCompareValues(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processCurrenciesToCurrencies(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * The definition's body is not processed before this hook.
     */
    ExpressionNode processCustomFunctionDefinition(CustomFunctionDefinitionNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processDateArrayToDateTimeRangeArray(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processDateToDateTimeRange(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processDateToEndOfDayDateTime(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processDatesToDateTimes(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processDefaultClause(ConditionalNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Serves DivideNumbers and DivideCurrencies; currency tells them apart.
     */
    ExpressionNode processDivideNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Reached only for the end-condition loop; both beginning-condition kinds go to processWhile
     * instead.
     */
    ExpressionNode processDoWhile(ConditionalNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processEqualValues(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processEqvBooleans(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * The exit nodes are leaves, so there are no children to process first.
     */
    ExpressionNode processExitFor(LeafNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processExitFunction(LeafNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processExitWhile(LeafNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processExponentiateNumbers(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processFieldReferenceNode(FieldNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processFieldValueNode(FieldNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * The loop's parts are not processed before this hook; the for-condition node inside reaches
     * processForCondition only when an override processes it.
     */
    ExpressionNode processFor(ConditionalNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processForCondition(ForConditionNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * argumentArray holds the processed arguments in order, as many as the node has children.
     */
    ExpressionNode processFunctionCall(FunctionNode expressionTree, ExpressionNode[] argumentArray) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processIdentityCurrency(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processIdentityNumber(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processIfClause(ConditionalNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processIfSequence(ParentNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processImpBooleans(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processLikeOneOf(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processLikePattern(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Serves ModulusNumbers and ModulusCurrencies; currency tells them apart.
     */
    ExpressionNode processModulusNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Serves MultiplyNumbers and MultiplyCurrencies; currency tells them apart.
     */
    ExpressionNode processMultiplyNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processNegateCurrency(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processNegateNumber(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processNormalizeNumerics(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processNotBoolean(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processNumbersToCurrencies(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * The option node is passed with its parts unprocessed.
     */
    ExpressionNode processOptionLoop(OptionLoopNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Like the and-hook, gets its operands unprocessed so an override controls which of them run.
     */
    ExpressionNode processOrValues(MultiOperatorNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * variableTree and dimensionTree are the processed children, produced in that order.
     */
    ExpressionNode processRedimArray(RedimNode expressionTree, ExpressionNode variableTree, ExpressionNode dimensionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * The select node's condition and cases are left for an override to process.
     */
    ExpressionNode processSelect(ConditionalNode inExpressionTree) throws FormulaException
    {
        return inExpressionTree;
    }

    /**
     * Statement lists are passed unprocessed so an override runs their statements in order itself.
     */
    ExpressionNode processSemicolon(MultiOperatorNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processStartsWith(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processStartsWithOneOf(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processStringInString(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubscriptArrayByNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubscriptArrayByRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubscriptArrayVariableReference(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubscriptStringByNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubscriptStringByRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubtractDateAndNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubtractDateTimeAndNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubtractDateTimes(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubtractDates(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Serves SubtractNumbers and SubtractCurrencies; currency tells them apart.
     */
    ExpressionNode processSubtractNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubtractTimeAndNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSubtractTimes(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * leftOperand is the value and rightOperand the array after the reversed swap; leftIsValue
     * records the written order.
     */
    ExpressionNode processValueInArray(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * leftOperand is the value and rightOperand the range after the reversed swap.
     */
    ExpressionNode processValueInRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * leftOperand is the value and rightOperand the array of ranges after the reversed swap.
     */
    ExpressionNode processValueInRangeArray(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processValueIsNull(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Value nodes reach this hook directly and have no children to process.
     */
    ExpressionNode processValueNode(ValueNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processValueToArray(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processValueToRange(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processValueToUnboundedRange(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processValuesToBoundedRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processVariableReferenceNode(VariableNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processVariableValueNode(VariableNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    /**
     * Reached for both beginning-condition loop kinds; an override must read the node type to tell
     * them apart.
     */
    ExpressionNode processWhile(ConditionalNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processXorBooleans(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    public boolean sameChildren(ParentNode expressionTree, ExpressionNode[] children)
    {
        // The array is wrapped by Arrays.asList rather than copied, then compared by the list
        // form.
        return this.sameChildren(expressionTree, java.util.Arrays.asList(children));
    }

    /**
     * True where the node has exactly these children, the same objects in the same order.
     */
    public boolean sameChildren(ParentNode expressionTree, List<ExpressionNode> children)
    {
        // A different count means different children. Example: a node with three children against
        // a list of two gives false without comparing any element.
        if (expressionTree.size() != children.size())
        {
            return false;
        }
        for (int i = 0; i < children.size(); ++i)
        {
            // Elements are compared by identity, not equals: a processed child that is a new but
            // equal node counts as a change.
            if (expressionTree.get(i) != children.get(i))
            {
                return false;
            }
        }
        return true;
    }

    public ExpressionNode updateOperand(UnaryOperatorNode expressionTree, ExpressionNode operand)
    {
        // The operand is stored only when it is a different object from the current child; the
        // same node is returned either way.
        if (expressionTree.get(0) != operand)
        {
            expressionTree.set(0, operand);
        }
        return expressionTree;
    }

    public ExpressionNode updateOperands(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand)
    {
        // Both children are always overwritten, even when the operands are the same objects as
        // before.
        expressionTree.set(0, leftOperand);
        expressionTree.set(1, rightOperand);
        return expressionTree;
    }

    /**
     * The node with these children in place of its own, which may be fewer.
     */
    public ExpressionNode updateOperands(MultiOperatorNode expressionTree, List<ExpressionNode> children)
    {
        // The children are replaced only when they differ in count or identity. Example: a comma
        // node with three children given a list of two gets the two as its new children.
        if (!this.sameChildren(expressionTree, children))
        {
            expressionTree.setChildren(children);
        }
        return expressionTree;
    }
}
