/*
 * Gives each node of a parsed formula tree its value type and, for operators, the operation that
 * will compute it, and returns the node that should stand in the node's place. bind dispatches on
 * the node type, binds children first and stores each returned child back into its parent, because
 * a child may come back wrapped in a conversion node built by unary. Operand fields that hold
 * formulas without valid code are compiled on demand, and the compiling flag of their formula info
 * stops a cycle. As binding proceeds it records in formulaInfo the functions chosen, the variables
 * assigned and whether strings are compared. requireType then fits the finished tree to the
 * definition's result type, and settleVariableTypes gives variable nodes the types that
 * assignments settled.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.OperatorNode.Operation;
import com.dranetor.reports.formulas.functions.CommonArguments;

import java.util.List;

/**
 * Gives each node of a parsed tree its value type: an operator gets the operation that its
 * operand types call for (adding numbers, currencies, strings, arrays or days to a date;
 * testing a value against a range or an array; and so on), with the conversions that let the
 * operands meet (a number to a currency, a date to a date-time or to the range of its day, a
 * value to a range or an array); a function call gets the overload of the function that takes
 * its arguments, and the formula's functions are recorded. A formula that an operand field is
 * gets compiled first, so that its type is known. A type that does not fit is an error of the
 * formula at the node.
 */
final class Binder
{
    /**
     * The formula being bound: it gives errors their context and receives the assigned variables,
     * the chosen functions and the string-comparison flag.
     */
    private final FormulaInfo formulaInfo;
    /**
     * Supplies the formula context used to compile operand formulas and is handed to each
     * candidate function's validation.
     */
    private final FormulaEnvironment environment;

    Binder(FormulaInfo formulaInfo, FormulaEnvironment environment)
    {
        this.formulaInfo = formulaInfo;
        this.environment = environment;
    }

    /**
     * The error covers the node's whole source span, from its start to its end location, so the
     * message points at the offending subexpression.
     */
    private FormulaException error(String key, ExpressionNode node, Object... parameters)
    {
        return FormulaLexer.error(this.formulaInfo, key, node.startLocation, node.endLocation, parameters);
    }

    /**
     * Returned rather than thrown, so callers write throw before it; what names the expected type,
     * as typeName spells it.
     */
    private FormulaException typeRequired(String what, ExpressionNode node)
    {
        return this.error("TypeRequired", node, what);
    }

    // ----------------------------------------------------------------------------------------
    // Types and conversions
    // ----------------------------------------------------------------------------------------

    private static boolean isNumeric(FormulaValueType type)
    {
        // Only the two scalar types count; a number array or a currency range is not numeric here.
        return type == FormulaValueType.number || type == FormulaValueType.currency;
    }

    private static boolean isSimple(FormulaValueType type)
    {
        // A single known value: null, unknown, arrays and ranges (including arrays of ranges) are
        // all excluded.
        return type != null && type != FormulaValueType.unknown && !type.isArray() && !type.isRange();
    }

    private static boolean isStringLike(FormulaValueType type)
    {
        // Members count as strings wherever text is compared or matched.
        return type == FormulaValueType.string || type == FormulaValueType.member;
    }

    /**
     * The type that values of both types can be given: the type itself, a currency for a
     * number and a currency, a date-time for a date and a date-time; null where there is none.
     */
    static FormulaValueType unify(FormulaValueType first, FormulaValueType second)
    {
        // Equal types are returned as they are, so two nulls give null and two unknowns give
        // unknown; callers test for both.
        if (first == second)
        {
            return first;
        }
        if (first == null || second == null)
        {
            return null;
        }
        // The shapes must match: a number array and a currency give null, as do a number range and
        // a currency array.
        if (first.isArray() != second.isArray() || first.isRange() != second.isRange())
        {
            return null;
        }
        FormulaValueType firstBase = first.getBaseFormulaValueType();
        FormulaValueType secondBase = second.getBaseFormulaValueType();
        FormulaValueType base;
        // Types that differ but are both numeric meet as currency: number range with currency
        // range gives currency, then currency range below.
        if (isNumeric(firstBase) && isNumeric(secondBase))
        {
            base = FormulaValueType.currency;
        }
        else if ((firstBase == FormulaValueType.date || firstBase == FormulaValueType.dateTime) && (secondBase == FormulaValueType.date || secondBase == FormulaValueType.dateTime))
        {
            // A date and a date-time meet as date-time; a date and a time, or a time and a
            // date-time, fall through to null.
            base = FormulaValueType.dateTime;
        }
        else
        {
            return null;
        }
        // Both operands have the same range and array flags by now, so the first one's flags
        // decide; the range wrapping is applied before the array wrapping.
        if (first.isRange())
        {
            base = base.getRangeFormulaValueType();
        }
        return first.isArray() ? base.getArrayFormulaValueType() : base;
    }

    /**
     * The conversion node is built already carrying its operation and type, so if bind meets it
     * again bindUnary returns it at once; placing it over the operand gives it the operand's
     * source span for messages.
     */
    private static UnaryOperatorNode unary(ExpressionNodeType nodeType, Operation operation, ExpressionNode operand, FormulaValueType type)
    {
        UnaryOperatorNode node = new UnaryOperatorNode(nodeType, operand);
        node.operation = operation;
        node.formulaValueType = type;
        return Parser.placeOver(node, operand, operand);
    }

    /**
     * The node given the type: a number becomes a currency, a date a date-time, a value a
     * range or an array of one; null where it cannot be converted.
     */
    static ExpressionNode convert(ExpressionNode node, FormulaValueType target)
    {
        // Conversions only widen or wrap; nothing turns a currency into a number or a string into
        // anything else.
        FormulaValueType type = node.formulaValueType;
        if (type == target)
        {
            return node;
        }
        // An array is never converted into another type, and a range only into an array (of
        // ranges); any other target for them gives null.
        if (type == null || target == null || type.isArray() || (type.isRange() && !target.isArray()))
        {
            return null;
        }
        // The element is converted first and then wrapped: a number bound for a currency array
        // becomes NumbersToCurrencies under ValueToArray.
        if (target.isArray())
        {
            ExpressionNode element = convert(node, target.getElementFormulaValueType());
            return element == null ? null : unary(ExpressionNodeType.ValueToArray, Operation.ValueToArray, element, target);
        }
        // The bound value is converted to the range's base type first: a date bound for a
        // date-time range becomes DatesToDateTimes under ValueToRange.
        if (target.isRange())
        {
            ExpressionNode bound = convert(node, target.getBaseFormulaValueType());
            return bound == null ? null : unary(ExpressionNodeType.ValueToRange, Operation.ValueToRange, bound, target);
        }
        if (type == FormulaValueType.number && target == FormulaValueType.currency)
        {
            return unary(ExpressionNodeType.NumbersToCurrencies, Operation.NumbersToCurrencies, node, target);
        }
        if (type == FormulaValueType.date && target == FormulaValueType.dateTime)
        {
            return unary(ExpressionNodeType.DatesToDateTimes, Operation.DatesToDateTimes, node, target);
        }
        // Every remaining pair, such as currency to number or time to date-time, has no
        // conversion.
        return null;
    }

