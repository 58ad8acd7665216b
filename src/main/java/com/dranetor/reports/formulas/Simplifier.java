package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.NumberUtil;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.FormulaValueUtil;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>The Formula Language Simplifier.</p>
 *
 * <p>Evaluates the parts of a formula expression tree whose values are known and replaces
 * them in the tree by value nodes. An instance created with 'mustSimplifyToValue' reduces
 * a tree to a single value ('simplifyToValue'); otherwise it returns the simplified tree
 * ('simplify').</p>
 */
@SuppressWarnings("unchecked")
class Simplifier extends TreeProcessor
{
    /**
     * Debug and error logging for field values read from the formula context, and for the handling
     * of null field values in getNullFieldValue.
     */
    private static final Logger fieldLogger = Logger.getLogger
        (Simplifier.class.getName() + ".Fields");
    /**
     * Logs values read, set or redimensioned for variables whose scope is not local; local
     * variables are never logged.
     */
    private static final Logger variableLogger = Logger.getLogger
        (Simplifier.class.getName() + ".Variables");
    /**
     * Logs the function calls made during simplification, their results, and the errors they raise
     * or that are set aside until evaluation time.
     */
    private static final Logger functionLogger = Logger.getLogger
        (Simplifier.class.getName() + ".Functions");

    /**
     * Fixed at construction. True makes the instance evaluate a whole tree to a value through
     * simplifyToValue; false makes it fold known parts through simplify. Each public entry point
     * throws IllegalStateException in the wrong mode, and many handlers branch on this flag.
     */
    private final boolean mustSimplifyToValue;
    /**
     * Set by the two-argument simplify before traversal starts. processFieldValueNode reads it to
     * decide whether a formula field with no current value is replaced by its own simplified
     * definition.
     */
    private boolean expandFormulas;

    /**
     * Passes the environment to TreeProcessor. The inherited 'environment' reference used
     * throughout supplies the formula context, the formula info, the formula state and the array
     * and node pools.
     */
    public Simplifier(FormulaEnvironment env, boolean mustSimplifyToValue)
    {
        super(env);
        this.mustSimplifyToValue = mustSimplifyToValue;
    }


    /**
     * Simplifies an expression tree, evaluating the sub-expressions whose values are known.
     *
     * @param expressionTree is the tree to be simplified.
     * @return the simplified expression tree.
     */
    public ExpressionNode simplify(ExpressionNode expressionTree) throws FormulaException
    {
        // Keeps formula fields unexpanded. Like the overload below, it throws
        // IllegalStateException if this instance was built for simplifyToValue.
        return simplify(expressionTree, false);
    }

    /**
     * In addition to {@link #simplify(ExpressionNode)}, simplifies the expanded formula definitions
     * for operand fields.
     * @param expressionTree The tree to be simplified.
     * @param expandFormulas Should we expand the definitions of formula fields?
     * @return The simplified tree.
     */
    public ExpressionNode simplify(ExpressionNode expressionTree,
                                   boolean expandFormulas) throws FormulaException
    {
        // Only a folding instance may use this entry point. A value-mode instance throws here
        // before any field is changed or any state is pushed.
        if (mustSimplifyToValue)
        {
            throw new IllegalStateException("This 'Simplifier' instance does not support 'simplify'.");
        }

        // Be sure to set this variable before calling simplify()!
        this.expandFormulas = expandFormulas;

        // Passes no locals or arguments. In value mode those would initialise the formula state,
        // which folding mode does not push.
        return simplify(expressionTree, null, null);
    }

    /**
     * Evaluates an expression tree to a value.
     *
     * @param expressionTree is the tree to be evaluated.
     * @return the value of the tree, or 'null' if the value is null or could not be determined.
     */
    public FormulaValue simplifyToValue(ExpressionNode expressionTree) throws FormulaException
    {
        // Evaluates with no local variables and no arguments supplied to the formula state.
        return simplifyToValue(expressionTree, null, null);
    }

    /**
     * Evaluates the tree with the given locals and arguments installed in a freshly pushed formula
     * state, then unwraps the single value node the traversal must produce. It returns null when
     * the traversal gives no tree, when it gives a node that is not a value (after an assertion),
     * or when reading the value hits a null field whose null treatment interrupts evaluation.
     */
    public FormulaValue simplifyToValue(ExpressionNode expressionTree,
                                        FormulaVariable[] locals,
                                        FormulaValueReference[] arguments) throws FormulaException
    {
        if (!mustSimplifyToValue)
        {
            throw new IllegalStateException("This 'Simplifier' instance does not support 'simplifyToValue'.");
        }

        // The push and the pop of the formula state both happen inside this call, so only the
        // resulting tree survives it.
        expressionTree = simplify(expressionTree, locals, arguments);

        if (expressionTree == null)
        {
            return null;
        }

        if (expressionTree.nodeType != ExpressionNodeType.Value)
        {
            CrystalAssert.ASSERT(false, "Simplification failed to produce a value node.");
            return null;
        }

        try
        {
            // getFormulaValue may substitute for a null stored value: a field value gets the
            // formula's null treatment, and a variable value gets the zero value of its type.
            return getFormulaValue((ValueNode) expressionTree);
        }
        catch (NullValueException e)
        {
            // Reached when the formula's null treatment interrupts evaluation on a null field
            // value; the whole formula then gives null.
            return null;
        }
        finally
        {
            // Runs on every path out of the try, the null-treatment path included, and returns the
            // pooled node.
            ValueNode.release((ValueNode) expressionTree);
        }
    }

    /**
     * Traversal shared by both modes. It resets the loop counter and limit, pushes a formula state
     * only in value mode, and converts control-flow exceptions that escape the whole tree: a stray
     * Exit While or Exit For becomes a formula error, Exit Function yields the value of the
     * return-value statement, and a null-treatment interruption yields a null value node.
     */
    private ExpressionNode simplify(ExpressionNode expressionTree,
                                    FormulaVariable[] locals,
                                    FormulaValueReference[] arguments) throws FormulaException
    {
        // Initialize the number-of-loop-iterations counter.
        nLoopIterations = 0;

        //  Initialize the maximum number of loop iterations.
        maxNLoopIterations = 100000;

        // Push a new formula state.
        if (mustSimplifyToValue)
        {
            // The push is paired with termFormulaState in the finally, so the state is popped even
            // when the traversal throws.
            environment.getFormulaInfo().initFormulaState(locals, arguments);
        }

        // The limit of 100000 passes set above holds for this call only, since each call resets
        // both the counter and the limit; processOptionLoop can replace the limit while the
        // formula runs.
        try
        {
            // Process the expression tree.
            return process(expressionTree);
        }
        catch (ExitWhileException ex)
        {
            // An Exit While that reaches this point was not caught by any enclosing While or Do
            // loop, so it is reported against the whole tree.
            throw newFormulaException("JRC00000443", "", "MishandledExitWhile", expressionTree);
        }
        catch (ExitForException ex)
        {
            // Likewise an Exit For with no enclosing For loop to stop it.
            throw newFormulaException("JRC00000444", "", "MishandledExitFor", expressionTree);
        }
        catch (ExitFunctionException ex)
        {
            // "Exit Function" is handled only in a basic syntax custom function whose last
            // statement is the return value; that statement gives the result.
            CrystalAssert.ASSERT(environment.getFormula().getFormulaInfo().getSyntax() == FormulaInfo.Syntax.basicSyntax &&
                   environment.getFormula().isCustomFunction());
            // The root is taken to be a parent whose last child is the return-value variable node.
            // This catch runs before the finally pops the formula state, so processing that node
            // still reads the value assigned before the exit.
            ParentNode header = (ParentNode)expressionTree;
            ExpressionNode lastChild = header.get(header.size() - 1);
            CrystalAssert.ASSERT(((VariableNode)lastChild).isReturnValue());
            return processInternal(lastChild);
        }
        catch (NullValueException ex)
        {
            // The null treatment stopped evaluation, so the whole tree becomes a null value node,
            // which simplifyToValue turns into a null result.
            return newValueNode(expressionTree, null);
        }
        finally
        {
            // Pop the formula state.
            if (mustSimplifyToValue)
            {
                // Always paired with the push above, even when an exception propagates.
                environment.getFormulaInfo().termFormulaState();
            }
        }
    }

    /**
     * In value mode every processed subtree must reduce to one node type from a fixed set, listed
     * below by numeric type value. Any other result means the handler could not reduce it, and it
     * is reported as 'SimplificationFailed' with the result's text. In folding mode whatever the
     * handler built is returned unchecked.
     */
    @Override
    ExpressionNode processInternal(ExpressionNode expressionTree) throws FormulaException
    {
        ExpressionNode result = super.processInternal(expressionTree);
        if (mustSimplifyToValue && result != null)
            switch (result.nodeType.value())
            {
                case 1:
                case 130:
                case 137:
                case 138:
                case 139:
                case 145:
                    break;
                default:
                    throw newFormulaException("JRC00000445",
                        "", "SimplificationFailed", new String[] {result.toString()}, expressionTree);
            }

        return result;
    }

    /**
     * Single-child form of the release-on-failure wrapper below.
     */
    @Override
    ExpressionNode process(ExpressionNode expressionTree, ExpressionNode child) throws FormulaException
    {
        return process(expressionTree, child, null);
    }

    // A version of 'process' for routines that pass the result of one call to 'process' to
    // another: if processing fails, the given child trees are released.
    ExpressionNode process(ExpressionNode expressionTree,
                           ExpressionNode child1, ExpressionNode child2) throws FormulaException
    {
        try
        {
            ExpressionNode result = processInternal(expressionTree);
            // Nulling both children after success stops the finally from releasing nodes that the
            // caller, or the returned tree, now owns. If processInternal throws, this line is
            // skipped and any value-node child is released.
            child1 = child2 = null;
            return result;
        }
        finally
        {
            // Release the child trees. It is redundant to do so upon successful return.
            if (child1 instanceof ValueNode)
            {
                ValueNode.release((ValueNode) child1);
            }
            if (child2 instanceof ValueNode)
            {
                ValueNode.release((ValueNode) child2);
            }
        }
    }

    /**
     * List form of the same rule: if processing throws, every value node in children is released;
     * on success none is.
     */
    @Override
    ExpressionNode process(ExpressionNode expressionTree, List<ExpressionNode> children) throws FormulaException
    {
        List<ExpressionNode> temp = children;
        try
        {
            ExpressionNode result = processInternal(expressionTree);
            // On success the children pass to the caller, so the finally skips them.
            temp = null;
            return result;
        }
        finally
        {
            // Release the child trees. It is redundant to do so upon successful return.
            if (temp != null)
            {
                int length = temp.size();
                for (int i = 0; i < length; i++)
                {
                    ExpressionNode child = temp.get(i);
                    if (child instanceof ValueNode)
                    {
                        ValueNode.release((ValueNode) child);
                    }
                }
            }
        }
    }

    /**
     * Array form of the same release-on-failure rule.
     */
    @Override
    ExpressionNode process(ExpressionNode expressionTree, ExpressionNode[] childArray) throws FormulaException
    {
        ExpressionNode[] temp = childArray;
        try
        {
            ExpressionNode result = processInternal(expressionTree);
            temp = null;
            return result;
        }
        finally
        {
            // Release the child trees. It is redundant to do so upon successful return.
            if (temp != null)
            {
                int length = temp.length;
                for (int i = 0; i < length; i++)
                {
                    ExpressionNode child = temp[i];
                    if (child instanceof ValueNode)
                    {
                        ValueNode.release((ValueNode) child);
                    }
                }
            }
        }
    }

    //  ----------------------------
    //  Leaf (terminal) Nodes
    //  ----------------------------

    @Override
    ExpressionNode processValueNode(ValueNode expressionTree) throws FormulaException
    {
        // A value node can not be simplified.
        return expressionTree;
    }

    /**
     * Reads the field's current value from the formula context. A known value becomes a value node
     * tagged with the field. An unknown value is replaced by the field's simplified definition
     * when expandFormulas is set and the field is a FormulaDefinition; otherwise, in value mode,
     * it becomes a null value node tagged with the field, and in folding mode the node is left as
     * is. A client exception is logged and rethrown as a formula error.
     */
    @Override
    ExpressionNode processFieldValueNode(FieldNode expressionTree) throws FormulaException
    {
        OperandField field = expressionTree.getField();

        // Try to get the current value of the field. A null return value means that the
        // value is not available.
        try
        {
            // Get the current value.
            FormulaValue value = environment.getFormulaContext().getCurValue(field);

            if (fieldLogger.isDebugEnabled())
            {
                fieldLogger.debug("The current value of field " + field.getFormulaForm() + " is: " + value);
            }

            if (value != null)
            {
                // The value must have the type of the field.
                if (value.getFormulaValueType() != expressionTree.getFormulaValueType())
                {
                    CrystalAssert.ASSERT(false, "Formula context returned the wrong type of value for a field.");
                    // The assertion only flags the mismatch. Evaluation continues with the value
                    // coerced to the field's type, and fails with 'WrongFieldValueType' only when
                    // coerce gives null.
                    value = FormulaValue.coerce(value, expressionTree.getFormulaValueType());
                    if (value == null)
                    {
                        throw newFormulaException("JRC00000446", "", "WrongFieldValueType", expressionTree);
                    }
                }

                // Success! The current value of the field is known.
                ValueNode result = newValueNode(expressionTree, value);
                // The field stays on the node so that an IsNull test can apply
                // FormulaService.isNull with this field to the value.
                result.setField(field);
                return result;
            }
        }
        catch (FormulaClientException ex)
        {
            if (fieldLogger.isEnabledFor(Level.ERROR))
            {
                fieldLogger.error("Could not get the current value of field " + field.getFormulaForm() + ": " + ex);
            }
            // The client exception becomes the cause of a formula error placed at this field node.
            throw newFormulaException("", ex, expressionTree);
        }

        // The current value of the field is not available. A formula field may be replaced
        // by its simplified definition.
        if ((field instanceof FormulaDefinition) && expandFormulas)
        {
            FormulaDefinition formula = (FormulaDefinition) field;
            // The definition's own simplify is called with the current formula context and true,
            // and its result replaces the field node in the tree.
            return formula.getFormulaInfo().simplify(environment.getFormulaContext(), true);
        }

        // If our client asks us to evaluate the value, we return a "null" value AND set
        // the field reference to point to the field. If our client does not insist on
        // our evaluating the value, we simply return the expression tree with no change.
        if (mustSimplifyToValue)
        {
            // A null value node tagged with the field, so that getNullFieldValue can later test
            // this field and name it when applying the formula's null treatment.
            ValueNode result = newValueNode(expressionTree, null);
            result.setField(field);
            return result;
        }
        else
        {
            // Folding mode leaves the field to be read at run time.
            return expressionTree;
        }
    }

    /**
     * A reference names the field rather than reading it, so nothing is evaluated.
     */
    @Override
    ExpressionNode processFieldReferenceNode(FieldNode expressionTree) throws FormulaException
    {
        return expressionTree; // nothing unsimplifiable about a reference to a field
    }

    /**
     * Value mode reads the variable from the formula state pushed by simplify. Even a null value
     * becomes a value node tagged with the variable, and getFormulaValue gives the type's zero
     * value for a node marked as a variable value. Folding mode keeps the node, because variable
     * values exist only while the formula runs.
     */
    @Override
    ExpressionNode processVariableValueNode(VariableNode expressionTree) throws FormulaException
    {
        if (mustSimplifyToValue)
        {
            FormulaVariable variable = expressionTree.getVariable();
            FormulaValue value = environment.getFormulaState().getVariableValue(variable);

            if (variableLogger.isDebugEnabled() && variable.getScope() != FormulaVariable.Scope.local)
            {
                variableLogger.debug("The value of " + variable.getScope() + " variable '" +
                                     variable.getName() + "' is: " + value);
            }

            ValueNode result = newValueNode(expressionTree, value);
            result.setVariable(variable);
            return result;
        }
        else
        {
            return expressionTree;
        }
    }

    /**
     * Like a field reference, a variable reference is a target to be written, not a value to be
     * read.
     */
    @Override
    ExpressionNode processVariableReferenceNode(VariableNode expressionTree) throws FormulaException
    {
        return expressionTree; // nothing unsimplifiable about a reference to a variable
    }

    //  ----------------------------
    //  Unary Operators
    //  ----------------------------

