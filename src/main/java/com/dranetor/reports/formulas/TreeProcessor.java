package com.dranetor.reports.formulas;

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

    public ExpressionNode coerceToCurrency(ExpressionNode operand)
    {
        // TODO: behaviour
        return null;
    }

    public FormulaException newFormulaException(String text, String text2, String text3, ExpressionNode expressionTree)
    {
        // TODO: behaviour
        return null;
    }

    public FormulaException newFormulaException(String text, String text2, String text3, String[] stringArray, ExpressionNode expressionTree)
    {
        // TODO: behaviour
        return null;
    }

    public FormulaException newFormulaException(String text, FormulaClientException ex, FieldNode expressionTree)
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode process(ExpressionNode expressionTree, ExpressionNode child) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAddArrays(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAddDateTimeToNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDateTime) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAddDateToNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDate) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAddDateToTime(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDate) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAddNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAddStrings(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAddTimeToNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsTime) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAndValues(MultiOperatorNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processArray(ParentNode expressionTree, ExpressionNode[] children) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAssignSubscriptedVariable(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processAssignVariable(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processCaseClause(ConditionalNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processCaseSequence(ParentNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processComma(MultiOperatorNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processCompareValueToRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processCompareValues(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processCurrenciesToCurrencies(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processCustomFunctionDefinition(CustomFunctionDefinitionNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processDateArrayToDateTimeRangeArray(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processDateToDateTimeRange(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processDateToEndOfDayDateTime(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processDatesToDateTimes(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processDefaultClause(ConditionalNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processDivideNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processDoWhile(ConditionalNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processEqualValues(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processEqvBooleans(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processExitFor(LeafNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processExitFunction(LeafNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processExitWhile(LeafNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processExponentiateNumbers(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processFieldReferenceNode(FieldNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processFieldValueNode(FieldNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processFor(ConditionalNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processForCondition(ForConditionNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processFunctionCall(FunctionNode expressionTree, ExpressionNode[] argumentArray) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processIdentityCurrency(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processIdentityNumber(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processIfClause(ConditionalNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processIfSequence(ParentNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processImpBooleans(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processInternal(ExpressionNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processLikeOneOf(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processLikePattern(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processModulusNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processMultiplyNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processNegateCurrency(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processNegateNumber(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processNormalizeNumerics(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processNotBoolean(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processNumbersToCurrencies(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processOptionLoop(OptionLoopNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processOrValues(MultiOperatorNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processRedimArray(RedimNode expressionTree, ExpressionNode variableTree, ExpressionNode dimensionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSelect(ConditionalNode inExpressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSemicolon(MultiOperatorNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processStartsWith(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processStartsWithOneOf(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processStringInString(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubscriptArrayByNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubscriptArrayByRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubscriptArrayVariableReference(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubscriptStringByNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubscriptStringByRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubtractDateAndNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubtractDateTimeAndNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubtractDateTimes(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubtractDates(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubtractNumerics(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubtractTimeAndNumber(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processSubtractTimes(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processValueInArray(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processValueInRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processValueInRangeArray(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processValueIsNull(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processValueNode(ValueNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processValueToArray(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processValueToRange(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processValueToUnboundedRange(UnaryOperatorNode expressionTree, ExpressionNode operand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processValuesToBoundedRange(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processVariableReferenceNode(VariableNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processVariableValueNode(VariableNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processWhile(ConditionalNode expressionTree) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    ExpressionNode processXorBooleans(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // TODO: behaviour
        return null;
    }

    public boolean sameChildren(ParentNode expressionTree, ExpressionNode[] children)
    {
        // TODO: behaviour
        return false;
    }

    public ExpressionNode updateOperand(UnaryOperatorNode expressionTree, ExpressionNode operand)
    {
        // TODO: behaviour
        return null;
    }

    public ExpressionNode updateOperands(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand)
    {
        // TODO: behaviour
        return null;
    }

    public ExpressionNode updateOperands(MultiOperatorNode expressionTree, List<ExpressionNode> children)
    {
        // TODO: behaviour
        return null;
    }


}