    /**
     * For conversions the formula needs: the error points at the unconverted node and names what
     * was expected.
     */
    private ExpressionNode convert(ExpressionNode node, FormulaValueType target, String what) throws FormulaException
    {
        ExpressionNode converted = convert(node, target);
        if (converted == null)
        {
            throw this.typeRequired(what, node);
        }
        return converted;
    }

    /**
     * A number computed by an operator is freed of the noise of its scaling before it is
     * compared.
     */
    private static ExpressionNode normalized(ExpressionNode node)
    {
        // Only results of arithmetic operators are wrapped; a numeric field, variable or constant
        // is compared as it is.
        if (node instanceof OperatorNode && isNumeric(node.formulaValueType))
        {
            switch (node.nodeType)
            {
            case Plus:
            case Minus:
            case Multiply:
            case Divide:
            case IntegerDivide:
            case PerCent:
            case Modulus:
            case Exponentiate:
                // The wrapper keeps the operand's type, so the comparison that follows unifies the
                // same types as before.
                return unary(ExpressionNodeType.NormalizeNumerics, Operation.NormalizeNumerics, node, node.formulaValueType);
            default:
                break;
            }
        }
        return node;
    }

    /**
     * The type as messages name it: a number, a Boolean, a date-time range, a string array.
     */
    static String typeName(FormulaValueType type)
    {
        // Null and unknown both read as "value" in messages, which is also what unifyStatements
        // shows when its first type was null.
        if (type == null || type == FormulaValueType.unknown)
        {
            return "value";
        }
        FormulaValueType base = type.getBaseFormulaValueType();
        // Other base types use the enum constant's name, so a currency array reads "currency
        // array" and a date-time range "date-time range".
        String name = base == FormulaValueType.bool ? "Boolean" : base == FormulaValueType.dateTime ? "date-time" : base == FormulaValueType.groupInstance ? "group instance" : base.name();
        return name + (type.isRange() ? " range" : "") + (type.isArray() ? " array" : "");
    }

    // ----------------------------------------------------------------------------------------
    // The tree
    // ----------------------------------------------------------------------------------------

    ExpressionNode bind(ExpressionNode node) throws FormulaException
    {
        // The returned node replaces the argument in its parent; it may be the same node or a
        // conversion wrapped over it.
        switch (node.nodeType)
        {
        // Constants and text are returned untouched; whatever type they carry comes from before
        // binding.
        case Value:
        case Text:
            return node;
        case FieldValue:
        case FieldReference:
            return this.bindField((FieldNode) node);
        case VariableValue:
        case VariableReference:
            // The variable's type may still be unknown here, for a return variable not yet
            // assigned; settleVariableTypes fills such nodes in later.
            node.formulaValueType = ((VariableNode) node).variable.getFormulaValueType();
            return node;
        case Semicolon:
            return this.bindSequence((ParentNode) node);
        case Comma:
            // The items of a list are bound in place, but the list gets no type of its own here.
            for (int i = 0; i < ((ParentNode) node).size(); ++i)
            {
                ((ParentNode) node).set(i, this.bind(((ParentNode) node).get(i)));
            }
            return node;
        case And:
        case Or:
            return this.bindLogical((ParentNode) node);
        case Array:
            return this.bindArray((ParentNode) node);
        case IfSequence:
            return this.bindIf((ParentNode) node);
        case Select:
            return this.bindSelect((ConditionalNode) node);
        case BeginningConditionWhile:
        case NoExitBeginningConditionWhile:
        case EndConditionWhile:
            return this.bindWhile((ConditionalNode) node);
        case For:
            return this.bindFor((ConditionalNode) node);
        case ExitWhile:
        case ExitFor:
        case ExitFunction:
        case OptionLoop:
            // These statements take no operands here and are typed as Booleans, like the loops.
            node.formulaValueType = FormulaValueType.bool;
            return node;
        case Redim:
            return this.bindRedim((RedimNode) node);
        case FunctionCall:
            return this.bindCall((FunctionNode) node);
        case CustomFunctionDefinition:
        {
            // A custom function definition takes the type of its body, child 2, after that body
            // has been bound and stored back.
            ParentNode definition = (ParentNode) node;
            this.bind(definition.get(1));
            definition.set(2, this.bind(definition.get(2)));
            node.formulaValueType = definition.get(2).formulaValueType;
            return node;
        }
        case Assign:
            return this.bindAssignment((BinaryOperatorNode) node);
        default:
            // All other operators are dispatched by their class rather than their node type.
            if (node instanceof UnaryOperatorNode)
            {
                return this.bindUnary((UnaryOperatorNode) node);
            }
            if (node instanceof BinaryOperatorNode)
            {
                return this.bindBinary((BinaryOperatorNode) node);
            }
            // A node type that no case and neither operator class covers is reported with its
            // type.
            throw this.error("Unexpected", node, node.nodeType);
        }
    }

    private ExpressionNode bindField(FieldNode node) throws FormulaException
    {
        // An operand field that is itself a formula without valid code has no reliable type yet,
        // so it is compiled before its type is read.
        OperandField field = node.getField();
        if (field instanceof FormulaDefinitionBase && !((FormulaDefinitionBase) field).getFormulaInfo().hasValidCode())
        {
            FormulaInfo operandInfo = ((FormulaDefinitionBase) field).getFormulaInfo();
            // A set compiling flag is reported as a circular formula rather than compiled again,
            // which would otherwise recurse without end.
            if (operandInfo.compiling)
            {
                throw this.error("CircularFormula", node, field.getFormulaForm());
            }
            try
            {
                ((FormulaDefinitionBase) field).compile(this.environment.getFormulaContext());
            }
            catch (FormulaException e)
            {
                // The operand's error is reported at this field reference, carrying the operand
                // formula's form and the original message.
                throw this.error("OperandFormulaError", node, field.getFormulaForm(), e.getMessage());
            }
        }
        // Read only after any compile, so the type is that of the freshly compiled operand
        // formula.
        node.formulaValueType = field.getFormulaValueType();
        if (node.formulaValueType == null || node.formulaValueType == FormulaValueType.unknown)
        {
            throw this.error("FieldHasNoType", node, field.getFormulaForm());
        }
        return node;
    }

    /**
     * Statements are bound in order, so an assignment that fixes the return variable's type takes
     * effect before later statements read it; at least one statement is expected.
     */
    private ExpressionNode bindSequence(ParentNode node) throws FormulaException
    {
        for (int i = 0; i < node.size(); ++i)
        {
            node.set(i, this.bind(node.get(i)));
        }
        // A sequence yields its last statement's value, so it takes that statement's type.
        node.formulaValueType = node.get(node.size() - 1).formulaValueType;
        return node;
    }

    private ExpressionNode condition(ExpressionNode node) throws FormulaException
    {
        // Only a Boolean passes, since convert has no conversion into Boolean other than the type
        // itself.
        return this.convert(this.bind(node), FormulaValueType.bool, "boolean");
    }

    private ExpressionNode bindLogical(ParentNode node) throws FormulaException
    {
        for (int i = 0; i < node.size(); ++i)
        {
            // Every operand of And or Or must be a Boolean; each is stored back in case binding
            // returned a new node.
            node.set(i, this.condition(node.get(i)));
        }
        node.formulaValueType = FormulaValueType.bool;
        return node;
    }