    @Override
    ExpressionNode processValueIsNull(UnaryOperatorNode expressionTree,
                                      ExpressionNode operand) throws FormulaException
    {
        // A known value is tested with FormulaService.isNull together with the field the value
        // node carries, if any. A field reference asks the formula context whether its current
        // value is null. In any other case the test stays for run time with its operand
        // simplified.
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            // From here the local operandValueNode owns the node, and the finally releases it
            // whether the test succeeds or throws.
            operand = null;
            FormulaValue operandValue = operandValueNode.getFormulaValue();
            try
            {
                // A field that does not allow null values raises an exception for a null value.
                return newValueNode(expressionTree, BooleanValue.fromBoolean(isNull(operandValue,
                    operandValueNode.getField())));
            }
            catch (OperandField.NullNotAllowedException ex)
            {
                handleFormulaProgrammingError("", ex, operandValueNode);
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else if (operand.nodeType == ExpressionNodeType.FieldReference)
        {
            FieldNode operandFieldNode = (FieldNode) operand;
            OperandField field = null;
            try
            {
                // Ask the formula context whether the current value of the field is null.
                // A value that is not null, or any answer when evaluating, gives the result.
                field = operandFieldNode.getField();
                // A 'not null' answer decides the test in either mode. A 'null' answer decides it
                // only in value mode; in folding mode the test is kept for run time.
                boolean result = environment.getFormulaContext().isCurValueNull(field);
                if (!result || mustSimplifyToValue)
                {
                    // A context answer of null is overturned when isNull, asked about a null value
                    // for this field, says false; the result is then false.
                    if (result && !isNull(null, field))
                    {
                        result = false;
                    }
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
                }
            }
            catch (FormulaClientException ex)
            {
                // Client failures from the context become formula errors placed at the field
                // reference node.
                throw newFormulaException("", ex, operandFieldNode);
            }
            catch (OperandField.NullNotAllowedException ex)
            {
                handleFormulaProgrammingError("", ex, operandFieldNode);
            }
        }

        // We can not make a final decision on whether the value is not or is null. We can leave the
        // expression tree as is or further simplify the operand.
        return updateOperand(expressionTree, operand);
    }

    /**
     * Whether the value counts as null for the given field.
     *
     * @param value is the passed value.
     * @param field is the field the value belongs to.
     * @return true if the value is null for the field.
     */
    private boolean isNull(CrystalValue value, OperandField field) throws OperandField.NullNotAllowedException
    {
        // Delegates to FormulaService.isNull with the formula context, passing null as the final
        // argument. It may throw NullNotAllowedException, which callers turn into a programming
        // error.
        return FormulaService.isNull(value, field, environment.getFormulaContext(),null);
    }

    /**
     * A known operand is converted by FormulaValue.coerceToCurrency after getFormulaValue's null
     * substitution. An unknown operand keeps the conversion node with its simplified operand.
     */
    @Override
    ExpressionNode processNumbersToCurrencies(UnaryOperatorNode expressionTree,
                                              ExpressionNode operand) throws FormulaException
    {
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                return newValueNode(expressionTree, FormulaValue.coerceToCurrency(getFormulaValue(operandValueNode)));
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    /**
     * Returns the operand in place of the conversion node, so the conversion disappears from the
     * tree whether or not the operand is a value; no ownership changes hands.
     */
    @Override
    ExpressionNode processCurrenciesToCurrencies(UnaryOperatorNode expressionTree,
                                                 ExpressionNode operand) throws FormulaException
    {
        return operand;
    }

    /**
     * A known operand goes through FormulaValue.coerceToDateTime; an unknown one keeps the
     * conversion node.
     */
    @Override
    ExpressionNode processDatesToDateTimes(UnaryOperatorNode expressionTree,
                                           ExpressionNode operand) throws FormulaException
    {
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                return newValueNode(expressionTree, FormulaValue.coerceToDateTime(getFormulaValue(operandValueNode)));
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    /**
     * A known date becomes its end-of-day date-time, and a null date stays null. The cast expects
     * the operand's value to be a DateValue.
     */
    @Override
    ExpressionNode processDateToEndOfDayDateTime(UnaryOperatorNode expressionTree,
                                                 ExpressionNode operand) throws FormulaException
    {
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                DateValue dateValue = (DateValue) getFormulaValue(operandValueNode);
                if (dateValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, dateValue.getEndOfDayDateTimeValue());
                }
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    /**
     * A known date becomes an inclusive range running from its start-of-day date-time to its
     * end-of-day date-time, so any time within that day lies in the range. A null date stays null.
     */
    @Override
    ExpressionNode processDateToDateTimeRange(UnaryOperatorNode expressionTree,
                                              ExpressionNode operand) throws FormulaException
    {
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                DateValue dateValue = (DateValue) getFormulaValue(operandValueNode);
                if (dateValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, RangeValue.fromStartAndEndValues(dateValue.getStartOfDayDateTimeValue(),
                                                                             dateValue.getEndOfDayDateTimeValue(),
                                                                             true, true));
                }
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    /**
     * Maps each date of a known array to the same whole-day inclusive range that
     * processDateToDateTimeRange builds, keeping the array's length. Null elements are not
     * written, and a null array gives null.
     */
    @Override
    ExpressionNode processDateArrayToDateTimeRangeArray(UnaryOperatorNode expressionTree,
                                                        ExpressionNode operand) throws FormulaException
    {
                                              if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                ArrayValue arrayValue = (ArrayValue) getFormulaValue(operandValueNode);
                if (arrayValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    ArrayValue array = arrayValue;
                    int length = array.getLength();
                    // Scratch storage from the environment's pool. It is disposed in the inner
                    // finally only after ArrayValue.fromArray has built the result from it.
                    FormulaValue[] elements = ArrayPool.getFormulaValueArray(length, environment);
                    try
                    {
                        for (int i = 0; i < length; i++)
                        {
                            if (array.get(i) != null)
                            {
                                DateValue dateValue = (DateValue)array.get(i);
                                elements[i] = RangeValue.fromStartAndEndValues(dateValue.getStartOfDayDateTimeValue(),
                                        dateValue.getEndOfDayDateTimeValue(), true, true);
                            }
                        }

                        return newValueNode(expressionTree, ArrayValue.fromArray(elements, FormulaValueType.dateTimeRange));
                    }
                    finally
                    {
                        ArrayPool.dispose(elements, environment);
                    }
                }
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }
    /**
     * A known value goes through FormulaValue.coerceToRange; an unknown one keeps the node.
     */
    @Override
    ExpressionNode processValueToRange(UnaryOperatorNode expressionTree,
                                  ExpressionNode operand) throws FormulaException
    {
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                return newValueNode(expressionTree, FormulaValue.coerceToRange(getFormulaValue(operandValueNode)));
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    /**
     * A known value goes through FormulaValue.coerceToArray; an unknown one keeps the node.
     */
    @Override
    ExpressionNode processValueToArray(UnaryOperatorNode expressionTree,
                                  ExpressionNode operand) throws FormulaException
    {
      if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                return newValueNode(expressionTree, FormulaValue.coerceToArray(getFormulaValue(operandValueNode)));
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    /**
     * Shares negateNumerics with the currency form; the flag only chooses the type of the result.
     */
    @Override
    ExpressionNode processNegateNumber(UnaryOperatorNode expressionTree,
                                       ExpressionNode operand) throws FormulaException
    {
        return negateNumerics(expressionTree, operand, false);
    }

    @Override
    ExpressionNode processNegateCurrency(UnaryOperatorNode expressionTree,
                                         ExpressionNode operand) throws FormulaException
    {
        return negateNumerics(expressionTree, operand, true);
    }

    /**
     * Negates a known scaled value and rebuilds it as currency or number, depending on the flag; a
     * null value stays null. Example: 2.5 is scaled as 250, negated to -250, and fromScaledDouble
     * gives -2.5.
     */
    private ExpressionNode negateNumerics(UnaryOperatorNode expressionTree,
                                          ExpressionNode operand, boolean currency) throws FormulaException
    {
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                NumericValue operandValue = (NumericValue) getFormulaValue(operandValueNode);
                if (operandValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    double result = -operandValue.getScaledDouble();
                    return newValueNode(expressionTree, (currency ? CurrencyValue.fromScaledDouble(result)
                                                                  : NumberValue.fromScaledDouble(result)));
                }
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    /**
     * Unary plus changes nothing, so the node is dropped and the operand, value node or not, goes
     * back to the caller unchanged.
     */
    @Override
    ExpressionNode processIdentityNumber(UnaryOperatorNode expressionTree,
                                         ExpressionNode operand) throws FormulaException
    {
        return operand; // the identity operator can be removed in favor of the operand
    }

    /**
     * Same as the number form: the identity node is dropped in favour of its operand.
     */
    @Override
    ExpressionNode processIdentityCurrency(UnaryOperatorNode expressionTree,
                                           ExpressionNode operand) throws FormulaException
    {
        return operand; // the identity operator can be removed in favor of the operand
    }

    /**
     * Normalizes a known numeric value. When normalize returns the very same object, the original
     * value node is handed back instead of a new one; moving it into operand and nulling
     * operandValueNode keeps the finally from releasing it.
     */
    @Override
    ExpressionNode processNormalizeNumerics(UnaryOperatorNode expressionTree,
                                            ExpressionNode operand) throws FormulaException
    {
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                FormulaValue operandValue = getFormulaValue(operandValueNode);
                FormulaValue resultValue = normalize(operandValue);
                // This is a test of identity, not of equality: only an unchanged object lets the
                // old node be reused.
                if (resultValue == operandValue)
                {
                    operand = operandValueNode;
                    operandValueNode = null;
                    return operand;
                }
                else
                {
                    return newValueNode(expressionTree, resultValue);
                }
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    /**
     * Recursive helper. Arrays are normalized element by element and ranges bound by bound, and
     * the original container is returned when every part comes back as the same object, so callers
     * can detect 'no change' with ==. A null value, such as a missing range bound or a null
     * element, normalizes to null. Plain numerics use getNormalizedNumericValue.
     */
    private FormulaValue normalize(FormulaValue operandValue)
    {
        if (operandValue == null)
        {
            return null;
        }

        // Only numeric types, whether plain or in arrays and ranges, are expected here.
        CrystalAssert.ASSERT(operandValue.getFormulaValueType().isNumeric());

        if (operandValue.getFormulaValueType().isArray())
        {
            ArrayValue array = (ArrayValue)operandValue;
            boolean newValue = false;
            int length = array.getLength();
            FormulaValue[] elements = ArrayPool.getFormulaValueArray(length, environment);
            try
            {
                for (int i = 0; i < length; i++)
                {
                    FormulaValue oldElement = array.get(i);
                    elements[i] = normalize(oldElement);
                    // One changed element is enough for a new array to be built; the scratch array
                    // goes back to the pool either way.
                    if (elements[i] != oldElement)
                    {
                        newValue = true;
                    }
                }

                if (!newValue)
                {
                    // No element changed, so the original array object is returned rather than a
                    // copy.
                    return array;
                }

                return ArrayValue.fromArray(elements, array.getElementFormulaValueType());
            }
            finally
            {
                ArrayPool.dispose(elements, environment);
            }
        }
        else if (operandValue.getFormulaValueType().isRange())
        {
            RangeValue range = (RangeValue)operandValue;
            FormulaValue newStartValue = normalize(range.getStartValue());
            FormulaValue newEndValue = normalize(range.getEndValue());
            // An unbounded side stays null through normalize, so an open range counts as unchanged
            // when its other bound is.
            if (newStartValue == range.getStartValue() && newEndValue == range.getEndValue())
            {
                return range;
            }
            // The inclusion flags carry over unchanged.
            return RangeValue.fromStartAndEndValues(newStartValue, newEndValue, range.getIncludeStart(), range.getIncludeEnd());
        }
        else
        {
            return ((NumericValue)operandValue).getNormalizedNumericValue();
        }
    }


    /**
     * A known boolean is inverted, and a null stays null, so Not of an unknown value remains
     * unknown.
     */
    @Override
    ExpressionNode processNotBoolean(UnaryOperatorNode expressionTree,
                                     ExpressionNode operand) throws FormulaException
    {
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode operandValueNode = (ValueNode) operand;
            operand = null;
            try
            {
                BooleanValue operandValue = (BooleanValue) getFormulaValue(operandValueNode);
                if (operandValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(!operandValue.getBoolean()));
                }
            }
            finally
            {
                ValueNode.release(operandValueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    //  -----------------------------
    //  Binary Operators
    //  -----------------------------

    @Override
    ExpressionNode processAddNumerics(BinaryOperatorNode expressionTree,
                                      ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        // Identity Law: "x + 0 is x".
        ValueNode leftValueNode = null;
        // Folds addition with these rules: a null known operand makes the sum null, a zero known
        // operand yields the other operand unchanged, and two known values are added as scaled
        // doubles. Example: 1.25 + 2.5 is 125 + 250 = 375 scaled, giving 3.75. The left-side
        // checks run first, so a null left gives null even when the right side is unknown.
        if (leftOperand.nodeType == ExpressionNodeType.Value)
        {
            // From here the local value-node variable owns the node; the finally releases whatever
            // is still held in it.
            leftValueNode = (ValueNode) leftOperand;
            leftOperand = null;
        }

        ValueNode rightValueNode = null;
        if (rightOperand.nodeType == ExpressionNodeType.Value)
        {
            rightValueNode = (ValueNode) rightOperand;
            rightOperand = null;
        }

        // The implementation of this function is a bit messy because we must take care to ensure
        // that we ALWAYS release any intermediate Value Nodes back into the value pool. Care
        // must be taken while changing the code below Do not change the code below without
        // careful reflection.
        try
        {
            NumericValue leftNumericValue = null;
            if (leftValueNode != null)
            {
                // getFormulaValue may substitute a zero value, or throw NullValueException, for a
                // null field value before these checks run.
                leftNumericValue = (NumericValue) getFormulaValue(leftValueNode);
                if (leftNumericValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (leftNumericValue.getScaledDouble() == 0.0)
                {
                    // 0 + x: the right side is returned as it is, even a null value or a tree that
                    // is not yet known. A value node is first moved out of rightValueNode so the
                    // finally does not release it.
                    if (rightValueNode != null)
                    {
                        rightOperand = rightValueNode;
                        rightValueNode = null;
                    }
                    return rightOperand;
                }
            }

            // A null right value makes the sum null; a zero right value leaves the left
            // operand; with both values known, add them.
            if (rightValueNode != null)
            {
                NumericValue rightNumericValue = (NumericValue) getFormulaValue(rightValueNode);

                if (rightNumericValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (rightNumericValue.getScaledDouble() == 0.0)
                {
                    if (leftValueNode != null)
                    {
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                    }
                    // x + 0: the left side is returned, moved out of leftValueNode first when it
                    // is a value node.
                    return leftOperand;
                }
                else if (leftNumericValue != null)
                {
                    // Add
                    double result = leftNumericValue.getScaledDouble() + rightNumericValue.getScaledDouble();
                    // Addition of scaled values needs no rescaling, unlike multiplication.
                    return newValueNode(expressionTree, (currency ? CurrencyValue.fromScaledDouble(result)
                                                                  : NumberValue.fromScaledDouble(result)));
                }
            }

            // Where there are no nulls and no zeroes and either of the numeric value is not
            // computed then we leave it to runtime to simplify and reconstruct the tree
            if (leftValueNode != null)
            {
                // Nothing was folded: both value nodes go back to the operand variables, so they
                // end up in the rebuilt node instead of being released.
                leftOperand = leftValueNode;
                leftValueNode = null;
            }
            if (rightValueNode != null)
            {
                rightOperand = rightValueNode;
                rightValueNode = null;
            }
        }
        finally
        {
            // Releases only the nodes not handed back above; a variable left null means ownership
            // passed to the result.
            ValueNode.release(leftValueNode);
            ValueNode.release(rightValueNode);
        }

        // Update the parse tree with the currently simplified expression(s).
        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    /**
     * Date plus number folds only when both sides are known. The left value is read as the date
     * and the right as the number, whose getInt form is passed to addNumberToDate. A null on
     * either side gives null.
     */
    @Override
    ExpressionNode processAddDateToNumber(BinaryOperatorNode expressionTree,
                                          ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDate) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                DateValue leftDateValue = (DateValue) getFormulaValue(leftValueNode);
                NumberValue rightNumberValue = (NumberValue) getFormulaValue(rightValueNode);
                if (leftDateValue == null || rightNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, leftDateValue.addNumberToDate(rightNumberValue.getInt()));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            // Note that for commutative laws, we allow
            // either ordering of the operands.
            return leftIsDate ? updateOperands(expressionTree, leftOperand, rightOperand)
                              : updateOperands(expressionTree, rightOperand, leftOperand);
        }
    }

    /**
     * Joins a known date and a known time into one date-time through
     * DateTimeValue.fromDateAndTimeValues; a null on either side gives null.
     */
    @Override
    ExpressionNode processAddDateToTime(BinaryOperatorNode expressionTree,
                                        ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDate) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                DateValue leftDateValue = (DateValue) getFormulaValue(leftValueNode);
                TimeValue rightTimeValue = (TimeValue) getFormulaValue(rightValueNode);
                if (leftDateValue == null || rightTimeValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, DateTimeValue.fromDateAndTimeValues(leftDateValue, rightTimeValue));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            // Note that for commutative laws, we allow
            // either ordering of the operands.
            return leftIsDate ? updateOperands(expressionTree, leftOperand, rightOperand)
                              : updateOperands(expressionTree, rightOperand, leftOperand);
        }
    }

    /**
     * Time plus number passes the number's full double from getDouble to addNumberToTime, unlike
     * the date form, which uses getInt.
     */
    @Override
    ExpressionNode processAddTimeToNumber(BinaryOperatorNode expressionTree,
                                          ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsTime) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                TimeValue leftTimeValue = (TimeValue) getFormulaValue(leftValueNode);
                NumberValue rightNumberValue = (NumberValue) getFormulaValue(rightValueNode);
                if (leftTimeValue == null || rightNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, leftTimeValue.addNumberToTime(rightNumberValue.getDouble()));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            // Note that for commutative laws, we allow either ordering of the operands.
            return leftIsTime ? updateOperands(expressionTree, leftOperand, rightOperand)
                              : updateOperands(expressionTree, rightOperand, leftOperand);
        }
    }

    /**
     * Date-time plus number likewise passes the full double from getDouble to addNumberToDateTime.
     */
    @Override
    ExpressionNode processAddDateTimeToNumber(BinaryOperatorNode expressionTree,
                                              ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsDateTime) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                DateTimeValue leftDateTimeValue = (DateTimeValue) getFormulaValue(leftValueNode);
                NumberValue rightNumberValue = (NumberValue) getFormulaValue(rightValueNode);
                if (leftDateTimeValue == null || rightNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, leftDateTimeValue.addNumberToDateTime(rightNumberValue.getDouble()));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            // Note that for commutative laws, we allow either ordering of the operands.
            return leftIsDateTime ? updateOperands(expressionTree, leftOperand, rightOperand)
                                  : updateOperands(expressionTree, rightOperand, leftOperand);
        }
    }

    @Override
    ExpressionNode processAddStrings(BinaryOperatorNode expressionTree,
                                     ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Identity law: "x + "" is x".
        ValueNode leftValueNode = null;
        // Concatenation, with the same shape as processAddNumerics: a null known string makes the
        // result null, an empty known string yields the other operand unchanged, and two known
        // strings are joined. Example: "ab" + "" returns the left node itself, while "ab" + "cd"
        // gives a new node holding "abcd".
        if (leftOperand.nodeType == ExpressionNodeType.Value)
        {
            leftValueNode = (ValueNode) leftOperand;
            leftOperand = null;
        }

        ValueNode rightValueNode = null;
        if (rightOperand.nodeType == ExpressionNodeType.Value)
        {
            rightValueNode = (ValueNode) rightOperand;
            rightOperand = null;
        }

        // The implementation of this function is a bit messy because we must take care to ensure
        // that we ALWAYS release any intermediate Value Nodes back into the value pool. Care
        // must be taken while changing the code below. De not change the code below without
        // careful reflection.
        try
        {
            StringValue leftStringValue = null;
            if (leftValueNode != null)
            {
                leftStringValue = (StringValue) getFormulaValue(leftValueNode);
                if (leftStringValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (leftStringValue.getString().length() == 0)
                {
                    // Empty left string: the right side is returned, its node moved out of
                    // rightValueNode so the finally does not release it.
                    if (rightValueNode != null)
                    {
                        rightOperand = rightValueNode;
                        rightValueNode = null;
                    }
                    return rightOperand;
                }
            }

            if (rightValueNode != null)
            {
                StringValue rightStringValue = (StringValue) getFormulaValue(rightValueNode);
                if (rightStringValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (rightStringValue.getString().length() == 0)
                {
                    if (leftValueNode != null)
                    {
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                    }
                    return leftOperand;
                }
                else if (leftStringValue != null)
                {
                    // Concatenate.
                    return newValueNode(expressionTree, StringValue.fromString(leftStringValue.getString() +
                                                                               rightStringValue.getString()));
                }
            }

            // No fold applied: the value nodes return to the operand variables so the rebuilt node
            // keeps them.
            if (leftValueNode != null)
            {
                leftOperand = leftValueNode;
                leftValueNode = null;
            }
            if (rightValueNode != null)
            {
                rightOperand = rightValueNode;
                rightValueNode = null;
            }
        }
        finally
        {
            ValueNode.release(leftValueNode);
            ValueNode.release(rightValueNode);
        }


        return updateOperands(expressionTree, leftOperand, rightOperand);

    }

    /**
     * Two known arrays are concatenated, the left elements first, with the element type taken from
     * the left array; a null array gives null. When each side is either an Array node or a value
     * node, but the two are not both values, a new Array parent node is built by adding each
     * operand through addChildren. In every other case the operands are only updated.
     */
    @Override
    ExpressionNode processAddArrays(BinaryOperatorNode expressionTree,
                                    ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                ArrayValue leftArrayValue = (ArrayValue) getFormulaValue(leftValueNode);
                ArrayValue rightArrayValue = (ArrayValue) getFormulaValue(rightValueNode);
                if (leftArrayValue == null || rightArrayValue == null)
                {
                    return newValueNode(expressionTree, null);
                }

                // Allocate a new list, add the left operand
                //elements followed by the right operand elements.
                List resultList = leftArrayValue.getList();
                resultList.addAll(rightArrayValue.getList());
                return newValueNode(expressionTree, ArrayValue.fromList(resultList, leftArrayValue.getElementFormulaValueType()));
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }

        // If one is constant and one is Array (not Value), then the
        // constant should be part of the array
        else if (((leftOperand.nodeType == ExpressionNodeType.Array) ||
                  (leftOperand.nodeType == ExpressionNodeType.Value)) &&
                 ((rightOperand.nodeType == ExpressionNodeType.Array) ||
                 (rightOperand.nodeType == ExpressionNodeType.Value)))
        {
            try
            {
                ParentNode resultNode = new ParentNode(expressionTree, ExpressionNodeType.Array);
                resultNode.addChildren(ExpressionNodeType.Array, leftOperand);
                resultNode.addChildren(ExpressionNodeType.Array, rightOperand);
                return resultNode;
            }
            finally
            {
                leftOperand = rightOperand = null;
            }
        }
        return updateOperands(expressionTree,leftOperand,rightOperand);
    }

    @Override
    ExpressionNode processSubtractNumerics(BinaryOperatorNode expressionTree,
                                           ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency)
                                           throws FormulaException
    {
        // Identity law: "x - 0 is x".
        ValueNode leftValueNode = null;
        // Subtraction has only the right-hand identity x - 0 = x, since 0 - x is -x, not x, so a
        // known zero on the left is not special. A null on either known side gives null, and two
        // known values subtract as scaled doubles: 5 - 2 is 500 - 200 = 300 scaled, giving 3.
        if (leftOperand.nodeType == ExpressionNodeType.Value)
        {
            leftValueNode = (ValueNode) leftOperand;
            leftOperand = null;
        }

        ValueNode rightValueNode = null;
        if (rightOperand.nodeType == ExpressionNodeType.Value)
        {
            rightValueNode = (ValueNode) rightOperand;
            rightOperand = null;
        }

        // The implementation of this function is a bit messy because we must take care to ensure
        // that we ALWAYS release any intermediate Value Nodes back into the value pool. Care
        // must be taken while changing the code below. Do not change the code below without
        // careful reflection.
        try
        {
            NumericValue leftNumberValue = null;
            if (leftValueNode != null)
            {
                leftNumberValue = (NumericValue) getFormulaValue(leftValueNode);
                if (leftNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
            }

            if (rightValueNode != null)
            {
                NumericValue rightNumberValue = (NumericValue) getFormulaValue(rightValueNode);
                if (rightNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (rightNumberValue.getScaledDouble() == 0.0)
                {
                    // x - 0: the left side goes back to the caller, its node moved out of
                    // leftValueNode so the finally does not release it.
                    if (leftValueNode != null)
                    {
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                    }
                    return leftOperand;
                }
                else if (leftNumberValue != null)
                {
                    // Subtract
                    double result = leftNumberValue.getScaledDouble() - rightNumberValue.getScaledDouble();
                    return newValueNode(expressionTree, (currency ? CurrencyValue.fromScaledDouble(result)
                                                                  : NumberValue.fromScaledDouble(result)));
                }
            }

            // No fold: both value nodes move back into the operands for the rebuilt node.
            if (leftValueNode != null)
            {
                leftOperand = leftValueNode;
                leftValueNode = null;
            }
            if (rightValueNode != null)
            {
                rightOperand = rightValueNode;
                rightValueNode = null;
            }
        }
        finally
        {
            ValueNode.release(leftValueNode);
            ValueNode.release(rightValueNode);
        }

        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    /**
     * Subtracts a known number from a known date by passing the negated getInt form to
     * addNumberToDate; a null on either side gives null.
     */
    @Override
    ExpressionNode processSubtractDateAndNumber(BinaryOperatorNode expressionTree,
                                                ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                DateValue leftDateValue = (DateValue) getFormulaValue(leftValueNode);
                NumberValue rightNumberValue = (NumberValue) getFormulaValue(rightValueNode);
                if (leftDateValue == null || rightNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, leftDateValue.addNumberToDate(-rightNumberValue.getInt()));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    /**
     * Two known dates give the difference of their getCRDate numbers as a NumberValue; for
     * example, getCRDate values of 10 and 7 give 3. Unlike most handlers here, a null date on
     * either side gives zero rather than null.
     */
    @Override
    ExpressionNode processSubtractDates(BinaryOperatorNode expressionTree,
                                        ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                DateValue leftDateValue = (DateValue) getFormulaValue(leftValueNode);
                DateValue rightDateValue = (DateValue) getFormulaValue(rightValueNode);
                if (leftDateValue == null || rightDateValue == null)
                {
                    return newValueNode(expressionTree, NumberValue.zero);
                }
                else
                {
                    return newValueNode(expressionTree, NumberValue.fromLong(leftDateValue.getCRDate() -
                                                                       rightDateValue.getCRDate()));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    /**
     * Subtracts a known number from a known time by passing the negated double to addNumberToTime;
     * a null on either side gives null.
     */
    @Override
    ExpressionNode processSubtractTimeAndNumber(BinaryOperatorNode expressionTree,
                                                ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                TimeValue leftTimeValue = (TimeValue) getFormulaValue(leftValueNode);
                NumberValue rightNumberValue = (NumberValue) getFormulaValue(rightValueNode);
                if (leftTimeValue == null || rightNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, leftTimeValue.addNumberToTime(-rightNumberValue.getDouble()));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    /**
     * Two known times give the difference of their nanosecond values, passed through
     * TimeValue.NormalizeTimeInNs and divided by 1e9. Example: 10:00:30 minus 10:00:00 is 30e9,
     * giving 30. A null time on either side gives zero.
     */
    @Override
    ExpressionNode processSubtractTimes(BinaryOperatorNode expressionTree,
                                        ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                TimeValue leftTimeValue = (TimeValue) getFormulaValue(leftValueNode);
                TimeValue rightTimeValue = (TimeValue) getFormulaValue(rightValueNode);
                if (leftTimeValue == null || rightTimeValue == null)
                {
                    return newValueNode(expressionTree, NumberValue.zero);
                }
                else
                {
                    return newValueNode(expressionTree, NumberValue.fromDouble((TimeValue.NormalizeTimeInNs(leftTimeValue.getTimeInNs() -
                                                                          rightTimeValue.getTimeInNs())/1e9)));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    /**
     * Subtracts a known number from a known date-time by passing the negated double to
     * addNumberToDateTime; a null on either side gives null.
     */
    @Override
    ExpressionNode processSubtractDateTimeAndNumber(BinaryOperatorNode expressionTree,
                                                    ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                DateTimeValue leftDateTimeValue = (DateTimeValue) getFormulaValue(leftValueNode);
                NumberValue rightNumberValue = (NumberValue) getFormulaValue(rightValueNode);
                if (leftDateTimeValue == null || rightNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    return newValueNode(expressionTree, leftDateTimeValue.addNumberToDateTime(-rightNumberValue.getDouble()));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    /**
     * Two known date-times give a day count with a fraction: the getCRDate difference plus the
     * time-of-day nanosecond difference divided by 86400e9, the number of nanoseconds in a day.
     * Example: dates one apart with times 06:00 and 18:00 give 1 + (-12 h / 24 h) = 0.5. A null on
     * either side gives zero.
     */
    @Override
    ExpressionNode processSubtractDateTimes(BinaryOperatorNode expressionTree,
                                            ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                DateTimeValue leftDateTimeValue = (DateTimeValue) getFormulaValue(leftValueNode);
                DateTimeValue rightDateTimeValue = (DateTimeValue) getFormulaValue(rightValueNode);
                if (leftDateTimeValue == null || rightDateTimeValue == null)
                {
                    return newValueNode(expressionTree, NumberValue.zero);
                }
                else
                {
                    DateValue leftDate = leftDateTimeValue.getDateValue();
                    TimeValue leftTime = leftDateTimeValue.getTimeValue();
                    DateValue rightDate = rightDateTimeValue.getDateValue();
                    TimeValue rightTime = rightDateTimeValue.getTimeValue();
                    return newValueNode(expressionTree, NumberValue.fromDouble(leftDate.getCRDate() - rightDate.getCRDate() +
                                             (leftTime.getTimeInNs() - rightTime.getTimeInNs())/86400e9));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    @Override
    ExpressionNode processMultiplyNumerics(BinaryOperatorNode expressionTree,
                                           ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency) throws FormulaException
    {
        // Identity law: "x * 1 is x".
        ValueNode leftValueNode = null;
        // Folds multiplication. A null gives null; a known zero gives the zero of the result type
        // (currency or number) even when the other side is unknown; the shared NumberValue.one
        // constant yields the other operand; and in folding mode the shared CurrencyValue.one
        // turns the other operand into a currency conversion that is processed again. Two known
        // values multiply as scaled doubles with one factor of 100 removed: 2.5 * 4 is 250 * 400 /
        // 100 = 1000, giving 10.
        if (leftOperand.nodeType == ExpressionNodeType.Value)
        {
            leftValueNode = (ValueNode) leftOperand;
            leftOperand = null;
        }

        ValueNode rightValueNode = null;
        if (rightOperand.nodeType == ExpressionNodeType.Value)
        {
            rightValueNode = (ValueNode) rightOperand;
            rightOperand = null;
        }

        // The implementation of this function is a bit messy because we must take care to ensure
        // that we ALWAYS release any intermediate Value Nodes back into the value pool. Care
        // must be taken while changing the code below Do not change the code below without
        // careful reflection.
        try
        {
            NumericValue leftNumericValue = null;
            if (leftValueNode != null)
            {
                leftNumericValue = (NumericValue) getFormulaValue(leftValueNode);
                if (leftNumericValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (leftNumericValue.getScaledDouble() == 0.0)
                {
                    // 0 * x is the zero of the result type; an unknown right side is dropped from
                    // the tree.
                    return newValueNode(expressionTree, currency ? CurrencyValue.zero : NumberValue.zero);
                }
                else if (leftNumericValue == NumberValue.one)
                {
                    // Reached only when leftNumericValue is the shared NumberValue.one instance
                    // itself, since == compares references; an equal value made elsewhere goes on
                    // to the general product. The right side is then returned as it is.
                    if (rightValueNode != null)
                    {
                        rightOperand = rightValueNode;
                        rightValueNode = null;
                    }
                    return rightOperand;
                }
                else if (!mustSimplifyToValue)
                {
                    // Folding mode only: 1 (currency) * x becomes a currency conversion of x,
                    // built by coerceToCurrency and then run through processInternal.
                    if (leftNumericValue == CurrencyValue.one)
                    {
                        if (rightValueNode != null)
                        {
                            rightOperand = rightValueNode;
                            rightValueNode = null;
                        }
                        return processInternal(coerceToCurrency(rightOperand));
                    }
                }
            }

            if (rightValueNode != null)
            {
                NumericValue rightNumericValue = (NumericValue) getFormulaValue(rightValueNode);
                if (rightNumericValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (rightNumericValue.getScaledDouble() == 0.0)
                {
                    // x * 0 likewise drops an unknown left side.
                    return newValueNode(expressionTree, currency ? CurrencyValue.zero : NumberValue.zero);
                }
                else if (rightNumericValue == NumberValue.one)
                {
                    if (leftValueNode != null)
                    {
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                    }
                    return leftOperand;
                }
                else if (!mustSimplifyToValue && rightNumericValue == CurrencyValue.one)
                {
                    if (leftValueNode != null)
                    {
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                    }
                    // Mirror of the left-side rewrite when the right side is the shared
                    // CurrencyValue.one.
                    return processInternal(coerceToCurrency(leftOperand));
                }
                else if (leftNumericValue != null)
                {
                    // Multiply Left by Right.
                    double result = leftNumericValue.getScaledDouble() * rightNumericValue.getScaledDouble() / 100;
                    return newValueNode(expressionTree, (currency ? CurrencyValue.fromScaledDouble(result)
                                                                  : NumberValue.fromScaledDouble(result)));
                }
            }

            // No fold: the value nodes go back into the operands for the rebuilt node.
            if (leftValueNode != null)
            {
                leftOperand = leftValueNode;
                leftValueNode = null;
            }
            if (rightValueNode != null)
            {
                rightOperand = rightValueNode;
                rightValueNode = null;
            }
        }
        finally
        {
            ValueNode.release(leftValueNode);
            ValueNode.release(rightValueNode);
        }

        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    @Override
    ExpressionNode processDivideNumerics(BinaryOperatorNode expressionTree,
                                         ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency)
                                         throws FormulaException
    {
        // Identity law: "x / 1 is x".
        ValueNode leftValueNode = null;
        // Folds division for the plain divide, PerCent and IntegerDivide node types. A null known
        // side gives null, and the shared NumberValue.one on the right yields the left side, but
        // not for PerCent or IntegerDivide, whose results differ from the left value. Unlike
        // multiplication, a known zero on the left is not a shortcut. A known zero divisor is a
        // programming error or, when errors are not reported, leaves the division in the tree.
        if (leftOperand.nodeType == ExpressionNodeType.Value)
        {
            leftValueNode = (ValueNode) leftOperand;
            leftOperand = null;
        }

        ValueNode rightValueNode = null;
        if (rightOperand.nodeType == ExpressionNodeType.Value)
        {
            rightValueNode = (ValueNode) rightOperand;
            rightOperand = null;
        }

        // The implementation of this function is a bit messy because we must take care to ensure
        // that we ALWAYS release any intermediate Value Nodes back into the value pool. Care
        // must be taken while changing the code below Do not change the code below without
        // careful reflection.
        try
        {
            NumericValue leftNumberValue = null;
            if (leftValueNode != null)
            {
                leftNumberValue = (NumericValue) getFormulaValue(leftValueNode);
                if (leftNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
            }

            if (rightValueNode != null)
            {
                NumericValue rightNumberValue = (NumericValue) getFormulaValue(rightValueNode);
                if (rightNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if ((rightNumberValue == NumberValue.one) &&
                         (expressionTree.nodeType != ExpressionNodeType.PerCent) &&
                         (expressionTree.nodeType != ExpressionNodeType.IntegerDivide))
                {
                    if (leftValueNode != null)
                    {
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                    }
                    return leftOperand;
                }
                else if (leftNumberValue != null)
                {
                    // Worked examples, scaled by 100: 7 / 2 is 700 * 100 / 200 = 350, giving 3.5.
                    // PerCent of 7 and 2 is 700 * 100 * 100 / 200 = 35000, giving the number 350.
                    // IntegerDivide of 7 by 2 is 700 / 200 = 3.5, truncated to 3 and rescaled to
                    // 300, giving 3.
                    if (rightNumberValue.getScaledDouble() != 0.0)
                    {
                        // Divide Left by Right.
                        double numerator = leftNumberValue.getScaledDouble();
                        // Because we use scaling (a multiple of 100), we multiply the numerator.
                        // Note that the result of IntegerDivide will still be a scaled answer.
                        if (expressionTree.nodeType != ExpressionNodeType.IntegerDivide)
                        {
                            numerator *= 100.0;
                        }
                        // Percent: multiply by another 100 and give a number.
                        if (expressionTree.nodeType == ExpressionNodeType.PerCent)
                        {
                            numerator *= 100.0;
                            // A percentage is a plain number even when the operands are currency.
                            currency = false;
                        }

                        // Calculate the (possibly scaled) result.
                        double result = numerator / rightNumberValue.getScaledDouble();
                        // The (int) cast truncates toward zero, so IntegerDivide of -7 by 2 gives
                        // -3, not -4.
                        if (expressionTree.nodeType == ExpressionNodeType.IntegerDivide)
                        {
                            // Truncate the quotient to an integer and scale it.
                            result = (int) result * 100.0;
                        }
                        return newValueNode(expressionTree, (currency ? CurrencyValue.fromScaledDouble(result)
                                                                      : NumberValue.fromScaledDouble(result)));
                    }
                    else
                    {
                        // Division by zero: reported as a programming error when errors are
                        // reported, otherwise the tree is left as is.
                        handleFormulaProgrammingError("JRC00000448", "", "DivisionByZero", expressionTree);
                    }
                }
            }

            // Either nothing could be folded, or the divisor was zero and errors are not reported:
            // both value nodes return to the operands so the division stays for run time.
            if (leftValueNode != null)
            {
                leftOperand = leftValueNode;
                leftValueNode = null;
            }
            if (rightValueNode != null)
            {
                rightOperand = rightValueNode;
                rightValueNode = null;
            }
        }
        finally
        {
            ValueNode.release(leftValueNode);
            ValueNode.release(rightValueNode);
        }

        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    /**
     * Remainder of two known values. Both scaled values are first rounded to whole scaled units by
     * NumberUtil.roundFractional, then Java's % is applied, so the result takes the sign of the
     * dividend. Example: 7.5 mod 2 is 750 % 200 = 150, giving 1.5, and -7.5 mod 2 gives -1.5. A
     * null side gives null; a zero divisor is an error or, when unreported, leaves the node.
     */
    @Override
    ExpressionNode processModulusNumerics(BinaryOperatorNode expressionTree,
                                          ExpressionNode leftOperand, ExpressionNode rightOperand, boolean currency)
                                          throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                NumericValue leftNumericValue = (NumericValue) getFormulaValue(leftValueNode);
                NumericValue rightNumericValue = (NumericValue) getFormulaValue(rightValueNode);
                if (leftNumericValue == null || rightNumericValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (rightNumericValue.getScaledDouble() != 0.0)
                {
                    // Round the scaled values before taking the remainder.
                    double result = NumberUtil.roundFractional(leftNumericValue.getScaledDouble(),0) %
                                    NumberUtil.roundFractional(rightNumericValue.getScaledDouble(),0);

                    return newValueNode(expressionTree, (currency ? CurrencyValue.fromScaledDouble(result)
                                                                  : NumberValue.fromScaledDouble(result)));
                }
                else
                {
                    // Division by zero: reported as a programming error when errors are
                    // reported, otherwise the tree is left as is.
                    handleFormulaProgrammingError("JRC00000449", "", "DivisionByZero", expressionTree);
                    // Unreported zero divisor: the value nodes move back to the operands for the
                    // rebuilt node below.
                    leftOperand = leftValueNode;
                    leftValueNode = null;
                    rightOperand = rightValueNode;
                    rightValueNode = null;
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    /**
     * Raises a known base to a known power with Math.pow on the unscaled doubles, and always
     * produces a number, even for currency input. Java's rules apply, so a negative base with a
     * fractional power gives NaN. Example: 2 and 10 give 1024.
     */
    @Override
    ExpressionNode processExponentiateNumbers(BinaryOperatorNode expressionTree,
                                              ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                NumericValue leftNumberValue = (NumericValue) getFormulaValue(leftValueNode);
                NumericValue rightNumberValue = (NumericValue) getFormulaValue(rightValueNode);
                if (leftNumberValue == null || rightNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    double result = Math.pow(leftNumberValue.getDouble(),
                                             rightNumberValue.getDouble());
                    return newValueNode(expressionTree, NumberValue.fromDouble(result));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    /**
     * Handles both Equal and NotEqual nodes. FormulaValueUtil.equalValues compares the values with
     * the formula's string comparator, and NotEqual inverts the answer. Null values are passed on
     * to equalValues rather than short-circuited, so the result is always a boolean.
     */
    @Override
    ExpressionNode processEqualValues(BinaryOperatorNode expressionTree,
                                      ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                FormulaValue leftValue = getFormulaValue(leftValueNode);
                FormulaValue rightValue = getFormulaValue(rightValueNode);
                boolean result = FormulaValueUtil.equalValues(leftValue, rightValue, environment.getFormulaInfo().getStringComparator());
                if (expressionTree.nodeType == ExpressionNodeType.NotEqual)
                {
                    result = !result;
                }
                return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    /**
     * Folds the four ordering comparisons of two known values with the formula's string
     * comparator. The numeric node type value selects the FormulaValueUtil test, and an unexpected
     * type asserts and gives false.
     */
    @Override
    ExpressionNode processCompareValues(BinaryOperatorNode expressionTree,
                                        ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                FormulaValue leftValue = getFormulaValue(leftValueNode);
                FormulaValue rightValue = getFormulaValue(rightValueNode);
                Comparator stringComparator = environment.getFormulaInfo().getStringComparator();

                boolean result = false;
                switch (expressionTree.nodeType.value())
                {
                    case 57:
                        result = FormulaValueUtil.isValueLessThan(leftValue, rightValue, stringComparator);
                        break;
                    case 58:
                        result = FormulaValueUtil.isValueGreaterThan(leftValue, rightValue, stringComparator);
                        break;
                    case 59:
                        result = FormulaValueUtil.isValueNotLessThan(leftValue, rightValue, stringComparator);
                        break;
                    case 60:
                        result = FormulaValueUtil.isValueNotGreaterThan(leftValue, rightValue, stringComparator);
                        break;
                    default:
                        CrystalAssert.ASSERT(false);
                }
                return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    /**
     * Tests a known value against a known range with FormulaValueUtil.valueInRange, and a NotEqual
     * node inverts the answer. leftIsValue is used only on the unfolded path, where it sets the
     * order in which the operands reach updateOperands.
     */
    @Override
    ExpressionNode processValueInRange(BinaryOperatorNode expressionTree,
                                       ExpressionNode leftOperand, ExpressionNode rightOperand,
                                       boolean leftIsValue) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                boolean result = FormulaValueUtil.valueInRange(getFormulaValue(leftValueNode),
                    (RangeValue) getFormulaValue(rightValueNode), environment.getFormulaInfo().getStringComparator());
                // Not Equal means 'Not Any Range'.
                if (expressionTree.nodeType == ExpressionNodeType.NotEqual)
                {
                    result = !result;
                }
                return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return (leftIsValue ? updateOperands(expressionTree, leftOperand, rightOperand)
                                : updateOperands(expressionTree, rightOperand, leftOperand));
        }
    }

    /**
     * Same as processValueInRange, for membership in a known array through valueInArray.
     */
    @Override
    ExpressionNode processValueInArray(BinaryOperatorNode expressionTree,
                                       ExpressionNode leftOperand, ExpressionNode rightOperand,
                                       boolean leftIsValue) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                boolean result =  FormulaValueUtil.valueInArray(getFormulaValue(leftValueNode),
                    (ArrayValue) getFormulaValue(rightValueNode),environment.getFormulaInfo().getStringComparator());
                // Not Equal means 'Not in the array'.
                if (expressionTree.nodeType == ExpressionNodeType.NotEqual)
                {
                    result = !result;
                }
                return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return (leftIsValue ? updateOperands(expressionTree, leftOperand, rightOperand)
                                : updateOperands(expressionTree, rightOperand, leftOperand));
        }
    }

    /**
     * A value tested against an array of ranges also goes through valueInArray; NotEqual inverts
     * the answer.
     */
    @Override
    ExpressionNode processValueInRangeArray(BinaryOperatorNode expressionTree,
                                       ExpressionNode leftOperand, ExpressionNode rightOperand,
                                       boolean leftIsValue) throws FormulaException
    {
         if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                boolean result =  FormulaValueUtil.valueInArray(getFormulaValue(leftValueNode),
                    (ArrayValue) getFormulaValue(rightValueNode),
                    environment.getFormulaInfo().getStringComparator());
                // Not Equal means 'Not Any Range'.
                if (expressionTree.nodeType == ExpressionNodeType.NotEqual)
                {
                    result = !result;
                }
                return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return (leftIsValue ? updateOperands(expressionTree, leftOperand, rightOperand)
                                : updateOperands(expressionTree, rightOperand, leftOperand));
        }
    }

    /**
     * Tests whether the left string occurs anywhere in the right one with String.indexOf,
     * lowercasing both with the context locale when comparison is case insensitive. Example: "ab"
     * in "xAbc" is true case-insensitively and false otherwise, and an empty left string is always
     * found. A null side gives false, not null.
     */
    @Override
    ExpressionNode processStringInString(BinaryOperatorNode expressionTree,
                                         ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                StringValue leftStringValue = (StringValue) getFormulaValue(leftValueNode);
                StringValue rightStringValue = (StringValue) getFormulaValue(rightValueNode);
                if (leftStringValue == null || rightStringValue == null)
                {
                    return newValueNode(expressionTree, BooleanValue.FALSE);
                }
                else
                {
                    String string1 = leftStringValue.getString();
                    String string2 = rightStringValue.getString();
                    if (environment.getFormulaContext().getStringComparisonMethod() == StringComparisonMethod.caseInsensitive)
                    {
                        Locale locale = environment.getFormulaContext().getLocale();
                        string1 = string1.toLowerCase(locale);
                        string2 = string2.toLowerCase(locale);
                    }
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(string2.indexOf(string1) >= 0));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    /**
     * Compares a known value with a known range. The ordering node type is mapped to a
     * FormulaValueUtil.ComparisonOp, and when leftIsValue is false the op is mirrored, because
     * range < value says the same as value > range. The op starts as 'in' and keeps that value
     * only if no case matches.
     */
    @Override
    ExpressionNode processCompareValueToRange(BinaryOperatorNode expressionTree,
                                              ExpressionNode leftOperand, ExpressionNode rightOperand, boolean leftIsValue) throws FormulaException
    {
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                FormulaValue value = getFormulaValue(leftValueNode);
                RangeValue range = (RangeValue) getFormulaValue(rightValueNode);

                CrystalAssert.ASSERT(expressionTree.nodeType == ExpressionNodeType.LessThan ||
                       expressionTree.nodeType == ExpressionNodeType.GreaterThan ||
                       expressionTree.nodeType == ExpressionNodeType.NotLessThan ||
                       expressionTree.nodeType == ExpressionNodeType.NotGreaterThan);

                //  The comparison operator. By default it is "In"; otherwise it follows the node type,
                //  reversed when the range is on the left.
                FormulaValueUtil.ComparisonOp op = FormulaValueUtil.ComparisonOp.in;
                // Value on the left: the node's own comparison applies unchanged.
                if (leftIsValue)
                {
                    switch (expressionTree.nodeType.value())
                    {
                        case 57:
                            op = FormulaValueUtil.ComparisonOp.lessThan;
                            break;
                        case 58:
                            op = FormulaValueUtil.ComparisonOp.greaterThan;
                            break;
                        case 59:
                            op = FormulaValueUtil.ComparisonOp.notLessThan;
                            break;
                        case 60:
                            op = FormulaValueUtil.ComparisonOp.notGreaterThan;
                            break;
                    }
                }
                else
                {
                    // Range on the left: each comparison is turned around so that
                    // compareValueToRange can take the value first.
                    switch (expressionTree.nodeType.value())
                    {
                        case 57:
                            op = FormulaValueUtil.ComparisonOp.greaterThan;
                            break;
                        case 58:
                            op = FormulaValueUtil.ComparisonOp.lessThan;
                            break;
                        case 59:
                            op = FormulaValueUtil.ComparisonOp.notGreaterThan;
                            break;
                        case 60:
                            op = FormulaValueUtil.ComparisonOp.notLessThan;
                            break;
                    }
                }

                boolean result = FormulaValueUtil.compareValueToRange(op, value, range, environment.getFormulaInfo().getStringComparator());
                return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return (leftIsValue ? updateOperands(expressionTree, leftOperand, rightOperand)
                                : updateOperands(expressionTree, rightOperand, leftOperand));
        }
    }

    @Override
    ExpressionNode processValuesToBoundedRange(BinaryOperatorNode expressionTree,
                                               ExpressionNode leftOperand, ExpressionNode rightOperand)
                                               throws FormulaException
    {
         // Builds a range from two known bounds; a null bound gives null. The four accepted node
         // type values set the inclusion flags as their cases show, and any other type asserts and
         // leaves the tree. The result is normalized by FormulaValueUtil.normalizeRangeValue with
         // the formula's string comparator, except when the start is a TimeValue.
         if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                // Get the start and end values.
                FormulaValue startValue = getFormulaValue(leftValueNode);
                FormulaValue endValue = getFormulaValue(rightValueNode);
                if (startValue == null || endValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    // Determine whether the user has included or excluded the start and end values.
                    boolean includeStart = true, includeEnd = true;
                    switch (expressionTree.nodeType.value())
                    {
                        case 47:
                            break;
                        case 48:
                            includeStart = false;
                            break;
                        case 49:
                            includeEnd = false;
                            break;
                        case 50:
                            includeEnd = false;
                            includeStart = false;
                            break;
                        default:
                            CrystalAssert.ASSERT(false);
                            return expressionTree;
                    }
                    RangeValue temp = RangeValue.fromStartAndEndValues(startValue, endValue, includeStart, includeEnd);
                    RangeValue result;
                // Time ranges are not normalized.
                if(startValue instanceof TimeValue){
                result = temp;
                }
                else{
                 result = FormulaValueUtil.normalizeRangeValue(temp,environment.getFormulaInfo().getStringComparator());
                }
                return newValueNode(expressionTree, result);
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    @Override
    ExpressionNode processValueToUnboundedRange(UnaryOperatorNode expressionTree,
                                                ExpressionNode operand) throws FormulaException
    {
        // Builds a range open on one side from a known value. Each case sets either the end bound
        // or the start bound, and the fall-through cases first clear that bound's inclusion flag.
        // The bound that is not set stays null, and a null value gives null.
        if (operand.nodeType == ExpressionNodeType.Value)
        {
            ValueNode valueNode = (ValueNode) operand;
            operand = null;
            try
            {
                FormulaValue value = getFormulaValue(valueNode);
                if (value == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    FormulaValue startValue = null, endValue = null;
                    boolean includeStart = true, includeEnd = true;
                    switch (expressionTree.nodeType.value())
                    {
                        case 52:
                            includeEnd = false;
                            // Fall through.
                        case 51:
                            endValue = value;
                            break;
                        case 54:
                            includeStart = false;
                            // Fall through.
                        case 53:
                            startValue = value;
                            break;
                        default:
                            CrystalAssert.ASSERT(false);
                            return expressionTree;
                    }

                    return newValueNode(expressionTree, RangeValue.fromStartAndEndValues(startValue, endValue,
                                                                           includeStart, includeEnd));
                }
            }
            finally
            {
                ValueNode.release(valueNode);
            }
        }
        else
        {
            return updateOperand(expressionTree, operand);
        }
    }

    //  ------------------------------
    //  N-ary Nodes
    //  -------------------------------

    @Override
    ExpressionNode processArray(ParentNode expressionTree,
                                ExpressionNode[] children) throws FormulaException
    {
        // If any of the terms are null, we return null. If all of the terms are values,
        // we return a single value.
        int length = children.length;
        // Scans the children in order: a null child makes the whole array null, and the first
        // non-value stops the scan. If all children are values they become one ArrayValue whose
        // element type is the array node's type without its array part, and the child nodes and
        // the scratch array are then released. Otherwise a new parent is built only if some child
        // changed.
        boolean allTermsAreValues = true;
        for (int i = 0; i < length; i++)
        {
            ExpressionNode child = children[i];
            if (child == null)
            {
                return null;
            }
            if (child.nodeType != ExpressionNodeType.Value)
            {
                allTermsAreValues = false;
                break;
            }
        }

        if (allTermsAreValues)
        {
            // Convert the array node into an array value.
            FormulaValue[] elements = ArrayPool.getFormulaValueArray(length, environment);
            try
            {
                for (int i = 0; i < length; i++)
                {
                    elements[i] = getFormulaValue((ValueNode) children[i]);
                }

                return newValueNode(expressionTree, ArrayValue.fromArray
                    (elements, expressionTree.getFormulaValueType().getNonArrayFormulaValueType()));
            }
            finally
            {
                // Each child node is released here whether fromArray succeeded or threw.
                for (int i = 0; i < length; i++)
                {
                    ValueNode.release((ValueNode) children[i]);
                }
                ArrayPool.dispose(elements, environment);
            }
        }
        else if (!sameChildren(expressionTree, children))
        {
            // Return a new tree with the altered children.
            return new ParentNode(expressionTree, children);
        }
        else
        {
            // no change
            return expressionTree;
        }
    }

    //  ---------------------
    //  Miscellaneous trees
    //  ----------------------
    @Override
    ExpressionNode processRedimArray(RedimNode expressionTree,
                                     ExpressionNode variableTree, ExpressionNode dimensionTree) throws FormulaException
    {
        // Value mode resizes the array variable now. The dimension must be a known number
        // converted to an integer of at least 1, new slots hold the element type's zero value, and
        // Preserve copies the first min(old, new) elements of the current value. Example: Preserve
        // from 5 elements to 3 keeps elements 1 to 3; from 2 to 4 keeps both and adds two zeros.
        // The new array is stored in the variable and is also the statement's value.
        if (mustSimplifyToValue)
        {
            ValueNode dimensionValueNode = (ValueNode) dimensionTree;
            try
            {
                // Get the variable. If the dimension is valid, reset the variable to that
                // dimension. 'Preserve' means to copy initialized values from the
                // current array to the new array.
                FormulaVariable variable = ((VariableNode) variableTree).getVariable();
                NumberValue dimensionValue = (NumberValue) getFormulaValue(dimensionValueNode);
                if (dimensionValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    // The dimension is the new number of elements.
                    int dimension = 0;
                    try
                    {
                        // In value mode reportFormulaProgrammingErrors is always true, so both
                        // error calls here throw instead of continuing with a bad dimension. An
                        // IndexOutOfBoundsException from numberToInteger is reported as a number
                        // that is too big.
                        dimension = NumberUtil.numberToInteger(dimensionValue);
                        if (dimension < 1)
                        {
                            handleFormulaProgrammingError("JRC00000450", "", "ArgumentNotPositive", dimensionValueNode);
                        }
                    }
                    catch (IndexOutOfBoundsException ex)
                    {
                        handleFormulaProgrammingError("JRC00000451", "", "NumberTooBig", dimensionValueNode);
                    }

                    // Compute the size and get the element type.
                    FormulaValueType elementFormulaValueType = variable.getFormulaValueType().getNonArrayFormulaValueType();
                    FormulaValue[] elements = ArrayPool.getFormulaValueArray(dimension, environment);
                    try
                    {
                        // Create the redimensioned array in the temporary variable.

                        FormulaValue zeroValue = FormulaValue.makeZeroValue(elementFormulaValueType);
                        for (int i = 0; i < dimension; i++)
                        {
                            // All new array elements are set to "zero"
                            elements[i] = zeroValue;
                        }

                        // The Redim Preserve statement copies the commonly shared initialized values
                        // from the current array to the new array.
                        if (expressionTree.isPreserved())
                        {
                            // Read before setVariableValue below replaces it, so Preserve copies
                            // from the old array.
                            ArrayValue oldArrayValue = (ArrayValue)environment.getFormulaState().getVariableValue(variable);
                            if (oldArrayValue != null)
                            {
                                int oldDimension = oldArrayValue.getLength();
                                if (oldDimension > dimension)
                                {
                                    oldDimension = dimension;
                                }
                                for (int i = 0; i < oldDimension; i++)
                                {
                                    elements[i] = oldArrayValue.get(i);
                                }
                            }
                        }

                        ArrayValue result = ArrayValue.fromArray(elements, elementFormulaValueType);

                        //  Place the result back into the variable, overwriting the previous.
                        environment.getFormulaState().setVariableValue(variable, result);

                        // Log the values of variables other than locals.
                        if (variableLogger.isDebugEnabled() && variable.getScope() != FormulaVariable.Scope.local)
                        {
                            variableLogger.debug("Redimensioned " + variable.getScope() + " variable '" +
                                                 variable.getName() + "' to: " + result);
                        }

                        return newValueNode(expressionTree, result);
                    }
                    finally
                    {
                        // The scratch array goes back to the pool after fromArray has used it, on
                        // every exit.
                        ArrayPool.dispose(elements, environment);
                        elements = null;
                    }
                }
            }
            finally
            {
                // Release leafs.
                ValueNode.release(dimensionValueNode);
            }
        }
        else
        {
            // Same tree.
            if (variableTree == expressionTree.getVariable() &&
                    dimensionTree == expressionTree.getDimension())
            {
                // Folding mode keeps the statement, copying the node only when the variable or
                // dimension subtree was replaced.
                return expressionTree;
            }
            else
            {
                RedimNode result = (RedimNode) expressionTree.shallowCopy();
                result.setVariable(variableTree);
                result.setDimension(dimensionTree);
                return result;
            }
        }
    }

    @Override
    ExpressionNode processSubscriptStringByNumber(BinaryOperatorNode expressionTree,
                                                  ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Indexes a known string by a known number through getSubscript: one-based, negative
        // numbers count from the end, and there is no upper limit, with an index at or past the
        // length yielding "". Examples for "abc": 2 gives "b", -1 gives "c", 5 gives "", and 0 is
        // out of range. A null side gives null.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                StringValue stringValue = (StringValue) getFormulaValue(leftValueNode);
                NumberValue numberValue = (NumberValue) getFormulaValue(rightValueNode);
                if (stringValue == null || numberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    // Get the indexed character, a special case for the zero length string.
                    int length = stringValue.getString().length();
                    // Integer.MAX_VALUE as maxIndex lets any positive index through; getSubscript
                    // caps indexes past the end at the length.
                    int index = getSubscript(numberValue, length, Integer.MAX_VALUE);
                    if (index >= 0)
                    {
                        String value = "";
                        if (index < length)
                        {
                            value = stringValue.getString().substring(index, index+1);
                        }
                        return newValueNode(expressionTree, StringValue.fromString(value));
                    }
                    else
                    {
                        // Out of range: reported as an error or, when unreported, the nodes move
                        // back so the final updateOperands keeps the subscript for run time.
                        handleFormulaProgrammingError("JRC00000452", "", "SubscriptOutOfRange", rightValueNode);
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                        rightOperand = rightValueNode;
                        rightValueNode = null;
                    }
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return (updateOperands(expressionTree, leftOperand, rightOperand));
        }
        // The subscript is out of range and errors are not reported: keep the operands.
        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    @Override
    ExpressionNode processSubscriptStringByRange(BinaryOperatorNode expressionTree,
                                                 ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Slices a known string by a known range with the range form of getSubscript, which
        // returns a zero-based start and an exclusive end. Example for "abcdef": 2 To 4 gives
        // "bcd", and a start past the end gives "". A null side gives null; an out-of-range bound
        // is an error or, when unreported, leaves the node.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                StringValue stringValue = (StringValue) getFormulaValue(leftValueNode);
                RangeValue rangeValue = (RangeValue) getFormulaValue(rightValueNode);
                if (stringValue == null || rangeValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    // Get the range of indexed characters, a special case for the zero length string.
                    int length = stringValue.getString().length();
                    int[] range = getSubscript(rangeValue, length, Integer.MAX_VALUE);
                    if (range != null)
                    {
                        String value = "";
                        if (range[0] < length)
                        {
                            value = stringValue.getString().substring(range[0], range[1]);
                        }
                        return newValueNode(expressionTree, StringValue.fromString(value));
                    }
                    else
                    {
                        handleFormulaProgrammingError("JRC00000453", "", "SubscriptOutOfRange", rightValueNode);
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                        rightOperand = rightValueNode;
                        rightValueNode = null;
                    }
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return (updateOperands(expressionTree, leftOperand, rightOperand));
        }
        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    @Override
    ExpressionNode processSubscriptArrayByNumber(BinaryOperatorNode expressionTree,
                                                 ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Array subscripts pass the element count as maxIndex, so unlike strings an index past the
        // end is out of range. Examples for a 3-element array: 1 gives the first element, -1 the
        // last, and both 4 and -4 are errors. A null side gives null.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                ArrayValue arrayValue = (ArrayValue) getFormulaValue(leftValueNode);
                NumberValue numberValue = (NumberValue) getFormulaValue(rightValueNode);
                if (arrayValue == null || numberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    // Get the indexed array entry, always starting with subscript one.
                    int count = arrayValue.getLength();
                    int index = getSubscript(numberValue, count, count);
                    if (index >= 0)
                    {
                        return newValueNode(expressionTree, arrayValue.get(index));
                    }
                    else
                    {
                        handleFormulaProgrammingError("JRC00000454", "", "SubscriptOutOfRange", rightValueNode);
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                        rightOperand = rightValueNode;
                        rightValueNode = null;
                    }
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return (updateOperands(expressionTree, leftOperand, rightOperand));
        }
        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    @Override
    ExpressionNode processSubscriptArrayByRange(BinaryOperatorNode expressionTree,
                                                ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Slices a known array by a known range, copying the elements from range[0] up to range[1]
        // into a pooled scratch array for ArrayValue.fromArray. Bounds past the count are errors,
        // because maxIndex is the count. Example for 5 elements: 2 To 4 copies the elements at
        // zero-based positions 1 to 3.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                ArrayValue arrayValue = (ArrayValue) getFormulaValue(leftValueNode);
                RangeValue rangeValue = (RangeValue) getFormulaValue(rightValueNode);
                if (arrayValue == null || rangeValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    // Get the indexed subarray entries, always starting with subscript one.
                    int count = arrayValue.getLength();
                    int[] range = getSubscript(rangeValue, count, count);
                    if (range != null)
                    {
                        // Take a slice of the original array
                        int newFormulaValuesCount = range[1] - range[0];
                        // The slice length is the exclusive end minus the start; it is zero when
                        // the range is logically empty.
                        FormulaValue[] elements = ArrayPool.getFormulaValueArray(newFormulaValuesCount, environment);

                        try
                        {
                            for (int i = 0; i < newFormulaValuesCount; i++)
                            {
                                elements[i] = arrayValue.get(range[0] + i);
                            }
                            return newValueNode(expressionTree, ArrayValue.fromArray(elements, arrayValue.getElementFormulaValueType()));
                        }
                        finally
                        {
                            ArrayPool.dispose(elements, environment);
                            elements = null;
                        }
                    }
                    else
                    {
                        handleFormulaProgrammingError("JRC00000455", "", "SubscriptOutOfRange", rightValueNode);
                        leftOperand = leftValueNode;
                        leftValueNode = null;
                        rightOperand = rightValueNode;
                        rightValueNode = null;
                    }
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return (updateOperands(expressionTree, leftOperand, rightOperand));
        }
        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    /**
     * A subscripted variable reference is an assignment target, so only its operands are updated
     * and nothing is read.
     */
    @Override
    ExpressionNode processSubscriptArrayVariableReference(BinaryOperatorNode expressionTree, ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    /**
     * Turns a one-based subscript into a zero-based index, or into -1 when it is out of range. The
     * number is rounded to an integer, and a negative number counts from the end by adding length
     * + 1, so -1 is the last entry. Values from 1 to maxIndex become index - 1, capped at length,
     * so for strings length itself marks 'past the last character'. Example with length 3: 2 gives
     * 1, -3 gives 0, and 0 gives -1.
     */
    private int getSubscript(NumberValue numberValue, int length, int maxIndex)
    {
        int index = NumberUtil.roundNumberToInteger(numberValue);
        if (index < 0)
        {
            // Reverse subscript.
            index+= (length + 1);
        }
        if (index > 0 && index <= maxIndex)
        {
            // Base zero.
            if (--index > length)
            {
                index = length;
            }
        }
        else
        {
            index = -1;
        }
        return index;
    }

    /*
      Returns the zero-based start index and the exclusive end index of an array or string
      subscript by a range. Both bounds of the range are optional: the start defaults to the
      first entry and the end to the last. Negative indexes count backwards from the end.
      Returns null if a bound is out of range.
    */
    private int[] getSubscript(RangeValue rangeValue, int length, int maxIndex)
    {
        // Worked examples with length 6: 5 To 2, both bounds given, is swapped to 2 To 5 and gives
        // [1, 5]; 2 To 4 with the start excluded gives [2, 4]; 'To 3' with the default start gives
        // [0, 3]; -2 To -1 becomes 5 To 6 and gives [4, 6].
        boolean hasStartValue = (rangeValue.getStartValue() != null);
        boolean hasEndValue = (rangeValue.getEndValue() != null);
        boolean startExclusive = (!rangeValue.getIncludeStart());
        boolean endExclusive = (!rangeValue.getIncludeEnd());

        // The start number defaults to one.
        int start = 1;
        if (hasStartValue)
        {
            start = NumberUtil.roundNumberToInteger((NumberValue) rangeValue.getStartValue());
            if (start < 0)
            {
                // Convert a reverse index into a forward index.
                start += length + 1;
            }
        }
        // The end number defaults to the length (i.e., the number of indexable entries).
        int end = length;
        if (hasEndValue)
        {
            end = NumberUtil.roundNumberToInteger((NumberValue) rangeValue.getEndValue());
            if (end < 0)
            {
                // Convert a reverse index into a forward index.
                end += length + 1;
            }
        }

        // Check for out of range bounds.
        if (start <= 0 || start > maxIndex || end <= 0 || end > maxIndex)
        {
            // Bounds are checked after reverse indexes are converted, so a reverse index reaching
            // before the first entry, such as -7 for length 6, becomes 0 and fails here.
            return null;
        }

        // If the start number is greater than the end number, then the start and end numbers
        // should be swapped.
        if (start > end)
        {
            // Swapping the bounds also swaps their inclusion flags, so an exclusion stays attached
            // to the same number after the swap.
            if (hasEndValue && hasStartValue)
            {
                // Swap everything except the defaults...
                int temp1 = start;
                start = end;
                end = temp1;
                boolean temp2 = startExclusive;
                startExclusive = endExclusive;
                endExclusive = temp2;
            }
            else
            {
                // ...otherwise the range ends at the start.
                end = start;
            }
        }

        // If the start number is excluded, then the start should be incremented.
        if (hasStartValue && startExclusive)
        {
            start++;
        }
        // If the ending number is excluded, then the end must be decremented.
        if (hasEndValue && endExclusive)
        {
            end--;
        }
        // Indexing is relative to zero.
        start--;
        // Limit the end number to the length.
        if (end > length)
        {
            end = length;
        }
        // We must always return an empty array or substring if the the range is logically invalid.
        if (start > end)
        {
            start = end;
        }
        return new int[] {start, end};
    }

    //  --------------------------
    //  Assignment statements
    //  ---------------------------

    @Override
    ExpressionNode processAssignVariable(BinaryOperatorNode expressionTree,
                                         ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Value mode stores the right side's value in the variable's slot of the formula state and
        // yields that value, tagged with the variable; the right side must already be a value
        // node. getFormulaValueForAssignment gives null fields their null treatment but, unlike
        // getFormulaValue, does not replace a null variable value with zero, so copying an unset
        // variable keeps the target null. Folding mode only updates the operands.
        if (mustSimplifyToValue)
        {
            ValueNode rightValueNode = (ValueNode) rightOperand;
            try
            {
                // Get the value from the given expression tree
                VariableNode variableNode = (VariableNode) leftOperand;
                FormulaVariable variable = variableNode.getVariable();
                FormulaValue rightValue = getFormulaValueForAssignment(rightValueNode);

                // Store the assigned value under the variable symbol.
                environment.getFormulaState().setVariableValue(variable, rightValue);

                // Log the values of variables other than locals.
                if (variableLogger.isDebugEnabled() && variable.getScope() != FormulaVariable.Scope.local)
                {
                    variableLogger.debug("Set " + variable.getScope() + " variable '" +
                                         variable.getName() + "' to: " + rightValue);
                }

                ValueNode result = newValueNode(expressionTree, rightValue);
                result.setVariable(variable);
                return result;
            }
            finally
            {
                // The left operand is a VariableNode, so only the right value node is released.
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    @Override
    ExpressionNode processAssignSubscriptedVariable(BinaryOperatorNode expressionTree,
                                                    ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        if (mustSimplifyToValue)
        {
            // Value mode: the left operand is a subscript node whose left is the array variable
            // and whose right has been reduced to a value node. The current array, or the zero
            // value of the variable's type when it has none, is copied into a fresh array, the
            // subscripted slot is replaced, and the copy becomes the variable's new value; the
            // assigned value is the result. A null subscript gives null.
            BinaryOperatorNode subscriptNode = (BinaryOperatorNode) leftOperand;
            ValueNode subscriptValueNode = (ValueNode) subscriptNode.getRightOperand();
            ValueNode rightValueNode = (ValueNode) rightOperand;
            try
            {
                // Get the variable to assign to.
                FormulaVariable variable = ((VariableNode) subscriptNode.getLeftOperand()).getVariable();

                // Get the subscript.
                NumberValue subscriptValue = (NumberValue) getFormulaValue(subscriptValueNode);
                if (subscriptValue == null)
                {
                    return newValueNode(expressionTree, null);
                }

                // Get the value to be assigned and the current array.
                FormulaValue rightValue = getFormulaValue(rightValueNode);
                ArrayValue arrayValue = (ArrayValue) environment.getFormulaState().getVariableValue(variable);
                if (arrayValue == null)
                {
                    arrayValue = (ArrayValue) FormulaValue.makeZeroValue(variable.getFormulaValueType());
                }

                // Copy the old array, then assign the new value to the indexed element.
                int length = arrayValue.getLength();
                // maxIndex is the length, so assigning past the end is an error rather than
                // growing the array.
                int index = getSubscript(subscriptValue, length, length);
                if (index >= 0)
                {
                    FormulaValue[] elements = new FormulaValue[arrayValue.getLength()];
                    int elementsLength = elements.length;
                    for (int i = 0; i < elementsLength; i++)
                    {
                        elements[i] = arrayValue.get(i);
                    }
                    elements[index] = rightValue;

                    // Store the new array in the variable.
                    environment.getFormulaState().setVariableValue(variable, ArrayValue.fromArray
                        (elements, variable.getFormulaValueType().getNonArrayFormulaValueType()));

                    // Log the values of variables other than locals.
                    if (variableLogger.isDebugEnabled() && variable.getScope() != FormulaVariable.Scope.local)
                    {
                        variableLogger.debug("Set " + variable.getScope() + " variable '" +
                                             variable.getName() + " [" + index + "]' to: " + rightValue);
                    }
                    ValueNode result = newValueNode(expressionTree, rightValue);
                    result.setVariable(variable);
                    return result;
                }
                else
                {
                    // In value mode this call always throws, since reportFormulaProgrammingErrors
                    // is true whenever mustSimplifyToValue is.
                    handleFormulaProgrammingError("JRC00000456", "", "SubscriptOutOfRange", subscriptValueNode);
                    subscriptValueNode = null;
                    rightValueNode = null;
                }
            }
            finally
            {
                ValueNode.release(subscriptValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        // Folding mode ends here with the operands updated for run time.
        return updateOperands(expressionTree, leftOperand, rightOperand);
    }

    //  ----------------------------
    //  Logical operators
    //  ----------------------------

    @Override
    ExpressionNode processAndValues(MultiOperatorNode expressionTree) throws FormulaException
    {
        // And processes its operands one at a time, not all up front, so evaluation can stop
        // before the later terms.
        int length = expressionTree.size();
        if (mustSimplifyToValue)
        {
            // A false term gives false; a null term gives null.
            ValueNode booleanValueNode = null;
            try
            {
                // Value mode goes left to right. A false term gives false at once, and a null term
                // gives null at once even if a later term is false, because later terms are never
                // processed. Example: true, null, false gives null; true, false, null gives false;
                // all true gives true.
                for (int i = 0; i < length; i++)
                {
                    ExpressionNode child = processInternal(expressionTree.getOperand(i));
                    if (child == null)
                    {
                        return null;
                    }
                    booleanValueNode = (ValueNode) child;
                    BooleanValue booleanValue = (BooleanValue) getFormulaValue(booleanValueNode);
                    // Released right after reading, so only one operand node is held at a time;
                    // the finally covers a throw between the cast and here.
                    ValueNode.release(booleanValueNode);
                    booleanValueNode = null;

                    if (booleanValue == null)
                    {
                        return newValueNode(expressionTree, null);
                    }
                    if (!booleanValue.getBoolean())
                    {
                        return newValueNode(expressionTree, BooleanValue.fromBoolean(false));
                    }
                }

                return newValueNode(expressionTree, BooleanValue.fromBoolean(true));
            }
            finally
            {
                ValueNode.release(booleanValueNode);
            }

        }
        else
        {
            // Make a list of the expression nodes. We always preserve any non-values
            // because we do not yet know their values. A false value node decides the
            // result (we stop processing children there); true values are dropped unless last.
            List<ExpressionNode> children = new ArrayList<ExpressionNode>();
            // Folding mode keeps the terms that still matter. Example: x, true, y becomes x, y; x,
            // false, y becomes x, false, stopping at the false; true, true keeps only the last
            // true. A known null also ends the list.
            for (int i = 0; i < length; i++)
            {
                ExpressionNode child = processInternal(expressionTree.getOperand(i));
                if (child == null)
                {
                    return null;
                }
                FormulaValue value = null;
                if (child.nodeType == ExpressionNodeType.Value)
                {
                    value = getFormulaValue((ValueNode) child);
                }
                // Terms that are not value nodes also have a null value here, which is why they
                // are kept; the break below fires only for value nodes.
                if ((value == null || ((BooleanValue) value).getBoolean() == false) || (i == length - 1))
                {
                    children.add(child);
                    if (child.nodeType == ExpressionNodeType.Value)
                    {
                        // if we've got a value node then we can skip the rest of
                        // the terms, since they'll not be evaluated
                        break;
                    }
                }
            }
            return updateOperands(expressionTree, children);
        }
    }

    @Override
    ExpressionNode processOrValues(MultiOperatorNode expressionTree) throws FormulaException
    {
        // Or mirrors And, with true and false swapped.
        int length = expressionTree.size();
        if (mustSimplifyToValue)
        {
            // A true term gives true; a null term gives null.
            ValueNode booleanValueNode = null;
            try
            {
                // Value mode, in order: a true term gives true at once, a null term gives null at
                // once, and all false gives false. Example: false, null, true gives null.
                for (int i = 0; i < length; i++)
                {
                    ExpressionNode child = processInternal(expressionTree.getOperand(i));
                    if (child == null)
                    {
                        return null;
                    }
                    booleanValueNode = (ValueNode) child;
                    BooleanValue booleanValue = (BooleanValue) getFormulaValue(booleanValueNode);
                    ValueNode.release(booleanValueNode);
                    booleanValueNode = null;

                    if (booleanValue == null)
                    {
                        return newValueNode(expressionTree, null);
                    }
                    if (booleanValue.getBoolean())
                    {
                        return newValueNode(expressionTree, BooleanValue.fromBoolean(true));
                    }
                }

                return newValueNode(expressionTree, BooleanValue.fromBoolean(false));
            }
            finally
            {
                ValueNode.release(booleanValueNode);
            }
        }
        else
        {
            // Make a list of the expression nodes. We always preserve any non-values
            // because we do not yet know their values. A true value node decides the
            // result (we stop processing children there); false values are dropped unless last.
            List<ExpressionNode> children = new ArrayList<ExpressionNode>();
            // Folding mode: unknown terms are kept, known false terms are dropped unless they are
            // last, and a known true or null ends the list. Example: x, false, y becomes x, y.
            for (int i = 0; i < length; i++)
            {
                ExpressionNode child = processInternal(expressionTree.getOperand(i));
                if (child == null)
                {
                    return null;
                }

                FormulaValue value = null;
                if (child.nodeType == ExpressionNodeType.Value)
                {
                    value = getFormulaValue((ValueNode) child);
                }
                if ((value == null || ((BooleanValue) value).getBoolean() == true) || (i == length - 1))
                {
                    children.add(child);
                    if (child.nodeType == ExpressionNodeType.Value)
                    {
                        // if we've got a value node then we can skip the rest of
                        // the terms, since they'll not be evaluated
                        break;
                    }
                }
            }
            return updateOperands(expressionTree, children);
        }
    }

    @Override
    ExpressionNode processXorBooleans(BinaryOperatorNode expressionTree,
                                      ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Exclusive or of two known booleans: true exactly when they differ. A null side gives
        // null.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                BooleanValue leftValue = (BooleanValue) getFormulaValue(leftValueNode);
                BooleanValue rightValue = (BooleanValue) getFormulaValue(rightValueNode);

                if (leftValue == null || rightValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    // XOR is true when the value of left and right are different.
                    boolean result = true;
                    if (leftValue.getBoolean() == rightValue.getBoolean())
                    {
                        result = false;
                    }
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    @Override
    ExpressionNode processEqvBooleans(BinaryOperatorNode expressionTree,
                                      ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Equivalence: true exactly when both known booleans are equal, the negation of Xor. A
        // null side gives null.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                BooleanValue leftValue = (BooleanValue) getFormulaValue(leftValueNode);
                BooleanValue rightValue = (BooleanValue) getFormulaValue(rightValueNode);
                if (leftValue == null || rightValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    // EQV is true when the value of left and right are same.
                    boolean result = false;
                    if (leftValue.getBoolean() == rightValue.getBoolean())
                    {
                        result = true;
                    }
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    @Override
    ExpressionNode processImpBooleans(BinaryOperatorNode expressionTree,
                                      ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Implication: false only for true Imp false, and true for the other three pairs. A null
        // side gives null.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) && (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                BooleanValue leftValue = (BooleanValue) getFormulaValue(leftValueNode);
                BooleanValue rightValue = (BooleanValue) getFormulaValue(rightValueNode);
                if (leftValue == null || rightValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    // IMP is true when the value of left false or right is true.
                    boolean result = true;
                    if (leftValue.getBoolean() && !rightValue.getBoolean())
                    {
                        result = false;
                    }
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    //  ------------------------
    // String Like operators
    //  ------------------------

    @Override
    ExpressionNode processStartsWith(BinaryOperatorNode expressionTree,
                                     ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Each side may hold a StringValue or a MemberValue, whose display name then serves as the
        // string; a null string on either side gives null. When comparison is case insensitive
        // both strings are lowercased with the context locale before String.startsWith, so
        // "Report" starts with "rep"; an empty prefix always matches.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) &&
            (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                var lv = getFormulaValue(leftValueNode);
                StringValue leftValue = null;
                if (lv instanceof StringValue)
                {
                    leftValue = (StringValue) getFormulaValue(leftValueNode);
                }
                else
                {
                    leftValue = ((MemberValue) getFormulaValue(leftValueNode)).getDisplayName();
                }

                var rv = getFormulaValue(rightValueNode);
                StringValue rightValue = null;

                if (rv instanceof StringValue)
                {
                    rightValue = (StringValue) getFormulaValue(rightValueNode);
                }
                else
                {
                    rightValue = ((MemberValue) getFormulaValue(rightValueNode)).getDisplayName();
                }

                if (leftValue == null || rightValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    String leftStr = leftValue.getString();
                    String rightStr = rightValue.getString();
                    FormulaContext formulaContext = environment.getFormulaContext();
                    if (formulaContext.getStringComparisonMethod() == StringComparisonMethod.caseInsensitive)
                    {
                        Locale locale = formulaContext.getLocale();
                        leftStr = leftStr.toLowerCase(locale);
                        rightStr = rightStr.toLowerCase(locale);
                    }
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(leftStr.startsWith(rightStr)));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

     @Override
     ExpressionNode processStartsWithOneOf(BinaryOperatorNode expressionTree
                                        ,ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // The left is a string or a member's display name and the right a known array. The result
        // is TRUE as soon as the left starts with some element's string, and FALSE when none does,
        // an empty array included. A null element string ends the scan with null even if a later
        // element would match. Here any comparison method other than caseSensitive lowercases both
        // sides with the context locale.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) &&
            (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                var lv = getFormulaValue(leftValueNode);
                StringValue leftValue = null;
                if (lv instanceof StringValue)
                {
                    leftValue = (StringValue) getFormulaValue(leftValueNode);
                }
                else
                {
                    leftValue = ((MemberValue) getFormulaValue(leftValueNode)).getDisplayName();
                }

                ArrayValue rightValue = (ArrayValue)getFormulaValue(rightValueNode);

                if (leftValue == null || rightValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    FormulaContext formulaContext = environment.getFormulaContext();
                    Locale locale = formulaContext.getLocale();
                    boolean caseSensitive = (formulaContext.getStringComparisonMethod() == StringComparisonMethod.caseSensitive);
                    String leftStr = (caseSensitive)?leftValue.getString():leftValue.getString().toLowerCase(locale);
                    for (int i=0; i < rightValue.getLength(); i++)
                    {
                        StringValue str = null;
                        if (rightValue.get(i) instanceof StringValue)
                        {
                            str = (StringValue)rightValue.get(i);
                        }
                        else
                        {
                            str = ((MemberValue)rightValue.get(i)).getDisplayName();
                        }

                        if (str == null)
                        {
                            return newValueNode(expressionTree, null);
                        }
                        String targetStr = (caseSensitive)?str.getString():str.getString().toLowerCase(locale);
                        if (leftStr.startsWith(targetStr))
                        {
                            return newValueNode(expressionTree, BooleanValue.TRUE);
                        }
                    }
                    return newValueNode(expressionTree, BooleanValue.FALSE);
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
     }

    @Override
    ExpressionNode processLikePattern(BinaryOperatorNode expressionTree,
                                      ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // Matches the left string, or a member's display name, against the right pattern with
        // StringUtil.MatchStringPattern, case-sensitively only under the caseSensitive comparison
        // method. A null side gives null.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) &&
            (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                var lv = getFormulaValue(leftValueNode);
                StringValue leftValue = null;
                if (lv instanceof StringValue)
                {
                    leftValue = (StringValue) getFormulaValue(leftValueNode);
                }
                else
                {
                    leftValue = ((MemberValue) getFormulaValue(leftValueNode)).getDisplayName();
                }

                var rv = getFormulaValue(rightValueNode);
                StringValue rightValue = null;

                if (rv instanceof StringValue)
                {
                    rightValue = (StringValue) getFormulaValue(rightValueNode);
                }
                else
                {
                    rightValue = ((MemberValue) getFormulaValue(rightValueNode)).getDisplayName();
                }

                if (leftValue == null || rightValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    boolean result =  StringUtil.MatchStringPattern(leftValue.getString(),
                                                            rightValue.getString(),
                                                            environment.getFormulaContext().getStringComparisonMethod() ==
                                                               StringComparisonMethod.caseSensitive);
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(result));
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
    }

    @Override
    ExpressionNode processLikeOneOf(BinaryOperatorNode expressionTree
                                        ,ExpressionNode leftOperand, ExpressionNode rightOperand) throws FormulaException
    {
        // True as soon as the left string matches one pattern of the known array. A null pattern
        // string ends the scan with null, and no match, or an empty array, gives false.
        if ((leftOperand.nodeType == ExpressionNodeType.Value) &&
            (rightOperand.nodeType == ExpressionNodeType.Value))
        {
            ValueNode leftValueNode = (ValueNode) leftOperand;
            ValueNode rightValueNode = (ValueNode) rightOperand;
            leftOperand = rightOperand = null;
            try
            {
                var lv = getFormulaValue(leftValueNode);
                StringValue leftValue = null;
                if (lv instanceof StringValue)
                {
                    leftValue = (StringValue) getFormulaValue(leftValueNode);
                }
                else
                {
                    leftValue = ((MemberValue) getFormulaValue(leftValueNode)).getDisplayName();
                }

                ArrayValue rightValue = (ArrayValue)getFormulaValue(rightValueNode);

                if (leftValue == null || rightValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    String leftStr = leftValue.getString();
                    boolean caseSensitive = (environment.getFormulaContext().getStringComparisonMethod() ==
                                                               StringComparisonMethod.caseSensitive);
                    for (int i=0; i < rightValue.getLength(); i++)
                    {
                        StringValue str = null;
                        if (rightValue.get(i) instanceof StringValue)
                        {
                            str = (StringValue)rightValue.get(i);
                        }
                        else
                        {
                            str = ((MemberValue)rightValue.get(i)).getDisplayName();
                        }

                        if (str == null)
                        {
                            return newValueNode(expressionTree, null);
                        }
                        if (StringUtil.MatchStringPattern(leftStr,str.getString(), caseSensitive))
                        {
                            return newValueNode(expressionTree, BooleanValue.TRUE);
                        }
                    }
                    return newValueNode(expressionTree, BooleanValue.FALSE);
                }
            }
            finally
            {
                ValueNode.release(leftValueNode);
                ValueNode.release(rightValueNode);
            }
        }
        else
        {
            return updateOperands(expressionTree, leftOperand, rightOperand);
        }
     }

     //  ------------------------
    //   Code blocks
    //  ------------------------

    @Override
    ExpressionNode processSemicolon(MultiOperatorNode expressionTree) throws FormulaException
    {
        // A sequence of statements: its value is that of the last statement, but every statement
        // is processed for its effects.
        int length = expressionTree.size();
        if (mustSimplifyToValue)
        {
            // The value of a sequence of statements is the value of the last statement.
            ExpressionNode value = null;
            // Value mode runs the statements in order and releases each statement's node before
            // the next runs, so at most one is held; the last node is returned to the caller.
            // getFormulaValue is called only for its effect: a null field value in any statement
            // gets the formula's null treatment, which may throw NullValueException.
            for (int i = 0; i < length; i++)
            {
                ValueNode.release((ValueNode) value);

                value = processInternal(expressionTree.getOperand(i));
                if (value == null)
                {
                    return null;
                }
                getFormulaValue((ValueNode) value);
            }
            return value;
        }
        else
        {
            // Make a list of the simplified statements, flattening nested sequences, and
            // generate a new Semicolon node.
            List<ExpressionNode> children = new ArrayList<ExpressionNode>();
            // Folding mode flattens nested statement sequences into one list, then drops known
            // values other than the last statement's. Example: 3; x := y; 5 becomes x := y; 5.
            for (int i = 0; i < length; i++)
            {
                ExpressionNode child = processInternal(expressionTree.getOperand(i));
                if (child == null)
                {
                    return null;
                }
                if (child.nodeType == ExpressionNodeType.Semicolon)
                {
                    MultiOperatorNode multiOperatorChild = (MultiOperatorNode) child;
                    for (int j = 0, jLength = multiOperatorChild.size(); j < jLength; j++)
                    {
                        children.add(multiOperatorChild.getOperand(j));
                    }
                }
                else
                {
                    children.add(child);
                }
            }
            // Drop value nodes other than the last statement.
            for (int i = children.size() - 2; i >= 0; i--)
            {
                // Iterating backwards keeps the indexes of entries not yet visited stable while
                // earlier ones are removed.
                if (children.get(i).nodeType == ExpressionNodeType.Value)
                {
                    // The value(s) are discarded with no loss of information.
                    children.remove(i);
                }
            }
            return updateOperands(expressionTree, children);
        }
    }

    @Override
    ExpressionNode processComma(MultiOperatorNode expressionTree) throws FormulaException
    {
        // Processes every operand. If any gives null or processing throws, the value nodes
        // collected so far are released, because list is nulled only after updateOperands has
        // taken them.
        List<ExpressionNode> list = new ArrayList<ExpressionNode>();
        try
        {
            for (int i = 0, length = expressionTree.size(); i < length; i++)
            {
                ExpressionNode child = processInternal(expressionTree.getOperand(i));
                if (child == null)
                {
                    return null;
                }
                list.add(child);
            }
            ExpressionNode result = updateOperands(expressionTree, list);
            list = null;
            return result;
        }
        finally
        {
            if (list != null)
            {
                for (int i = 0, length = list.size(); i < length; i++)
                {
                    ExpressionNode child = list.get(i);
                    if (child instanceof ValueNode)
                    {
                        ValueNode.release((ValueNode) child);
                    }
                }
            }
        }
    }

    //  -------------------
    //  Conditionals (If-Then-Else)
    //  -------------------

    @Override
    ExpressionNode processIfSequence(ParentNode expressionTree) throws FormulaException
    {
        // A sequence of If clauses, possibly ending in an else statement. An empty sequence is
        // false.
        int length = expressionTree.size();
        if (length == 0)
        {
            // An empty sequence gives false.
            return newValueNode(expressionTree, BooleanValue.fromBoolean(false));
        }
        else if (mustSimplifyToValue)
        {
            // Value mode processes each clause in turn. processIfClause returns a value node when
            // its clause is taken or its condition is null, and returns the clause itself when it
            // is not taken, so the first value ends the sequence. If no clause is taken, the
            // result is the zero value of the sequence's type.
            for (int i = 0; i < length; i++)
            {
                ExpressionNode child = processInternal(expressionTree.get(i));
                if (child == null)
                {
                    return null;
                }
                if (child.nodeType == ExpressionNodeType.Value)
                {
                    return child;
                }
                CrystalAssert.ASSERT(child.nodeType == ExpressionNodeType.IfClause);
            }
            // No clause was taken.
            return newValueNode(expressionTree, FormulaValue.makeZeroValue(expressionTree.getFormulaValueType()));
        }
        else
        {
            // Keep the simplified clauses up to the first one that is not an If clause.
            List<ExpressionNode> children = new ArrayList<ExpressionNode>();
            // Folding mode keeps clauses whose conditions are still unknown, drops those folded to
            // false, and stops after the first child that is not an If clause, which is a taken
            // clause's statement or the else part. Example: if false then a else if x then b else
            // c becomes if x then b else c, and if true then a ... becomes a.
            for (int i = 0; i < length; i++)
            {
                ExpressionNode child = processInternal(expressionTree.get(i));
                if (child == null)
                {
                    return null;
                }
                if (child.nodeType == ExpressionNodeType.IfClause)
                {
                    // If the clause can be evaluated and the condition is FALSE, then drop
                    // both, else keep the simplified clause.
                    ConditionalNode ifClauseChild = (ConditionalNode) child;
                    if (ifClauseChild.getCondition().nodeType == ExpressionNodeType.Value)
                    {
                        // processIfClause folds a true condition into its statement, so any If
                        // clause left with a known condition should hold false.
                        CrystalAssert.ASSERT(!((BooleanValue) getFormulaValue((ValueNode)
                                                                ifClauseChild.getCondition())).getBoolean());
                        continue;
                    }
                }
                children.add(child);
                if (child.nodeType != ExpressionNodeType.IfClause)
                {
                    break;
                }
            }

            // If the list is empty or the last condition was evaluated to FALSE, return the
            // default.
            if (children.size() == 0)
            {
                // Every clause folded to false and there is no else: the result is the sequence's
                // zero value, as when no clause runs.
                return newValueNode(expressionTree,
                                    FormulaValue.makeZeroValue(expressionTree.getFormulaValueType()));
            }
            else if (children.size() == 1)
            {
                ExpressionNode child = children.get(0);
                if (child.nodeType != ExpressionNodeType.IfClause)
                {
                    // A single taken statement replaces the whole sequence.
                    return child;
                }
            }

            // See whether all of the children have remained the same.
            if (sameChildren(expressionTree, children))
            {
                return expressionTree;
            }

            // Return a new tree with the children in the list.
            return new ParentNode(expressionTree, children);
        }
    }

    @Override
    ExpressionNode processIfClause(ConditionalNode expressionTree) throws FormulaException
    {
        // See if we can determine the condition at compile time.
        ExpressionNode condition = processInternal(expressionTree.getCondition());
        // Condition outcomes: a null tree gives null; a known null boolean gives a null value
        // node; true gives the processed statement in place of the clause; false in value mode
        // returns the unchanged clause as the 'not taken' signal to processIfSequence; false in
        // folding mode keeps the value condition and still simplifies the statement; an unknown
        // condition keeps the clause with its parts simplified.
        if (condition == null)
        {
            return null;
        }
        else if (condition.nodeType == ExpressionNodeType.Value)
        {
            ValueNode conditionValueNode = (ValueNode) condition;
            condition = null;
            try
            {
                BooleanValue booleanValue = (BooleanValue) getFormulaValue(conditionValueNode);
                if (booleanValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (booleanValue.getBoolean())
                {
                    // The taken clause's statement replaces the whole clause: as a value in value
                    // mode, as a simplified tree otherwise.
                    return processInternal(expressionTree.getStatement());
                }
                else if (mustSimplifyToValue)
                {
                    // The clause is not taken.
                    return expressionTree;
                }
                else
                {
                    // Keep the false condition in the clause.
                    condition = conditionValueNode;
                    // Moving the node back into condition keeps the finally from releasing it, and
                    // makes the comparison below see a changed condition, so a new clause is
                    // built.
                    conditionValueNode = null;
                }
            }
            finally
            {
                ValueNode.release(conditionValueNode);
            }
        }

        // The clause is kept: simplify the statement and return the if clause for run time.
        ExpressionNode statements = processInternal(expressionTree.getStatement());

        if (statements == null)
        {
            return null;
        }
        else if ((condition == expressionTree.getCondition()) &&
                 (statements == expressionTree.getStatement()))
        {
            // return same tree.
            return expressionTree;
        }
        else
        {
            // Return a new tree with the simplified condition and statements.
            return ConditionalNode.makeIfClause(expressionTree, condition, statements);
        }
    }

    @Override
    ExpressionNode processSelect(ConditionalNode inExpressionTree) throws FormulaException
    {

        // Folding mode first simplifies the selection expression and all case clauses, and returns
        // the possibly rebuilt node if the selection is still unknown. In value mode the clauses
        // are not simplified first; each is processed only when tested. With a known selection,
        // clauses are tested in order: a default clause or the first certain match gives that
        // clause's statement, a null from matching gives null, and the first undecidable clause
        // stops the scan and keeps the node. If every clause certainly fails, the result is the
        // zero value of the select's type.
        ConditionalNode expressionTree = inExpressionTree;
        // Evaluate the selection expression.
        ExpressionNode selectionExpressionNode = processInternal(expressionTree.getCondition());
        if (selectionExpressionNode == null)
        {
            return null;
        }
        if (!mustSimplifyToValue)
        {

            // Simplify the statement sequence.
            ExpressionNode statements = processInternal(expressionTree.getStatement());
            if (statements == null)
            {
                return null;
            }

            if ((selectionExpressionNode != expressionTree.getCondition()) ||
                (statements != expressionTree.getStatement()))
            {
                // Return a new tree with the simplified statement sequence.
                expressionTree = ConditionalNode.makeSelection(expressionTree, selectionExpressionNode, (ParentNode) statements);
            }
        }
        // Select must return a value.
        if (!mustSimplifyToValue && selectionExpressionNode.nodeType != ExpressionNodeType.Value)
        {
            // Folding mode with an unknown selection: the possibly rebuilt node is kept for run
            // time.
            return expressionTree;
        }
        else
        {
            // For each of the clauses, we ask whether the select value matches the clause.
            // If it matches, we evaluate the clause statements. If it does not match, we skip
            // that clause. If we can not determine whether it matches, we keep the tree.
            ValueNode selectionValueNode = (ValueNode) selectionExpressionNode;
            try
            {
                FormulaValue selectionValue = getFormulaValue(selectionValueNode);

                // Traverse the list of case clauses.
                ParentNode switchStatementListNode = (ParentNode) expressionTree.getStatement();
                // Starts as FALSE, so a select with no clauses gives the zero value.
                Object matchValue = Boolean.FALSE;
                for (int i = 0, length = switchStatementListNode.size(); i < length; i++)
                {
                    ConditionalNode caseSubTree = (ConditionalNode) switchStatementListNode.get(i);
                    // A default clause, or the first clause that certainly matches, is taken.
                    // If a clause can not be decided, give up.
                    if (caseSubTree.nodeType == ExpressionNodeType.DefaultClause)
                    {
                        // A default clause is taken when it is reached, that is after every
                        // earlier clause certainly failed.
                        return processInternal(caseSubTree.getStatement());
                    }

                    matchValue = matchesCaseList(selectionValue, caseSubTree.getCondition());
                    if (matchValue == null)
                    {
                        return null;
                    }
                    if (matchValue == Boolean.TRUE)
                    {
                        return processInternal(caseSubTree.getStatement());
                    }
                    else if (matchValue != Boolean.FALSE)
                    {
                        // An undecidable case: matchValue is left holding that subtree, so the
                        // node is returned below instead of a zero value.
                        break;
                    }
                }

                // If no clause matched, the result is the zero value of the select's type.
                if (matchValue == Boolean.FALSE)
                {
                    return newValueNode(expressionTree,
                                        FormulaValue.makeZeroValue(expressionTree.getFormulaValueType()));
                }
                return expressionTree;
            }
            finally
            {
                ValueNode.release(selectionValueNode);
            }
        }
    }

    // Returns TRUE if the selection value matches the case list (some element), FALSE if
    // it certainly does not, the simplified sub-tree when the match can not be decided,
    // and 'null' when processing the case list gives null.
    private Object matchesCaseList(FormulaValue selectionValue, ExpressionNode caseClauseExpressionTree)
                                   throws FormulaException
    {
        // A comma list matches if any item does. The items are tried in order, and the first
        // result that is not FALSE, whether TRUE, null or an undecided subtree, is returned.
        if (caseClauseExpressionTree.nodeType == ExpressionNodeType.Comma)
        {
            MultiOperatorNode caseClauseCommaNode = (MultiOperatorNode) caseClauseExpressionTree;
            // This case clause is a comma expression.
            for (int i = 0, length = caseClauseCommaNode.size(); i < length; i++)
            {
                Object result = matchesCaseList(selectionValue, caseClauseCommaNode.getOperand(i));
                if (result != Boolean.FALSE)
                {
                    return result;
                }
            }
            return Boolean.FALSE;
        }

        ExpressionNode matchExpressionTree = processInternal(caseClauseExpressionTree);
        if (matchExpressionTree == null)
        {
            return null;
        }

        if (matchExpressionTree.nodeType == ExpressionNodeType.Value)
        {
            ValueNode matchValueNode = (ValueNode) matchExpressionTree;
            matchExpressionTree = null;
            FormulaValue matchValue;
            try
            {
                matchValue = getFormulaValue(matchValueNode);
                Comparator stringComparator = environment.getFormulaInfo().getStringComparator();
                boolean result;
                // When either side is null, the case matches only if both are null.
                if  (matchValue == null || selectionValue == null)
                {
                    result = (matchValue == selectionValue);
                }
                else if (matchValue instanceof ArrayValue)
                {
                    // An array case matches when the selection is one of its elements and a range
                    // case when the selection lies in the range; any other case value must be
                    // equal. All three tests use the formula's string comparator.
                    result = FormulaValueUtil.valueInArray(selectionValue,(ArrayValue)matchValue,stringComparator);
                }
                else if (matchValue instanceof RangeValue)
                {
                    result = FormulaValueUtil.valueInRange(selectionValue,(RangeValue)matchValue,stringComparator);
                }
                else
                {
                    result = FormulaValueUtil.equalValues(selectionValue,matchValue,stringComparator);
                }
                return result ? Boolean.TRUE : Boolean.FALSE;
            }
            finally
            {
                ValueNode.release(matchValueNode);
            }
        }
        else
        {
            // Not decidable yet: the simplified case tree is returned, which processSelect treats
            // as a signal to stop and keep the node.
            return matchExpressionTree;
        }
    }

    @Override
    ExpressionNode processCaseSequence(ParentNode expressionTree) throws FormulaException
    {
        // Simplifies each case clause. A null from any clause makes the whole sequence null, and
        // the node is rebuilt only when some clause changed.
        List<ExpressionNode> children = new ArrayList<ExpressionNode>();

        // Process all of the case clauses.
        for (int i = 0, length = expressionTree.size(); i < length; i++)
        {
            ExpressionNode child = processInternal(expressionTree.get(i));
            if (child == null)
            {
                return null;
            }
            children.add(child);
        }

        // If all the children are same then return this node else a new Case Sequence
        // with the simplified clauses.
        if (sameChildren(expressionTree, children))
        {
            return expressionTree;
        }
        else
        {
            // Return a new tree with the altered children.
            return new ParentNode(expressionTree, children);
        }
    }

    @Override
    ExpressionNode processCaseClause(ConditionalNode expressionTree) throws FormulaException
    {
        // Process the case list and the statements that follow it.
        ExpressionNode caseListNode = processInternal(expressionTree.getCondition());
        // If processing the statements throws, process releases the case list's value node, which
        // this method would otherwise still own.
        ExpressionNode statementsNode = process(expressionTree.getStatement(), caseListNode);
        if (caseListNode == null || statementsNode == null)
        {
            return null;
        }
        if (caseListNode == expressionTree.getCondition() &&
            statementsNode == expressionTree.getStatement())
        {
            return expressionTree;
        }
        else
        {
            // Return a new tree with the altered children.
            return ConditionalNode.makeCaseClause(expressionTree, caseListNode, statementsNode);
        }
    }

    @Override
    ExpressionNode processDefaultClause(ConditionalNode expressionTree) throws FormulaException
    {
        // Only the statements need simplifying, and the node is rebuilt only if they changed.
        ExpressionNode statementsNode = processInternal(expressionTree.getStatement());
        if (statementsNode == null)
        {
            return null;
        }
        else if (statementsNode == expressionTree.getStatement())
        {
            return expressionTree;
        }
        else
        {
            // Return a new tree with the altered children.
            return ConditionalNode.makeDefaultClause(expressionTree, statementsNode);
        }
    }

    //  ---------------------
    //  Loop statements
    //  ---------------------

    @Override
    ExpressionNode processWhile(ConditionalNode expressionTree) throws FormulaException
    {
        // In a "no-exit" loop, an Exit While statement is passed on to an enclosing loop.
        boolean noExiitLoop = (expressionTree.nodeType == ExpressionNodeType.NoExitBeginningConditionWhile);

        // Value mode loops until the condition is false, giving true, or null, giving a null
        // value, and checks the pass count before each run of the body. An Exit While inside the
        // body ends an ordinary loop, while a no-exit loop rethrows it to the enclosing loop. The
        // finally releases the condition and body nodes on every pass, including the pass that
        // breaks.
        if (mustSimplifyToValue)
        {
            // Evaluate the loop test, processing the statements while the test is true.
            // A loop may exit via the normal exit mechanism when an Exit While statement is evaluated.
            while (true)
            {
                // The condition is processed again on each pass, so assignments made in the body
                // are seen.
                ValueNode conditionValueNode = (ValueNode) processInternal(expressionTree.getCondition());
                if (conditionValueNode == null)
                {
                    return null;
                }
                // Initialized here so that the finally block can release it.
                ValueNode statementValueNode = null;
                try
                {
                    BooleanValue booleanValue = (BooleanValue) getFormulaValue(conditionValueNode);
                    if (booleanValue == null)
                    {
                        return newValueNode(expressionTree, null);
                    }
                    else if (booleanValue.getBoolean())
                    {
                        // Limit the number of iterations...
                        checkNLoopIterations(expressionTree);
                        // ...then evaluate the statements and reevaluate the condition.
                        try
                        {
                            statementValueNode = (ValueNode) processInternal(expressionTree.getStatement());
                            if (statementValueNode == null)
                            {
                                return null;
                            }
                        }
                        catch (ExitWhileException ex)
                        {
                            if (!noExiitLoop)
                            {
                                // Exited by an Exit While statement.
                                break;
                            }
                            else
                            {
                                // Rethrow the exception
                                throw ex;
                            }
                        }
                    }
                    else
                    {
                        // The condition is false: the loop ends.
                        break;
                    }
                }
                finally
                {
                    // Release the condition and statement value nodes (back to the pool).
                    ValueNode.release(conditionValueNode);
                    ValueNode.release(statementValueNode);
                }
            }

            // Leaving by a false condition or by an Exit While gives true as the loop's value.
            return newValueNode(expressionTree, BooleanValue.fromBoolean(true));
        }

        // Simplify the condition and statements and return the new tree for run time.
        else
        {
            //  Simplify the condition and statements
            ExpressionNode condition = processInternal(expressionTree.getCondition());
            // Folding mode simplifies both parts once. A known false condition folds the loop to
            // true, since the body never runs, and a known null condition folds it to a null
            // value; a known true condition cannot be unrolled, so the loop is kept.
            ExpressionNode statements = processInternal(expressionTree.getStatement());
            if ((condition == null) || (statements == null))
            {
                return null;
            }
            else if (condition.nodeType == ExpressionNodeType.Value)
            {
                BooleanValue booleanValue = (BooleanValue) getFormulaValue((ValueNode) condition);
                if (booleanValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else if (!booleanValue.getBoolean())
                {                    // Execution exits on the first pass.
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(true));
                }
            }

            // A rebuilt loop keeps its kind, so the no-exit form stays no-exit.
            if ((condition != expressionTree.getCondition()) ||
                (statements != expressionTree.getStatement()))
            {
                // Return a new tree with the simplified condition and loop body's.
                return noExiitLoop ? ConditionalNode.makeNoExitBeginConditionWhile(expressionTree, condition, statements)
                                   : ConditionalNode.makeBeginConditionWhile(expressionTree, condition, statements);
            }
            else
            {
                return expressionTree;
            }
        }
    }

    @Override
    ExpressionNode processDoWhile(ConditionalNode expressionTree) throws FormulaException
    {
        // Body first, then condition, so the body runs at least once; the pass count is checked at
        // the top of every pass, the first included. An Exit While ends the loop normally, a false
        // condition ends it with true, and a null condition gives a null value.
        if (mustSimplifyToValue)
        {
            // Process the statements, then evaluate the loop test; repeat while the test is true.
            // A loop may exit via the normal exit mechanism when an ExitWhile is evaluated.
            while (true)
            {
                checkNLoopIterations(expressionTree);

                ValueNode conditionValueNode = null;
                ValueNode statementValueNode = null;
                try
                {
                    // Evaluate the loop statements, with the ability to break out of normally
                    // out of the loop.
                    try
                    {
                        statementValueNode = (ValueNode) processInternal(expressionTree.getStatement());
                        if (statementValueNode == null)
                        {
                            return null;
                        }
                    }
                    catch (ExitWhileException ex)
                    {
                        // If a loop is broken via exit while, then its execution terminates here normally.
                        break;
                    }

                    // Evaluate the condition.
                    conditionValueNode = (ValueNode) processInternal(expressionTree.getCondition());
                    if (conditionValueNode == null)
                    {
                        return null;
                    }
                    BooleanValue booleanValue = (BooleanValue) getFormulaValue(conditionValueNode);

                    if (booleanValue == null)
                    {
                        return newValueNode(expressionTree, null);
                    }
                    else if (!booleanValue.getBoolean())
                    {
                        break;
                    }
                }
                finally
                {
                    ValueNode.release(statementValueNode);
                    ValueNode.release(conditionValueNode);
                }
            }

            // A finished Do loop likewise gives true.
            return newValueNode(expressionTree, BooleanValue.fromBoolean(true));
        }

        // Simplify the statements and condition and return the new tree for run time.
        else
        {
            //  Simplify the condition and statements
            ExpressionNode statements = processInternal(expressionTree.getStatement());
            // Folding mode simplifies the body and the condition but, unlike While, never folds
            // the loop away, since the body runs once whatever the condition.
            ExpressionNode condition = processInternal(expressionTree.getCondition());

            if ((statements == null) || (condition == null))
            {
                return null;
            }
            else if ((statements != expressionTree.getStatement()) ||
                     (condition != expressionTree.getCondition()))
            {
                // Return a new tree with the simplified condition and loop body's.
                return ConditionalNode.makeEndConditionWhile(expressionTree, statements, condition);
            }
            else
            {
                return expressionTree;
            }
        }
    }

    @Override
    ExpressionNode processFor(ConditionalNode expressionTree) throws FormulaException
    {
        // Value mode: the condition is processed into a ForConditionNode whose start, end and
        // optional step are value nodes. A null start, end or step gives null, and a zero step
        // skips the loop entirely, leaving the variable untouched. The default step is the scaled
        // form of NumberValue.one.
        if (mustSimplifyToValue)
        {
            // Evaluate the loop variable, start, end and step.
            ForConditionNode conditionNode = (ForConditionNode) processInternal(expressionTree.getCondition());
            if (conditionNode == null)
            {
                return null;
            }

            try
            {
                // Evaluate the factor expressions.
                FormulaVariable variable = conditionNode.getVariable().getVariable();
                NumberValue startNumberValue = (NumberValue) getFormulaValue((ValueNode) conditionNode.getStart());
                NumberValue endNumberValue = (NumberValue) getFormulaValue((ValueNode) conditionNode.getEnd());

                if (startNumberValue == null || endNumberValue == null)
                {
                    return newValueNode(expressionTree, null);
                }
                else
                {
                    double start = startNumberValue.getScaledDouble();
                    double end = endNumberValue.getScaledDouble();
                    double step = NumberValue.one.getScaledDouble();
                    if (conditionNode.hasStep())
                    {
                        NumberValue stepNumberValue = (NumberValue) getFormulaValue((ValueNode) conditionNode.getStep());
                        if (stepNumberValue == null)
                        {
                            return newValueNode(expressionTree, null);
                        }
                        step = stepNumberValue.getScaledDouble();
                    }
                    // Each pass stores the variable before testing it against the end, so after a
                    // normal finish the variable holds the first value past the end. Example: 1 To
                    // 3 runs with 1, 2 and 3 and leaves 4; 5 To 1 runs no pass and leaves 5; 3 To
                    // 1 Step -1 runs with 3, 2 and 1 and leaves 0.
                    double value = start;
                    if (step != 0.0)
                    {
                        // Set the loop variable, test it against the end and run the statements.
                       while (true)
                        {
                            NumberValue variableValue = NumberValue.fromScaledDouble(value);
                            environment.getFormulaState().setVariableValue(variable, variableValue);

                            // Log the values of variables other than locals.
                            if (variableLogger.isDebugEnabled() && (variable.getScope() != FormulaVariable.Scope.local))
                            {
                                variableLogger.debug("Set " + variable.getScope() + " variable '" +
                                                     variable.getName() + "' to: " + variableValue);
                            }

                            // Stop once the value is past the end.
                            if ((step > 0.0) ? (value > end) : (value < end))
                            {
                                break;
                            }

                            // Process the statement(s).
                            checkNLoopIterations(expressionTree);
                            try
                            {
                                // Each pass's statement node is released at once, and an Exit For
                                // ends the loop just as reaching the end does.
                                ExpressionNode statementValueNode = processInternal(expressionTree.getStatement());
                                if (statementValueNode == null)
                                {
                                    return null;
                                }
                                ValueNode.release((ValueNode) statementValueNode);
                            }
                            catch (ExitForException ex)
                            {
                                // If this For loop is exited, then terminate its execution normally.
                                break;
                            }
                            // Step from the variable's current value, which the statements may have changed.
                            value = NumberUtil.normalizeDouble(((NumberValue) environment.getFormulaState()
                                .getVariableValue(variable)).getScaledDouble() + step);
                        }
                    }

                    // The result value is always TRUE if the "for" was processed to termination.
                    return newValueNode(expressionTree, BooleanValue.fromBoolean(true));
                }
            }
            finally
            {
                // The value parts of the condition node are released however the loop ends; the
                // loop variable's node is not released here.
                ValueNode.release((ValueNode) conditionNode.getStart());
                ValueNode.release((ValueNode) conditionNode.getEnd());
                if (conditionNode.hasStep())
                {
                    ValueNode.release((ValueNode) conditionNode.getStep());
                }
            }
        }

        // Simplify the condition and statements and return the new tree for run time.
        else
        {
            //  Simplify the condition and statements
            ExpressionNode conditionNode = processInternal(expressionTree.getCondition());
            // Folding mode simplifies the for condition and the body once; the loop is never
            // folded away.
            ExpressionNode statementsNode = processInternal(expressionTree.getStatement());
            if ((conditionNode == null) || (statementsNode == null))
            {
                return null;
            }
            else if ((conditionNode != expressionTree.getCondition()) ||
                     (statementsNode != expressionTree.getStatement()))
            {
                // Return a new sub tree with the simplified values
                return ConditionalNode.makeForStatement(expressionTree, (ForConditionNode) conditionNode, statementsNode);
            }
            else
            {
                // Returns expression tree as is
                return expressionTree;
            }
        }
    }

    @Override
    ExpressionNode processForCondition(ForConditionNode expressionTree) throws FormulaException
    {
        // Simplify the nodes of this for condition.
        VariableNode variableNode = (VariableNode) processInternal(expressionTree.getVariable());
        // Each later part goes through the release-on-failure wrapper: if the end throws, a
        // value-node start is released, and if the step throws, both start and end are.
        ExpressionNode startNode = processInternal(expressionTree.getStart());
        ExpressionNode endNode = process(expressionTree.getEnd(), startNode);
        ExpressionNode stepNode = process(expressionTree.getStep(), startNode, endNode);
        // The step is optional, so a null stepNode is an error only when hasStep is true.
        if (variableNode == null ||
            startNode == null ||
            endNode == null ||
            (expressionTree.hasStep() && stepNode == null))
        {
            return null;
        }

        if (variableNode == expressionTree.getVariable() &&
            startNode == expressionTree.getStart() &&
            endNode == expressionTree.getEnd() &&
            stepNode == expressionTree.getStep())
        {
            return expressionTree;
        }
        else
        {
            return new ForConditionNode(expressionTree, variableNode, startNode, endNode, stepNode);
        }
    }

    @Override
    ExpressionNode processExitWhile(LeafNode expressionTree) throws FormulaException
    {
        // Throw an exception, letting the enclosing While to catch this it.
        if (mustSimplifyToValue)
        {
            // In value mode the shared exception unwinds to the nearest While or Do loop, which
            // either stops or rethrows; if no loop catches it, simplify reports it.
            throw exitWhileException;
        }

        // There is nothing sensible to do yet because we have not yet encountered the
        // enclosing While loop.
        return expressionTree;
    }

    @Override
    ExpressionNode processExitFor(LeafNode expressionTree) throws FormulaException
    {
        // Throw an exception, letting the enclosing For (if any) to catch this it.
        if (mustSimplifyToValue)
        {
            // In value mode this unwinds to the nearest For loop, or to simplify, which reports
            // it.
            throw exitForException;
        }

        // There is nothing sensible to do yet because we have not yet encountered the
        // enclosing For loop.
        return expressionTree;
    }

    @Override
    ExpressionNode processExitFunction(LeafNode expressionTree) throws FormulaException
    {
        // Throw an exception, letting the formula level catch it.
        if (mustSimplifyToValue)
        {
            // Unwinds to simplify, which evaluates the return-value statement at the end of the
            // custom function.
            throw exitFunctionException;
        }

        // There is nothing to do until evaluation.
        return expressionTree;
    }

    @Override
    ExpressionNode processOptionLoop(OptionLoopNode expressionTree) throws FormulaException
    {
        // Value mode changes the limit at the point where the statement runs, so it governs later
        // loop passes in the same simplify call; the counter itself is not reset.
        if (mustSimplifyToValue)
        {
            // Update the maximum number of loop iterations.
            maxNLoopIterations = expressionTree.getMaxIterations();

            // The result of this statement is always TRUE.
            return newValueNode(expressionTree, BooleanValue.fromBoolean(true));
        }

        // There is nothing to do during compilation until formula excution occurs.
        return expressionTree;
    }

    /**
     * One counter serves all loops of a simplify call, nested ones included, and every While, Do
     * and For pass adds one. Example: with the default limit of 100000, an outer For of 1000
     * passes around an inner one of 100 passes counts 101000 and fails. In value mode the error
     * always throws.
     */
    private void checkNLoopIterations(ConditionalNode expressionTree) throws FormulaException
    {
        if (++nLoopIterations > maxNLoopIterations)
        {
            handleFormulaProgrammingError("JRC00000457", "", "TooManyIterations", expressionTree);
        }
    }

    //  -----------------------------
    //  Function definitions and calls
    //  ------------------------------

    @Override
    ExpressionNode processCustomFunctionDefinition(CustomFunctionDefinitionNode expressionTree) throws FormulaException
    {
        // Custom function definitions are simplified only in folding mode. The header, argument
        // list and body are processed; a null argument list result is accepted only for an absent
        // or empty list, and a null body makes the whole definition null.
        CrystalAssert.ASSERT(!mustSimplifyToValue);

        // Process the header.
        ExpressionNode header = processInternal(expressionTree.getHeader());

        // Process the function arguments.
        ExpressionNode arguments = processInternal(expressionTree.getArgumentList());
        if (arguments == null)
        {
            // Only an empty argument list is expected to give no result.
            CrystalAssert.ASSERT(expressionTree.getArgumentList() == null || expressionTree.getArgumentList().size() == 0);
        }

        // Process the function body.
        ExpressionNode body = processInternal(expressionTree.getBody());
        if (body == null)
        {
            return null;
        }
        else if ((arguments == expressionTree.getArgumentList()) &&
                 (body == expressionTree.getBody()))
        {
            // return same tree.
            return expressionTree;
        }
        else
        {
            // Return a new tree with the simplified definition(s).
            return new CustomFunctionDefinitionNode(expressionTree,
                                          expressionTree.customFunctionDefinition,
                                          header, arguments, body);
        }
    }

    @Override
    ExpressionNode processFunctionCall(FunctionNode expressionTree,
                                       ExpressionNode[] argumentArray) throws FormulaException
    {
        // Calls the function now when possible. Value mode always tries; folding mode asks
        // allowCompileTimeEvaluation. A call is made only when every argument is a value or a
        // field reference; otherwise, or when the attempt fails and errors are not reported, the
        // call node is kept with its current arguments through callFunctionLater.
        FormulaFunction function = (FormulaFunction) expressionTree.functionDefinition;

        // The kind of function, for logging.
        String kind = "Function";
        if (FormulaFunctionDefinitionBase.isCustomFunction(function))
        {
            kind = "Custom function";
        }

        boolean fCreateValue = mustSimplifyToValue;
        if (!fCreateValue)
        {
            // At compile time, the function decides whether it may be evaluated now.
            fCreateValue = FormulaFunctionBase.allowCompileTimeEvaluation(function, argumentArray, environment);
        }

        if (!fCreateValue)
        {
            return callFunctionLater(expressionTree, argumentArray);
        }

        int length = argumentArray.length;
        try
        {
            // The function can be called now only if every argument is a value or a field reference.
            boolean nullArgumentsPermitted = true;
            // The flag is cleared by the first argument that is neither a value nor a field
            // reference.
            for (int i = 0; i < length; i++)
            {
                ExpressionNode argument = argumentArray[i];
                if (argument.nodeType != ExpressionNodeType.Value && argument.nodeType != ExpressionNodeType.FieldReference)
                {
                    nullArgumentsPermitted = false;
                    break;
                }
            }

            if (nullArgumentsPermitted)
            {
                try
                {
                    if (functionLogger.isDebugEnabled())
                    {
                        StringBuilder argumentStringBuilder = new StringBuilder();
                        for (int i = 0; i < length; i++)
                        {
                            ExpressionNode argument = argumentArray[i];
                            if (i == 0)
                            {
                                argumentStringBuilder.append(" with ");
                            }
                            else
                            {
                                argumentStringBuilder.append(", ");
                            }
                            // The debug message shows a field reference by its formula form and
                            // any other argument by its stored value.
                            if (argument.nodeType == ExpressionNodeType.FieldReference)
                            {
                                argumentStringBuilder.append(((FieldNode) argument).getField().getFormulaForm());
                            }
                            else
                            {
                                argumentStringBuilder.append(argument.getFormulaValue());
                            }
                        }

                        functionLogger.debug("Calling " + StringUtil.toLowerCaseEng(kind) + " '" + function.getIdentifier() +
                                             "'" + argumentStringBuilder + "...");
                    }

                    // A pooled reference array, filled below and disposed in the inner finally.
                    FormulaValueReference[] references = ArrayPool.getFormulaValueReferenceArray(length, environment);
                    try
                    {
                        // Set when an argument value is null.
                        boolean nullArgumentsFound = false;

                        // Collect the arguments. A value node without a value is replaced by one
                        // holding the substituted value, if there is one.
                        for (int i = 0; i < length; i++)
                        {
                            ExpressionNode argument = argumentArray[i];
                            if (argument.nodeType == ExpressionNodeType.Value)
                            {
                                ValueNode temp = (ValueNode) argument;
                                // A value node with no stored value may stand for a null field or
                                // an unset variable. getFormulaValue applies the null treatment or
                                // the zero substitution and can throw NullValueException, which is
                                // not a FormulaException and so passes the catch below up to
                                // simplify.
                                if (temp.getFormulaValue() == null)
                                {
                                    FormulaValue value = null;
                                    value = getFormulaValue(temp);
                                    if (value == null)
                                    {
                                        nullArgumentsFound = true;
                                    }
                                    else
                                    {
                                        // The substituted value replaces the argument in
                                        // argumentArray, so the new node is the one the final loop
                                        // releases and the one a kept call would hold.
                                        ValueNode.release(temp);
                                        temp = newValueNode(argument, value);
                                        argumentArray[i] = temp;
                                    }
                                }
                                argument = temp;
                            }
                            // Field references go into the reference array unchanged, beside the
                            // value nodes.
                            references[i] = argument;
                        }

                        try
                        {
                            // Determine the result value.
                            // Null values should be passed only if the function accepts them.
                            FormulaValue value = null;
                            // With a null argument the function runs only if allowNullArguments
                            // says it accepts nulls; otherwise the call yields a null value
                            // without running.
                            if (!nullArgumentsFound || FormulaFunctionBase.allowNullArguments(function))
                            {
                                value = FormulaFunctionBase.evaluate(function, references, environment);
                            }

                            if (functionLogger.isDebugEnabled())
                            {
                                functionLogger.debug(kind + " '" + function.getIdentifier() +
                                                     "' returned: " + value);
                            }
                            // The result type must be the return type of the function.
                            if (value != null && value.getFormulaValueType() != expressionTree.getFormulaValueType())
                            {
                                // A result whose type differs from the call node's type is an
                                // error rather than being coerced; a null result is accepted.
                                throw newFormulaException("JRC00000458", "", "WrongReturnValueType", expressionTree);
                            }

                            // Make a value node for the result, which may be null.
                            ValueNode valueNode = newValueNode(expressionTree, value);
                            // The node records the function for null-value messages, and the two
                            // flags let getFormulaValue treat a null result as a null field or an
                            // unset variable.
                            valueNode.setFunction(function);
                            // Record whether this function call gives a field value or a variable value.
                            valueNode.isFieldValue(FormulaFunctionBase.isFieldValue(function));
                            valueNode.isVariableValue(FormulaFunctionBase.isVariableValue(function));
                            return valueNode;
                        }
                        catch (FormulaFunctionArgumentException ex)
                        {
                            // ex.argumentN indexes argumentArray, so the error points at the
                            // offending argument's tree.
                            ExpressionNode badArgument = argumentArray[ex.argumentN];
                            throw new FormulaException.FormulaProgrammingError("", ex, environment, badArgument);
                        }
                        catch (FormulaFunctionCallException ex)
                        {
                            throw new FormulaException.FormulaProgrammingError("", ex, environment, expressionTree);
                        }
                    }
                    finally
                    {
                        // The reference array goes back to the pool whether the function returned
                        // or threw.
                        ArrayPool.dispose(references, environment);
                    }
                }
                catch (FormulaException ex)
                {
                    // When errors are reported, the failure is logged and rethrown; otherwise it
                    // is logged at debug level and control falls through to keep the call for run
                    // time.
                    if (reportFormulaProgrammingErrors())
                    {
                        if (functionLogger.isEnabledFor(Level.ERROR))
                        {
                            // Log it and allow the exception to propagate upwards.
                             functionLogger.error(kind + " '" + function.getIdentifier() +
                                                  "' did not return: " + ex);
                        }
                        throw ex;
                    }
                    // Errors are not reported now: the call is left for evaluation time.
                    if (functionLogger.isDebugEnabled())
                    {
                        functionLogger.debug(kind + " '" + function.getIdentifier() +
                                             "' did not return: " + ex);
                        functionLogger.debug("    Ignoring error until evaluation time.");
                    }
                }
            }

            // Keep the function call, with the current argument list, for evaluation time.
            return callFunctionLater(expressionTree, argumentArray);
        }
        finally
        {
            // Release the argument value nodes.
            for (int i = 0; i < length; i++)
            {
                // Runs on every exit and hands each value-node argument, substituted ones
                // included, to release.
                ExpressionNode argument = argumentArray[i];
                if (argument instanceof ValueNode)
                {
                    ValueNode.release((ValueNode) argument);
                }
            }
        }
    }

    /**
     * Reuses the call node when every argument tree is unchanged.
     */
    private ExpressionNode callFunctionLater(FunctionNode expressionTree,
                                             ExpressionNode[] argumentArray) throws FormulaException
    {
        // Keep the function node, or make a new one if the arguments have changed.
        if (sameChildren(expressionTree, argumentArray))
        {
            return expressionTree;
        }
        else
        {
            return new FunctionNode(expressionTree, argumentArray);
        }
    }

    //  -----------------------
    //  Helper functions
    //  -----------------------

    private ValueNode newValueNode(ExpressionNode expressionNode, FormulaValue formulaValue)
    {
        // Value mode draws nodes from the environment's pool, which is why the handlers release
        // them; folding mode creates ordinary nodes.
        return mustSimplifyToValue ? ValueNode.newPooledValueNode(expressionNode, formulaValue, environment)
                                   : new ValueNode(expressionNode, formulaValue);
    }

    /**
     * The stored value comes first. A null one is resolved by what the node stands for: a field
     * value goes through getNullFieldValue, a variable value becomes the zero value of the node's
     * type, and anything else stays null.
     */
    private FormulaValue getFormulaValue(ValueNode valueNode) throws FormulaException
    {
        FormulaValue formulaValue = valueNode.getFormulaValue();
        if (formulaValue != null)
        {
            return formulaValue;
        }

        else if (valueNode.isFieldValue())
        {
            return getNullFieldValue(valueNode);
        }

        else if (valueNode.isVariableValue())
        {
            return FormulaValue.makeZeroValue(valueNode.getFormulaValueType());
        }
        else
        {
            return null;
        }
    }

    /**
     * Like getFormulaValue but without the zero substitution for variables, so an assignment
     * copies an unset variable as null.
     */
    private FormulaValue getFormulaValueForAssignment(ValueNode valueNode) throws FormulaException
    {
        FormulaValue formulaValue = valueNode.getFormulaValue();
        if (formulaValue != null)
        {
            return formulaValue;
        }
        else if (valueNode.isFieldValue())
        {
            return getNullFieldValue(valueNode);
        }
        else
        {
            return null;
        }
    }

    /**
     * Applies the formula's null treatment to a field whose value is null. If isNull says the null
     * does not count for the field, null is returned with no substitution. Treatment value 0 logs
     * and throws the shared NullValueException, value 1 substitutes the zero value of the node's
     * type, and any other value returns null.
     */
    private FormulaValue getNullFieldValue(ValueNode valueNode) throws FormulaException
    {
        // If the field value does not count as null, there is no value.
        try
        {
            if (!isNull(null, valueNode.getField()))
            {
                return null;
            }
        }
        catch (OperandField.NullNotAllowedException ex)
        {
            // A field that forbids nulls is a programming error; if it is not reported, the
            // treatment below still applies.
            handleFormulaProgrammingError("", ex, valueNode);
        }

        // Treat the null value as the formula's null treatment says.
        switch (environment.getFormulaInfo().getNullTreatment().value())
        {
            case 0:
                if (fieldLogger.isEnabledFor(Level.ERROR))
                {
                    fieldLogger.error(sourceOfNullValue(valueNode) + " Interrupting formula evaluation.");
                }

                throw nullValueException;
            case 1:
                if (fieldLogger.isDebugEnabled())
                {
                    fieldLogger.debug(sourceOfNullValue(valueNode) + " Substituting 'zero' value.");
                }
                return FormulaValue.makeZeroValue(valueNode.getFormulaValueType());

            default:
                return null;
        }
    }

    /**
     * Builds the log prefix that names where a null came from: the node's field if it has one,
     * else its function, else an unknown field.
     */
    private String sourceOfNullValue(ValueNode valueNode)
    {
        OperandField field = valueNode.getField();
        if (field != null)
        {
            return "Field " + field.getFormulaForm() + " is null.";
        }
        FormulaFunction function = valueNode.getFunction();
        if (function != null)
        {
            return "Function '" + function.getIdentifier() + "' returned null.";
        }
        return "An unknown field is null.";
    }

    // Programming errors are always reported at evaluation time, and at compile time
    // when reporting is enabled.
    private boolean reportFormulaProgrammingErrors()
    {
        // True in value mode whatever the field below holds, so every
        // handleFormulaProgrammingError call throws there; in folding mode it follows
        // reportErrorsDuringCompilation.
        return mustSimplifyToValue || reportErrorsDuringCompilation;
    }

    /**
     * Throws a FormulaProgrammingError with the given message id and key when errors are reported;
     * otherwise it returns and the caller goes on with its fallback, usually keeping the offending
     * subtree for run time.
     */
    private void handleFormulaProgrammingError(String id, String formName, String keyName, ExpressionNode offendingTree)
                                               throws FormulaException
    {
        if (reportFormulaProgrammingErrors())
        {
            throw new FormulaException.FormulaProgrammingError(id, formName, keyName, null, environment, offendingTree);
        }
    }

    /**
     * Same rule, wrapping a CrystalException as the cause.
     */
    private void handleFormulaProgrammingError(String id, CrystalException cause, ExpressionNode offendingTree)
                                               throws FormulaException
    {
        if (reportFormulaProgrammingErrors())
        {
            throw new FormulaException.FormulaProgrammingError(id, cause, environment, offendingTree);
        }
    }

    // Simplifier instance variables
    private static class ExitWhileException extends RuntimeException {}
    /**
     * Control-flow signals rather than errors: each is thrown as one shared static instance and
     * caught by type in a loop handler, in simplify or in simplifyToValue.
     */
    private static class ExitForException extends RuntimeException {}
    private static class ExitFunctionException extends RuntimeException {}
    private static class NullValueException extends RuntimeException {}
    /**
     * Created once per class and shared by every Simplifier instance, so throwing them allocates
     * nothing.
     */
    private static final ExitWhileException exitWhileException = new ExitWhileException();
    private static final ExitForException exitForException = new ExitForException();
    private static final ExitFunctionException exitFunctionException = new ExitFunctionException();
    private static final NullValueException nullValueException = new NullValueException();

    /**
     * Starts true, so folding mode also reports programming errors unless this field is changed.
     */
    private boolean reportErrorsDuringCompilation = true;
    /**
     * Loop passes counted since the current simplify call began; checkNLoopIterations compares it
     * with maxNLoopIterations.
     */
    private int nLoopIterations;
    /**
     * Pass limit, reset to 100000 by each simplify call and changed by an Option Loop statement in
     * value mode.
     */
    private int maxNLoopIterations;
}
