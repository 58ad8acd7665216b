package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import java.util.List;

/**
 * Base of the passes that walk an expression tree.
 */
public abstract class TreeProcessor
{
    FormulaEnvironment environment;

    TreeProcessor(FormulaEnvironment formulaEnvironment)
    {
        this.environment = formulaEnvironment;
    }

    /**
     * A number operand as a currency: a value is converted at once, any other operand stays.
     */
    public ExpressionNode coerceToCurrency(ExpressionNode operand)
    {
        if (operand instanceof ValueNode && operand.getFormulaValue() != null)
        {
            return new ValueNode(operand, FormulaValue.coerceToCurrency(operand.getFormulaValue()));
        }
        return operand;
    }

    public FormulaException newFormulaException(String text, String text2, String text3, ExpressionNode expressionTree)
    {
        return new FormulaException(text, text2, FormulaResources.getFactory(), text3);
    }

    public FormulaException newFormulaException(String text, String text2, String text3, String[] stringArray, ExpressionNode expressionTree)
    {
        return new FormulaException(text, text2, FormulaResources.getFactory(), text3, stringArray);
    }

    public FormulaException newFormulaException(String text, FormulaClientException ex, FieldNode expressionTree)
    {
        return new FormulaException(text, ex);
    }

    /**
     * Processes a tree: its children first, then the node by its type. The operations that
     * this pass does not know leave their node as it is.
     */
    ExpressionNode process(ExpressionNode expressionTree) throws FormulaException
    {
        return expressionTree == null ? null : this.processInternal(expressionTree);
    }

    ExpressionNode processInternal(ExpressionNode expressionTree) throws FormulaException
    {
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
        case Not:
        {
            UnaryOperatorNode node = (UnaryOperatorNode) expressionTree;
            return this.processNotBoolean(node, this.process(node.get(0)));
        }
        case Equal:
        case NotEqual:
        case LessThan:
        case GreaterThan:
        case NotLessThan:
        case NotGreaterThan:
        case In:
        case RangeTo:
        {
            BinaryOperatorNode node = (BinaryOperatorNode) expressionTree;
            ExpressionNode left = this.process(node.getLeftOperand());
            ExpressionNode right = this.process(node.getRightOperand());
            switch (expressionTree.nodeType)
            {
            case Equal:
            case NotEqual:
                return this.processEqualValues(node, left, right);
            case In:
                return this.processValueInRange(node, left, right, true);
            case RangeTo:
                return this.processValuesToBoundedRange(node, left, right);
            default:
                return this.processCompareValues(node, left, right);
            }
        }
        default:
            return expressionTree;
        }
    }

    ExpressionNode process(ExpressionNode expressionTree, ExpressionNode child) throws FormulaException
    {
        return this.processInternal(expressionTree);
    }

    ExpressionNode process(ExpressionNode expressionTree, List<ExpressionNode> children) throws FormulaException
    {
        return this.processInternal(expressionTree);
    }

    ExpressionNode process(ExpressionNode expressionTree, ExpressionNode[] childArray) throws FormulaException
    {
        return this.processInternal(expressionTree);
    }

    ExpressionNode processAddArrays(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAddDateTimeToNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDateTime) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAddDateToNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDate) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAddDateToTime(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDate) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAddNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAddStrings(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAddTimeToNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsTime) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAndValues(MultiOperatorNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processArray(ParentNode expressionTree, ExpressionNode[] children) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAssignSubscriptedVariable(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processAssignVariable(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processCaseClause(ConditionalNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processCaseSequence(ParentNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processComma(MultiOperatorNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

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

    ExpressionNode processDivideNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        return expressionTree;
    }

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

    ExpressionNode processFor(ConditionalNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processForCondition(ForConditionNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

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

    ExpressionNode processModulusNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        return expressionTree;
    }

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

    ExpressionNode processOptionLoop(OptionLoopNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processOrValues(MultiOperatorNode expressionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processRedimArray(RedimNode expressionTree, ExpressionNode variableTree, ExpressionNode dimensionTree) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processSelect(ConditionalNode inExpressionTree) throws FormulaException
    {
        return inExpressionTree;
    }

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

    ExpressionNode processValueInArray(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processValueInRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processValueInRangeArray(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        return expressionTree;
    }

    ExpressionNode processValueIsNull(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        return expressionTree;
    }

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
        return this.sameChildren(expressionTree, java.util.Arrays.asList(children));
    }

    /**
     * True where the node has exactly these children, the same objects in the same order.
     */
    public boolean sameChildren(ParentNode expressionTree, List<ExpressionNode> children)
    {
        if (expressionTree.size() != children.size())
        {
            return false;
        }
        for (int i = 0; i < children.size(); ++i)
        {
            if (expressionTree.get(i) != children.get(i))
            {
                return false;
            }
        }
        return true;
    }

    public ExpressionNode updateOperand(UnaryOperatorNode expressionTree, ExpressionNode operand)
    {
        if (expressionTree.get(0) != operand)
        {
            expressionTree.set(0, operand);
        }
        return expressionTree;
    }

    public ExpressionNode updateOperands(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand)
    {
        expressionTree.set(0, leftOperand);
        expressionTree.set(1, rightOperand);
        return expressionTree;
    }

    public ExpressionNode updateOperands(MultiOperatorNode expressionTree, List<ExpressionNode> children)
    {
        for (int i = 0; i < children.size(); ++i)
        {
            expressionTree.set(i, children.get(i));
        }
        return expressionTree;
    }
}