    private ExpressionNode bindArray(ParentNode node) throws FormulaException
    {
        FormulaValueType element = null;
        for (int i = 0; i < node.size(); ++i)
        {
            // The first pass binds each element and folds the element types together; the second
            // pass then converts every element, since the common type is known only after the last
            // one.
            ExpressionNode child = this.bind(node.get(i));
            node.set(i, child);
            // Nested arrays and untyped elements are refused; ranges are allowed, which gives an
            // array of ranges.
            if (child.formulaValueType == null || child.formulaValueType.isArray() || child.formulaValueType == FormulaValueType.unknown)
            {
                throw this.typeRequired("value or range", child);
            }
            // For example, elements 1 and a currency give number, then unify(number, currency)
            // gives currency, so the 1 is later wrapped in NumbersToCurrencies.
            element = element == null ? child.formulaValueType : unify(element, child.formulaValueType);
            if (element == null)
            {
                throw this.typeRequired(typeName(node.get(0).formulaValueType), child);
            }
        }
        for (int i = 0; i < node.size(); ++i)
        {
            node.set(i, this.convert(node.get(i), element, typeName(element)));
        }
        node.formulaValueType = element.getArrayFormulaValueType();
        // Some element types have no array type, which is reported on the whole array literal.
        if (node.formulaValueType == null)
        {
            throw this.typeRequired("value or range", node);
        }
        return node;
    }

    /**
     * The statements of the clauses give the value of the whole, so they are given one type.
     */
    private FormulaValueType unifyStatements(List<ExpressionNode> statements) throws FormulaException
    {
        // The first statement's type starts the fold: number, currency, number gives currency; a
        // date and a string fail at the string, naming the type reached so far.
        FormulaValueType type = null;
        for (ExpressionNode statement : statements)
        {
            FormulaValueType next = type == null ? statement.formulaValueType : unify(type, statement.formulaValueType);
            if (next == null)
            {
                throw this.typeRequired(typeName(type), statement);
            }
            type = next;
        }
        return type;
    }

    /**
     * Each clause has its condition at child 0 and its statement at child 1; all statements are
     * bound first and only then converted to their common type.
     */
    private ExpressionNode bindIf(ParentNode node) throws FormulaException
    {
        List<ExpressionNode> statements = new java.util.ArrayList<ExpressionNode>();
        for (int i = 0; i < node.size(); ++i)
        {
            ConditionalNode clause = (ConditionalNode) node.get(i);
            clause.set(0, this.condition(clause.get(0)));
            clause.set(1, this.bind(clause.get(1)));
            statements.add(clause.get(1));
        }
        FormulaValueType type = this.unifyStatements(statements);
        for (int i = 0; i < node.size(); ++i)
        {
            ConditionalNode clause = (ConditionalNode) node.get(i);
            // Every branch is converted to the one type so that the If yields the same type
            // whichever clause runs; each clause is given that type too.
            clause.set(1, this.convert(clause.get(1), type, typeName(type)));
            clause.formulaValueType = type;
        }
        node.formulaValueType = type;
        return node;
    }

    /**
     * The selection must be a single known value; a case may then be a value, range or array of
     * its type.
     */
    private ExpressionNode bindSelect(ConditionalNode node) throws FormulaException
    {
        ExpressionNode selection = this.bind(node.get(0));
        node.set(0, selection);
        if (!isSimple(selection.formulaValueType))
        {
            throw this.typeRequired("value", selection);
        }
        ParentNode cases = (ParentNode) node.get(1);
        List<ExpressionNode> statements = new java.util.ArrayList<ExpressionNode>();
        for (int i = 0; i < cases.size(); ++i)
        {
            ConditionalNode clause = (ConditionalNode) cases.get(i);
            // Case clauses hold their values at child 0 and their statement at child 1; a default
            // clause has only the statement, at child 0.
            if (clause.nodeType == ExpressionNodeType.CaseClause)
            {
                ExpressionNode list = clause.get(0);
                // A comma list gives several values to one case, each checked against the
                // selection on its own.
                if (list.nodeType == ExpressionNodeType.Comma)
                {
                    for (int j = 0; j < list.size(); ++j)
                    {
                        ((ParentNode) list).set(j, this.caseValue(((ParentNode) list).get(j), selection));
                    }
                }
                else
                {
                    clause.set(0, this.caseValue(list, selection));
                }
            }
            int statementIndex = clause.nodeType == ExpressionNodeType.DefaultClause ? 0 : 1;
            clause.set(statementIndex, this.bind(clause.get(statementIndex)));
            statements.add(clause.get(statementIndex));
        }
        // As in bindIf, the statements of all clauses, default included, are unified and then
        // converted.
        FormulaValueType type = this.unifyStatements(statements);
        for (int i = 0; i < cases.size(); ++i)
        {
            ConditionalNode clause = (ConditionalNode) cases.get(i);
            int statementIndex = clause.nodeType == ExpressionNodeType.DefaultClause ? 0 : 1;
            clause.set(statementIndex, this.convert(clause.get(statementIndex), type, typeName(type)));
            clause.formulaValueType = type;
        }
        cases.formulaValueType = type;
        node.formulaValueType = type;
        return node;
    }

    /**
     * A value of a case: a value, a range or an array of the selection's type.
     */
    private ExpressionNode caseValue(ExpressionNode value, ExpressionNode selection) throws FormulaException
    {
        // The value's base type must unify with the selection's type; only a scalar value is then
        // converted, and only the value, never the selection.
        value = this.bind(value);
        FormulaValueType type = value.formulaValueType;
        FormulaValueType base = type == null ? null : type.getBaseFormulaValueType();
        FormulaValueType common = base == null ? null : unify(base, selection.formulaValueType);
        if (common == null)
        {
            throw this.typeRequired(typeName(selection.formulaValueType), value);
        }
        // The target keeps the value's own shape: a number range against a currency selection
        // targets a currency range.
        FormulaValueType target = type.isArray() && type.isRange() ? common.getRangeArrayFormulaValueType() : type.isArray() ? common.getArrayFormulaValueType() : type.isRange() ? common.getRangeFormulaValueType() : common;
        // Ranges and arrays are not converted here and must match the target exactly, so that
        // number range against a currency selection fails, while a number 5 against it is wrapped
        // into a currency.
        ExpressionNode converted = type.isArray() || type.isRange() ? (type == target ? value : null) : convert(value, target);
        if (converted == null)
        {
            throw this.typeRequired(typeName(selection.formulaValueType), value);
        }
        return converted;
    }

    private ExpressionNode bindWhile(ConditionalNode node) throws FormulaException
    {
        // EndConditionWhile holds its body at child 0 and its condition at child 1; the other loop
        // kinds hold the condition first; children are bound in position order.
        int conditionIndex = node.nodeType == ExpressionNodeType.EndConditionWhile ? 1 : 0;
        if (conditionIndex == 0)
        {
            node.set(0, this.condition(node.get(0)));
            node.set(1, this.bind(node.get(1)));
        }
        else
        {
            node.set(0, this.bind(node.get(0)));
            node.set(1, this.condition(node.get(1)));
        }
        // A loop itself is typed Boolean, whatever its body yields.
        node.formulaValueType = FormulaValueType.bool;
        return node;
    }

    private ExpressionNode bindFor(ConditionalNode node) throws FormulaException
    {
        // The loop variable is read straight from its variable, not passed through bind, and must
        // be a number.
        ForConditionNode condition = (ForConditionNode) node.get(0);
        VariableNode variable = condition.getVariable();
        variable.formulaValueType = variable.variable.getFormulaValueType();
        if (variable.formulaValueType != FormulaValueType.number)
        {
            throw this.typeRequired("number", variable);
        }
        // Children after the variable are converted to number; since nothing converts into number,
        // each must already be one.
        for (int i = 1; i < condition.size(); ++i)
        {
            condition.set(i, this.convert(this.bind(condition.get(i)), FormulaValueType.number, "number"));
        }
        condition.formulaValueType = FormulaValueType.bool;
        node.set(1, this.bind(node.get(1)));
        node.formulaValueType = FormulaValueType.bool;
        return node;
    }

    private ExpressionNode bindRedim(RedimNode node) throws FormulaException
    {
        // Only array variables can be redimensioned; the dimension must be a number, and the node
        // takes the array's type.
        VariableNode variable = (VariableNode) this.bind(node.getVariable());
        if (!variable.formulaValueType.isArray())
        {
            throw this.typeRequired("array", variable);
        }
        node.setDimension(this.convert(this.bind(node.getDimension()), FormulaValueType.number, "number"));
        node.formulaValueType = variable.formulaValueType;
        return node;
    }

    private ExpressionNode bindAssignment(BinaryOperatorNode node) throws FormulaException
    {
        // The value is bound before the target, because for a return variable of unknown type the
        // value's type decides the variable's.
        ExpressionNode target = node.getLeftOperand();
        ExpressionNode value = this.bind(node.getRightOperand());
        VariableNode variableNode;
        FormulaValueType type;
        if (target.nodeType == ExpressionNodeType.SubscriptVariableReference)
        {
            // A subscripted target is the array variable at child 0 and the index at child 1; the
            // element type of the array is what the value must become.
            BinaryOperatorNode element = (BinaryOperatorNode) target;
            variableNode = (VariableNode) this.bind(element.getLeftOperand());
            if (!variableNode.formulaValueType.isArray())
            {
                throw this.typeRequired("array", variableNode);
            }
            element.set(1, this.convert(this.bind(element.getRightOperand()), FormulaValueType.number, "number"));
            element.operation = Operation.SubscriptArrayVariableReference;
            type = variableNode.formulaValueType.getElementFormulaValueType();
            element.formulaValueType = type;
            node.operation = Operation.AssignSubscriptedVariable;
        }
        else
        {
            variableNode = (VariableNode) target;
            FormulaVariable variable = variableNode.variable;
            if (variable.getFormulaValueType() == FormulaValueType.unknown)
            {
                // The return variable of a Basic syntax formula takes the type of the first
                // value assigned to it.
                if (value.formulaValueType == null || value.formulaValueType == FormulaValueType.unknown)
                {
                    throw this.typeRequired("value", value);
                }
                variable.setFormulaValueType(value.formulaValueType);
            }
            // From here the variable's type is fixed; a later assignment of another type must
            // convert to it.
            type = variable.getFormulaValueType();
            variableNode.formulaValueType = type;
            node.operation = Operation.AssignVariable;
        }
        // The value is converted to the target's type: a number assigned to a currency variable is
        // wrapped in NumbersToCurrencies, while a currency assigned to a number variable is an
        // error.
        node.set(1, this.convert(value, type, typeName(type)));
        // Both the subscripted and the plain form record the variable as assigned in formulaInfo.
        this.formulaInfo.assigned(variableNode.variable);
        node.formulaValueType = type;
        return node;
    }

    // ----------------------------------------------------------------------------------------
    // Operators
    // ----------------------------------------------------------------------------------------

    private ExpressionNode bindUnary(UnaryOperatorNode node) throws FormulaException
    {
        ExpressionNode operand = node.get(0);
        // IsNull accepts an operand of any type; the operand is bound and the result is Boolean.
        if (node.nodeType == ExpressionNodeType.IsNull)
        {
            this.bind(operand);
            node.operation = Operation.ValueIsNull;
            node.formulaValueType = FormulaValueType.bool;
            return node;
        }
        if (node.operation != null)
        {
            // A conversion that the binder made already.
            return node;
        }
        // The operand is stored back because binding may have replaced it with a wrapper.
        operand = this.bind(operand);
        node.set(0, operand);
        FormulaValueType type = operand.formulaValueType;
        switch (node.nodeType)
        {
        case Not:
            // Not takes only a Boolean and gives one.
            node.set(0, this.convert(operand, FormulaValueType.bool, "boolean"));
            node.operation = Operation.NotBoolean;
            node.formulaValueType = FormulaValueType.bool;
            return node;
        case Negate:
        case Identity:
            // Negate and Identity keep their operand's type; the operation is chosen by whether
            // that type is currency.
            if (!isNumeric(type))
            {
                throw this.typeRequired("number or currency", operand);
            }
            boolean currency = type == FormulaValueType.currency;
            node.operation = node.nodeType == ExpressionNodeType.Negate ? (currency ? Operation.NegateCurrency : Operation.NegateNumber) : (currency ? Operation.IdentityCurrency : Operation.IdentityNumber);
            node.formulaValueType = type;
            return node;
        case Currency:
            if (!isNumeric(type))
            {
                throw this.typeRequired("number or currency", operand);
            }
            // The currency operator always yields a currency; from a number it converts, from a
            // currency it keeps the value.
            node.operation = type == FormulaValueType.currency ? Operation.CurrenciesToCurrencies : Operation.NumbersToCurrencies;
            node.formulaValueType = FormulaValueType.currency;
            return node;
        case UpTo:
        case UpToExcludeEnd:
        case UpFrom:
        case UpFromExcludeStart:
            // One-sided ranges need a single value whose type has a range type; the result is that
            // range type.
            if (!isSimple(type) || type.getRangeFormulaValueType() == null)
            {
                throw this.typeRequired("value", operand);
            }
            node.operation = Operation.ValueToUnboundedRange;
            node.formulaValueType = type.getRangeFormulaValueType();
            return node;
        default:
            throw this.error("Unexpected", node, node.nodeType);
        }
    }

    private ExpressionNode bindBinary(BinaryOperatorNode node) throws FormulaException
    {
        // A node that already has an operation has been bound before and is kept as it is, with
        // its operands untouched.
        if (node.operation != null)
        {
            return node;
        }
        // Both operands are bound and stored first, so each helper below reads operand types that
        // are settled.
        node.set(0, this.bind(node.get(0)));
        node.set(1, this.bind(node.get(1)));
        switch (node.nodeType)
        {
        case Plus:
            return this.bindPlus(node);
        case Minus:
            return this.bindMinus(node);
        case Multiply:
        case Divide:
        case IntegerDivide:
        case PerCent:
        case Modulus:
            return this.bindProduct(node);
        case Exponentiate:
            // Exponentiation accepts currencies too but always yields a number, and no operand is
            // converted.
            this.numeric(node, 0);
            this.numeric(node, 1);
            node.operation = Operation.ExponentiateNumbers;
            node.formulaValueType = FormulaValueType.number;
            return node;
        case Concatenate:
            // Concatenation takes strings only, unlike the pattern tests, which also accept
            // members.
            if (node.get(0).formulaValueType != FormulaValueType.string)
            {
                throw this.typeRequired("string", node.get(0));
            }
            if (node.get(1).formulaValueType != FormulaValueType.string)
            {
                throw this.typeRequired("string", node.get(1));
            }
            node.operation = Operation.AddStrings;
            node.formulaValueType = FormulaValueType.string;
            return node;
        case Xor:
        case Eqv:
        case Imp:
            // Xor, Eqv and Imp accept only Booleans, converting through the identity conversion
            // alone.
            node.set(0, this.convert(node.get(0), FormulaValueType.bool, "boolean"));
            node.set(1, this.convert(node.get(1), FormulaValueType.bool, "boolean"));
            node.operation = node.nodeType == ExpressionNodeType.Xor ? Operation.XorBooleans : node.nodeType == ExpressionNodeType.Eqv ? Operation.EqvBooleans : Operation.ImpBooleans;
            node.formulaValueType = FormulaValueType.bool;
            return node;
        case Equal:
        case NotEqual:
        case LessThan:
        case GreaterThan:
        case NotLessThan:
        case NotGreaterThan:
            return this.bindComparison(node);
        case In:
            return this.bindIn(node);
        case StartsWith:
        case Like:
            return this.bindPattern(node);
        case RangeTo:
        case RangeExcludeStart:
        case RangeExcludeEnd:
        case RangeExcludeBoth:
            return this.bindRange(node);
        case Subscript:
            return this.bindSubscript(node);
        default:
            throw this.error("Unexpected", node, node.nodeType);
        }
    }

    /**
     * Checks the operand at the index is a number or currency and throws pointing at that operand
     * otherwise.
     */
    private void numeric(BinaryOperatorNode node, int index) throws FormulaException
    {
        if (!isNumeric(node.get(index).formulaValueType))
        {
            throw this.typeRequired("number or currency", node.get(index));
        }
    }

    private static BinaryOperatorNode typed(BinaryOperatorNode node, Operation operation, boolean reversed, FormulaValueType type)
    {
        // reversed tells the operation that its operands stand in swapped order, so it can read
        // them the way it expects.
        node.operation = operation;
        node.reversed = reversed;
        node.formulaValueType = type;
        return node;
    }

    private ExpressionNode bindPlus(BinaryOperatorNode node) throws FormulaException
    {
        FormulaValueType left = node.get(0).formulaValueType;
        FormulaValueType right = node.get(1).formulaValueType;
        // Checks run in order, so the numeric pair is tried before the string, date and array
        // cases.
        if (isNumeric(left) && isNumeric(right))
        {
            return this.numericOperation(node, Operation.AddNumbers, Operation.AddCurrencies);
        }
        if (left == FormulaValueType.string && right == FormulaValueType.string)
        {
            return typed(node, Operation.AddStrings, false, FormulaValueType.string);
        }
        // A number on the left of a date, time or date-time: 2 + a date is the date's operation
        // with reversed set, and the result is a date.
        if (left == FormulaValueType.number && (right == FormulaValueType.date || right == FormulaValueType.time || right == FormulaValueType.dateTime))
        {
            return this.bindPlusDate(node, right, true);
        }
        if (right == FormulaValueType.number && (left == FormulaValueType.date || left == FormulaValueType.time || left == FormulaValueType.dateTime))
        {
            return this.bindPlusDate(node, left, false);
        }
        // A date plus a time gives a date-time; with the time first, the same operation is used
        // with reversed set.
        if (left == FormulaValueType.date && right == FormulaValueType.time)
        {
            return typed(node, Operation.AddDateToTime, false, FormulaValueType.dateTime);
        }
        if (left == FormulaValueType.time && right == FormulaValueType.date)
        {
            return typed(node, Operation.AddDateToTime, true, FormulaValueType.dateTime);
        }
        // One array side makes this an array addition, and the other side is converted to that
        // array's type.
        if (left != null && left.isArray() || right != null && right.isArray())
        {
            // With two arrays the left one's type is used; since convert never changes an array,
            // both arrays must then match exactly.
            FormulaValueType array = left.isArray() ? left : right;
            node.set(0, this.convert(node.get(0), array, typeName(array)));
            node.set(1, this.convert(node.get(1), array, typeName(array)));
            return typed(node, Operation.AddArrays, false, array);
        }
        // Every other pairing is an error naming the operator and both operand types.
        throw this.error("OperandTypes", node, "+", typeName(left), typeName(right));
    }

    /**
     * Days (for a date or a date-time) or seconds (for a time) added to a date or time: the
     * operation takes the date first, which reversed tells where it stands on the right.
     */
    private ExpressionNode bindPlusDate(BinaryOperatorNode node, FormulaValueType dateType, boolean reversed)
    {
        // The result keeps the date's own type, so a time plus a number is a time and a date-time
        // plus a number a date-time.
        Operation operation = dateType == FormulaValueType.date ? Operation.AddDateToNumber : dateType == FormulaValueType.time ? Operation.AddTimeToNumber : Operation.AddDateTimeToNumber;
        return typed(node, operation, reversed, dateType);
    }

    private ExpressionNode bindMinus(BinaryOperatorNode node) throws FormulaException
    {
        FormulaValueType left = node.get(0).formulaValueType;
        FormulaValueType right = node.get(1).formulaValueType;
        // Numeric pairs go to numericOperation, giving a number or a currency.
        if (isNumeric(left) && isNumeric(right))
        {
            return this.numericOperation(node, Operation.SubtractNumbers, Operation.SubtractCurrencies);
        }
        // A number may only be subtracted from a date, time or date-time; a number minus a date
        // falls through to the error.
        if (right == FormulaValueType.number)
        {
            if (left == FormulaValueType.date)
            {
                return typed(node, Operation.SubtractDateAndNumber, false, FormulaValueType.date);
            }
            if (left == FormulaValueType.time)
            {
                return typed(node, Operation.SubtractTimeAndNumber, false, FormulaValueType.time);
            }
            if (left == FormulaValueType.dateTime)
            {
                return typed(node, Operation.SubtractDateTimeAndNumber, false, FormulaValueType.dateTime);
            }
        }
        // Two dates or two times give the number between them.
        if (left == FormulaValueType.date && right == FormulaValueType.date)
        {
            return typed(node, Operation.SubtractDates, false, FormulaValueType.number);
        }
        if (left == FormulaValueType.time && right == FormulaValueType.time)
        {
            return typed(node, Operation.SubtractTimes, false, FormulaValueType.number);
        }
        // A date and a date-time unify to date-time, and so do two date-times; both sides are
        // converted (the date-time side comes back unchanged) and their difference is a number.
        FormulaValueType common = unify(left, right);
        if (common == FormulaValueType.dateTime)
        {
            node.set(0, convert(node.get(0), common));
            node.set(1, convert(node.get(1), common));
            return typed(node, Operation.SubtractDateTimes, false, FormulaValueType.number);
        }
        throw this.error("OperandTypes", node, "-", typeName(left), typeName(right));
    }

    /**
     * Numbers give a number; a currency on either side makes the other a currency too, and the
     * result a currency, but for percentages, and for quotients of two currencies, which are
     * numbers.
     */
    private ExpressionNode bindProduct(BinaryOperatorNode node) throws FormulaException
    {
        // Both operands must be numeric before any operation is chosen.
        this.numeric(node, 0);
        this.numeric(node, 1);
        switch (node.nodeType)
        {
        case Multiply:
            return this.numericOperation(node, Operation.MultiplyNumbers, Operation.MultiplyCurrencies);
        case Modulus:
            return this.numericOperation(node, Operation.ModulusNumbers, Operation.ModulusCurrencies);
        default:
            // Percentages, and division of one currency by another, yield plain numbers: a
            // currency divided by a currency gives a number, while a currency divided by a number
            // converts the number and gives a currency.
            boolean bothCurrencies = node.get(0).formulaValueType == FormulaValueType.currency && node.get(1).formulaValueType == FormulaValueType.currency;
            if (node.nodeType == ExpressionNodeType.PerCent || bothCurrencies)
            {
                return typed(node, Operation.DivideNumbers, false, FormulaValueType.number);
            }
            return this.numericOperation(node, Operation.DivideNumbers, Operation.DivideCurrencies);
        }
    }

    private ExpressionNode numericOperation(BinaryOperatorNode node, Operation numbers, Operation currencies)
    {
        // Any pair other than two numbers holds at least one currency, since callers checked both
        // were numeric, so both sides become currencies; convert returns a currency node as it is.
        if (node.get(0).formulaValueType == FormulaValueType.number && node.get(1).formulaValueType == FormulaValueType.number)
        {
            return typed(node, numbers, false, FormulaValueType.number);
        }
        node.set(0, convert(node.get(0), FormulaValueType.currency));
        node.set(1, convert(node.get(1), FormulaValueType.currency));
        return typed(node, currencies, false, FormulaValueType.currency);
    }

    private void stringComparison(FormulaValueType type)
    {
        // Strings, members and arrays or ranges of them mark the formula as depending on string
        // comparison.
        if (type != null && isStringLike(type.getBaseFormulaValueType()))
        {
            this.formulaInfo.dependsOnStringComparison = true;
        }
    }

    /**
     * = and &lt;&gt; of values of one type; of a value and a range or array, which test whether
     * the value is in it; of a date-time and a date, which tests whether the date-time falls on
     * the day. The ordering comparisons put a value before, in or after a range.
     */
    private ExpressionNode bindComparison(BinaryOperatorNode node) throws FormulaException
    {
        // Arithmetic results are normalized before their types are read, so the comparison uses
        // the wrapped nodes.
        boolean equality = node.nodeType == ExpressionNodeType.Equal || node.nodeType == ExpressionNodeType.NotEqual;
        ExpressionNode left = normalized(node.get(0));
        ExpressionNode right = normalized(node.get(1));
        FormulaValueType leftType = left.formulaValueType;
        FormulaValueType rightType = right.formulaValueType;
        this.stringComparison(leftType);
        this.stringComparison(rightType);
        boolean rightIsSet = rightType != null && (rightType.isArray() || rightType.isRange());
        boolean leftIsSet = leftType != null && (leftType.isArray() || leftType.isRange());
        // Exactly one side is an array or range and the other a single value: this is a membership
        // test, with reversed set where the set stands on the left.
        if (rightIsSet != leftIsSet && isSimple(rightIsSet ? leftType : rightType))
        {
            boolean reversed = leftIsSet;
            ExpressionNode value = reversed ? right : left;
            ExpressionNode set = reversed ? left : right;
            // An ordering comparison needs a range; an array has no before or after, so the set is
            // reported as needing a range.
            if (!equality && set.formulaValueType.isArray())
            {
                throw this.typeRequired(typeName(value.formulaValueType) + " or range", set);
            }
            BinaryOperatorNode typedNode = this.membership(node, value, set, reversed);
            if (!equality)
            {
                // The membership operation is replaced for ordering comparisons, keeping the
                // operands and reversed that membership set.
                typedNode.operation = Operation.CompareValueToRange;
            }
            return typedNode;
        }
        // A date-time equal to a date holds when it falls on that day; membership turns the date
        // into the range of its day.
        if (equality && leftType == FormulaValueType.dateTime && rightType == FormulaValueType.date)
        {
            return this.membership(node, left, right, false);
        }
        if (equality && leftType == FormulaValueType.date && rightType == FormulaValueType.dateTime)
        {
            return this.membership(node, right, left, true);
        }
        // Otherwise both sides are unified, so number = currency compares two currencies; arrays
        // and ranges may be tested for equality but not ordered.
        FormulaValueType common = unify(leftType, rightType);
        if (common == null || common == FormulaValueType.unknown || (!equality && (common.isArray() || common.isRange())))
        {
            throw this.error("OperandTypes", node, comparisonText(node.nodeType), typeName(leftType), typeName(rightType));
        }
        node.set(0, convert(left, common));
        node.set(1, convert(right, common));
        return typed(node, equality ? Operation.EqualValues : Operation.CompareValues, false, FormulaValueType.bool);
    }

    private static String comparisonText(ExpressionNodeType type)
    {
        // The operator's text for the error message.
        return FormulaTextWriter.operatorText(type, com.dranetor.reports.formulas.FormulaInfo.Syntax.crystalSyntax);
    }

    /**
     * The test whether the value is in the range or array: the operation takes the value first
     * and the set second; reversed where the set stands on the left. The value and the set are
     * given one type: a date tested against date-times covers its whole day.
     */
    private BinaryOperatorNode membership(BinaryOperatorNode node, ExpressionNode value, ExpressionNode set, boolean reversed) throws FormulaException
    {
        FormulaValueType valueType = value.formulaValueType;
        // Only a range literal written from two dates is rewritten; a date range from a field or
        // variable falls through, and against a date-time value it is reported as needing a
        // date-time range.
        if (valueType == FormulaValueType.dateTime && set.formulaValueType == FormulaValueType.dateRange && set.operation() == Operation.ValuesToBoundedRange)
        {
            // A range written from dates holds the date-times from the start of its first day
            // to the end of its last.
            ParentNode range = (ParentNode) set;
            // The start bound becomes a date-time and the end bound the end of its day, so a
            // date-time late on the last day still counts as inside.
            range.set(0, convert(range.get(0), FormulaValueType.dateTime));
            range.set(1, unary(ExpressionNodeType.DateToEndOfDayDateTime, Operation.DateToEndOfDayDateTime, range.get(1), FormulaValueType.dateTime));
            set.formulaValueType = FormulaValueType.dateTimeRange;
        }
        FormulaValueType setType = set.formulaValueType;
        FormulaValueType setBase = setType.getBaseFormulaValueType();
        Operation operation;
        // Only a plain date or date array is widened this way; a date range with a date-time value
        // is handled above or refused below.
        if (valueType == FormulaValueType.dateTime && setBase == FormulaValueType.date && !setType.isRange())
        {
            // The date, or each date of the array, stands for the range of its day.
            if (setType.isArray())
            {
                set = unary(ExpressionNodeType.DateArrayToDateTimeRangeArray, Operation.DateArrayToDateTimeRangeArray, set, FormulaValueType.dateTimeRangeArray);
                operation = Operation.ValueInRangeArray;
            }
            else
            {
                set = unary(ExpressionNodeType.DateToDateTimeRange, Operation.DateToDateTimeRange, set, FormulaValueType.dateTimeRange);
                operation = Operation.ValueInRange;
            }
        }
        else
        {
            // The value may be converted but the set may not, so the common type must be the set's
            // base type: a number in a currency array is converted and tested with ValueInArray.
            FormulaValueType common = unify(valueType, setBase);
            if (common == null || common != setBase)
            {
                // Where the value's own type is the common one, the set is blamed and the message
                // names the range of that type; otherwise the value is blamed and the set's base
                // type named.
                if (common != null && valueType == common)
                {
                    throw this.typeRequired(typeName(common.getRangeFormulaValueType()), set);
                }
                throw this.typeRequired(typeName(setBase), value);
            }
            value = convert(value, common);
            operation = setType.isArray() ? (setType.isRange() ? Operation.ValueInRangeArray : Operation.ValueInArray) : Operation.ValueInRange;
        }
        // The operands go back in their source positions; reversed lets the operation still read
        // the value first.
        node.set(reversed ? 1 : 0, value);
        node.set(reversed ? 0 : 1, set);
        return typed(node, operation, reversed, FormulaValueType.bool);
    }

    private ExpressionNode bindIn(BinaryOperatorNode node) throws FormulaException
    {
        ExpressionNode left = node.get(0);
        ExpressionNode right = node.get(1);
        // Only the left side is checked for string comparison here.
        this.stringComparison(left.formulaValueType);
        // Two strings mean a substring test rather than membership in a set.
        if (left.formulaValueType == FormulaValueType.string && right.formulaValueType == FormulaValueType.string)
        {
            return typed(node, Operation.StringInString, false, FormulaValueType.bool);
        }
        FormulaValueType rightType = right.formulaValueType;
        // Otherwise the left side must be a single value and the right an array or range.
        if (!isSimple(left.formulaValueType) || rightType == null || !(rightType.isArray() || rightType.isRange()))
        {
            throw this.error("OperandTypes", node, "in", typeName(left.formulaValueType), typeName(rightType));
        }
        return this.membership(node, left, right, false);
    }

    private ExpressionNode bindPattern(BinaryOperatorNode node) throws FormulaException
    {
        boolean startsWith = node.nodeType == ExpressionNodeType.StartsWith;
        FormulaValueType left = node.get(0).formulaValueType;
        FormulaValueType right = node.get(1).formulaValueType;
        // The tested value must be a string or member; the string-comparison flag is set as soon
        // as it is.
        if (!isStringLike(left))
        {
            throw this.typeRequired("string", node.get(0));
        }
        this.formulaInfo.dependsOnStringComparison = true;
        if (isStringLike(right))
        {
            return typed(node, startsWith ? Operation.StartsWith : Operation.LikePattern, false, FormulaValueType.bool);
        }
        // The pattern may be an array of strings or members, which tests against each, but not a
        // range.
        if (right != null && right.isArray() && !right.isRange() && isStringLike(right.getBaseFormulaValueType()))
        {
            return typed(node, startsWith ? Operation.StartsWithOneOf : Operation.LikeOneOf, false, FormulaValueType.bool);
        }
        throw this.typeRequired("string or string array", node.get(1));
    }

    /**
     * A range from one value to another of one type; dates that bound date-times stand for
     * the start of their day, or its end at the end of the range.
     */
    private ExpressionNode bindRange(BinaryOperatorNode node) throws FormulaException
    {
        FormulaValueType left = node.get(0).formulaValueType;
        FormulaValueType right = node.get(1).formulaValueType;
        // Both ends must be single values that unify and whose common type has a range type; a
        // date and a time, for example, do not unify.
        FormulaValueType common = isSimple(left) && isSimple(right) ? unify(left, right) : null;
        if (common == null || common.getRangeFormulaValueType() == null)
        {
            throw this.error("OperandTypes", node, "to", typeName(left), typeName(right));
        }
        // The start is converted to the common type: a date to a date-time when the other end is a
        // date-time.
        node.set(0, convert(node.get(0), common));
        // A date ending a date-time range becomes the end of its day rather than its start, so the
        // whole last day is inside.
        if (right == FormulaValueType.date && common == FormulaValueType.dateTime)
        {
            node.set(1, unary(ExpressionNodeType.DateToEndOfDayDateTime, Operation.DateToEndOfDayDateTime, node.get(1), common));
        }
        else
        {
            node.set(1, convert(node.get(1), common));
        }
        // Every kind of range uses the same operation; which ends are excluded stays in the node
        // type, which is not changed.
        return typed(node, Operation.ValuesToBoundedRange, false, common.getRangeFormulaValueType());
    }

    private ExpressionNode bindSubscript(BinaryOperatorNode node) throws FormulaException
    {
        FormulaValueType subscripted = node.get(0).formulaValueType;
        ExpressionNode index = node.get(1);
        // A number range index takes a slice and is kept as it is; any other index must already be
        // a number.
        boolean range = index.formulaValueType == FormulaValueType.numberRange;
        if (!range)
        {
            node.set(1, this.convert(index, FormulaValueType.number, "number"));
        }
        if (subscripted == FormulaValueType.string)
        {
            return typed(node, range ? Operation.SubscriptStringByRange : Operation.SubscriptStringByNumber, false, FormulaValueType.string);
        }
        if (subscripted != null && subscripted.isArray())
        {
            // A slice of an array keeps the array's type; a single index yields one element of the
            // element type.
            return typed(node, range ? Operation.SubscriptArrayByRange : Operation.SubscriptArrayByNumber, false, range ? subscripted : subscripted.getElementFormulaValueType());
        }
        throw this.typeRequired("string or array", node.get(0));
    }

    // ----------------------------------------------------------------------------------------
    // Function calls
    // ----------------------------------------------------------------------------------------

    /**
     * The first overload of the function that takes the arguments: as many as it defines (or
     * more where its last takes the remaining values), of the types that it defines, fields as
     * fields; and whose validation accepts them.
     */
    private ExpressionNode bindCall(FunctionNode node) throws FormulaException
    {
        // Arguments are bound once, before any candidate is tried; each candidate then gets its
        // own copy of them, so conversions tried for a rejected candidate never reach the node.
        for (int i = 0; i < node.size(); ++i)
        {
            node.set(i, this.bind(node.get(i)));
        }
        FormulaException refusal = null;
        List<FormulaFunctionDefinition> candidates = node.candidates;
        for (FormulaFunctionDefinition candidate : candidates == null ? java.util.Collections.<FormulaFunctionDefinition>emptyList() : candidates)
        {
            // Candidates that are not FormulaFunction instances are skipped.
            if (!(candidate instanceof FormulaFunction))
            {
                continue;
            }
            FormulaFunction function = (FormulaFunction) candidate;
            ExpressionNode[] arguments = this.arguments(node, function);
            if (arguments == null)
            {
                continue;
            }
            try
            {
                // A null type rejects the candidate quietly and the next one is tried; an
                // exception is kept as the refusal, the latest replacing any earlier one.
                FormulaValueType type = function.validate(arguments, this.environment);
                if (type == null)
                {
                    continue;
                }
                // Only the chosen candidate's converted arguments are stored in the node.
                for (int i = 0; i < arguments.length; ++i)
                {
                    node.set(i, arguments[i]);
                }
                node.functionDefinition = function;
                node.formulaValueType = type;
                this.formulaInfo.functions.add(function);
                return node;
            }
            catch (FormulaException e)
            {
                refusal = e;
            }
            catch (RuntimeException e)
            {
                // A function that checks constant arguments refuses others this way.
                refusal = this.error("FunctionArguments", node, node.getName());
            }
        }
        // If any candidate refused with an exception, the latest refusal becomes the cause of the
        // error, placed at the whole call.
        if (refusal != null)
        {
            FormulaException exception = new FormulaException("JRC00000434", refusal, this.formulaInfo);
            exception.setLocation(node.startLocation, node.endLocation);
            throw exception;
        }
        // Without any candidate the function is unknown; with candidates that merely did not fit,
        // the arguments are at fault.
        if (candidates == null || candidates.isEmpty())
        {
            throw this.error("FunctionNotAvailable", node, node.getName());
        }
        throw this.error("FunctionArguments", node, node.getName());
    }

    /**
     * The arguments as the function takes them, or null where it does not take them.
     */
    private ExpressionNode[] arguments(FunctionNode node, FormulaFunction function)
    {
        // A function that is not a FormulaFunctionBase gives no argument definitions and takes the
        // arguments as they are, in a fresh array.
        FormulaFunctionArgumentDefinition[] definitions = function instanceof FormulaFunctionBase ? ((FormulaFunctionBase) function).getArguments() : null;
        ExpressionNode[] arguments = new ExpressionNode[node.size()];
        for (int i = 0; i < arguments.length; ++i)
        {
            arguments[i] = node.get(i);
        }
        if (definitions == null)
        {
            return arguments;
        }
        // With a remaining-values last definition, the arguments may number one fewer than the
        // definitions or more: three definitions accept two, three or more arguments.
        boolean remaining = definitions.length > 0 && definitions[definitions.length - 1] instanceof CommonArguments && ((CommonArguments) definitions[definitions.length - 1]).isRemainingValues();
        if (remaining ? arguments.length < definitions.length - 1 : arguments.length != definitions.length)
        {
            return null;
        }
        for (int i = 0; i < arguments.length; ++i)
        {
            // Arguments past the last definition all use that last definition.
            FormulaFunctionArgumentDefinition definition = definitions[Math.min(i, definitions.length - 1)];
            boolean field = definition instanceof CommonArguments && ((CommonArguments) definition).isField();
            ExpressionNode argument = arguments[i];
            // A field argument must be written as a field; a field value is replaced by a
            // reference to the same field over the same span, keeping its type, so the function
            // receives the field itself.
            if (field)
            {
                if (!(argument instanceof FieldNode))
                {
                    return null;
                }
                if (argument.nodeType == ExpressionNodeType.FieldValue)
                {
                    FieldReferenceNode reference = Parser.placeOver(new FieldReferenceNode(((FieldNode) argument).getField()), argument, argument);
                    reference.formulaValueType = argument.formulaValueType;
                    argument = reference;
                }
            }
            FormulaValueType type = definition.getFormulaValueType();
            // A typed, non-field argument is converted, so a number fits a currency parameter; a
            // null or unknown definition type accepts any argument unchanged.
            if (type != null && type != FormulaValueType.unknown && !field)
            {
                argument = convert(argument, type);
                if (argument == null)
                {
                    return null;
                }
            }
            else if (field && type != null && type != FormulaValueType.unknown && argument.formulaValueType != type)
            {
                return null;
            }
            arguments[i] = argument;
        }
        return arguments;
    }

    /**
     * The type that the formula must have, where its definition asks for one, given to the
     * tree; an error where it cannot be.
     */
    ExpressionNode requireType(ExpressionNode tree, FormulaDefinitionBase formula) throws FormulaException
    {
        // With no definition or no tree there is nothing to check.
        if (formula == null || tree == null)
        {
            return tree;
        }
        // The required type is applied first; the allowed set is then checked against the possibly
        // converted tree.
        FormulaValueType required = formula.getRequiredFormulaValueType();
        if (required != null && required != FormulaValueType.unknown && tree.formulaValueType != required)
        {
            ExpressionNode converted = convertResult(tree, required);
            if (converted == null)
            {
                throw this.error("ResultTypeRequired", tree, typeName(required));
            }
            tree = converted;
        }
        java.util.Set<FormulaValueType> allowed = formula.getAllowedFormulaValueTypes();
        if (allowed != null && !allowed.isEmpty() && !allowed.contains(tree.formulaValueType))
        {
            // The allowed types are tried in the set's iteration order and the first conversion
            // that works wins; the error names the first type in that order.
            for (FormulaValueType type : allowed)
            {
                ExpressionNode converted = convertResult(tree, type);
                if (converted != null)
                {
                    return converted;
                }
            }
            throw this.error("ResultTypeRequired", tree, typeName(allowed.iterator().next()));
        }
        return tree;
    }

    /**
     * The result of the formula converted: in a sequence, its last statement.
     */
    private static ExpressionNode convertResult(ExpressionNode tree, FormulaValueType type)
    {
        // A sequence yields its last statement's value, so only that statement is converted and
        // the sequence retyped.
        if (tree.nodeType == ExpressionNodeType.Semicolon)
        {
            ParentNode sequence = (ParentNode) tree;
            ExpressionNode last = convert(sequence.get(sequence.size() - 1), type);
            if (last == null)
            {
                return null;
            }
            sequence.set(sequence.size() - 1, last);
            sequence.formulaValueType = type;
            return sequence;
        }
        return convert(tree, type);
    }

    /**
     * Every node of a variable gets the variable's type, which the return variable of a Basic
     * syntax formula takes only where a value is first assigned to it; a variable that never
     * gets a type is an error.
     */
    void settleVariableTypes(ExpressionNode node) throws FormulaException
    {
        // The whole tree is walked, since a variable read before its first assignment was bound
        // with the unknown type that the assignment later replaced.
        if (node instanceof VariableNode)
        {
            FormulaVariable variable = ((VariableNode) node).variable;
            if (variable.getFormulaValueType() == FormulaValueType.unknown)
            {
                throw this.error("VariableNotAssigned", node, variable.getName());
            }
            node.formulaValueType = variable.getFormulaValueType();
        }
        // Only nodes with children are cast to ParentNode, since the loop does not run for a size
        // of zero.
        for (int i = 0; i < node.size(); ++i)
        {
            this.settleVariableTypes(((ParentNode) node).get(i));
        }
    }

    static boolean isTrue(ExpressionNode node)
    {
        // True only for a constant Value node holding the Boolean true; an expression that would
        // evaluate to true does not count.
        return node != null && node.nodeType == ExpressionNodeType.Value && BooleanValue.TRUE.equals(node.getFormulaValue());
    }
}
