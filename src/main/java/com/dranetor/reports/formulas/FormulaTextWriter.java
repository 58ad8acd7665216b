/*
 * Turns an expression tree back into formula text, in Crystal or Basic syntax, by appending to one
 * StringBuilder that every method shares. write picks the syntax, with null meaning Crystal.
 * Crystal goes through statement, statements and expression, which handle any node as an
 * expression. Basic goes through formula, result and basicStatement, which write one indented line
 * per statement and use expression only for the parts inside a line. level and operand set the
 * parentheses; written strips conversion nodes and one-element lists at every step. A node type
 * that has no text here ends in an IllegalArgumentException.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;

import java.math.BigDecimal;

/**
 * Writes an expression tree as formula text that parses back into the same tree. In Crystal
 * syntax every node is an expression: operators between their operands, in parentheses only
 * where their precedence asks for them, if ... then ... else, select with its cases, the loops,
 * declarations before the variables they declare, statements separated by semicolons. In
 * Basic syntax the formula is a list of statements, one a line, whose value is assigned to
 * formula: a tree made from Basic text has its own assignments, and the value of any other
 * tree is assigned at its end, inside the branches of an if or a select that gives it. The
 * conversions that the binder put into the tree are not written, as they were not in the text.
 */
final class FormulaTextWriter
{
    /**
     * Precedence levels used by level and operand: a higher number binds more tightly. Every level
     * passed to operand is at least 1, so a list, if, select or loop used as an operand always
     * gets parentheses.
     */
    private static final int statementLevel = 0;
    private static final int assignLevel = 1;
    private static final int notLevel = 7;
    private static final int comparisonLevel = 8;
    /**
     * Sign operators rank above exponentiation (15). As an operand of ^, a sign expression
     * therefore gets no parentheses.
     */
    private static final int signLevel = 16;
    /**
     * Used for literals, names, calls and subscripts, none of which operand ever puts in
     * parentheses. It is also the level that a subscript's base must reach to stay bare.
     */
    private static final int primaryLevel = 18;

    /**
     * Never null after construction, because write replaces a null syntax with Crystal.
     */
    private final Syntax syntax;
    /**
     * Output shared by every method. Its length doubles as the "something already written" test
     * used by indent and statement.
     */
    private final StringBuilder text = new StringBuilder();

    private FormulaTextWriter(Syntax syntax)
    {
        this.syntax = syntax;
    }

    /**
     * The indent argument is read only for Basic, as the starting depth of the Basic statements;
     * Crystal output ignores it.
     */
    static String write(ExpressionNode node, Syntax syntax, int indent)
    {
        FormulaTextWriter writer = new FormulaTextWriter(syntax == null ? Syntax.crystalSyntax : syntax);
        // Basic writes a list of assignment statements ending in the formula's value, while
        // Crystal writes the tree as one expression.
        if (writer.basic())
        {
            writer.formula(node, indent);
        }
        else
        {
            writer.statement(node);
        }
        return writer.text.toString();
    }

    private boolean basic()
    {
        return this.syntax == Syntax.basicSyntax;
    }

    private FormulaTextWriter append(String string)
    {
        this.text.append(string);
        return this;
    }

    // ----------------------------------------------------------------------------------------
    // Operators
    // ----------------------------------------------------------------------------------------

    /**
     * The text of an operator in the syntax; null for a node that is no operator.
     */
    static String operatorText(ExpressionNodeType type, Syntax syntax)
    {
        // Word operators are lower case in Crystal and capitalized in Basic, while symbols are the
        // same in both. Assign is the exception: it is := in Crystal and = in Basic, so in Basic
        // it is told apart from Equal only by where it stands.
        boolean basic = syntax == Syntax.basicSyntax;
        switch (type)
        {
        // Unary and binary nodes share a symbol. expression tells them apart: the unary types are
        // written in their own branch, and the binary types need exactly two children.
        case Plus:
        case Identity:
            return "+";
        case Minus:
        case Negate:
            return "-";
        case Multiply:
            return "*";
        case Divide:
            return "/";
        case IntegerDivide:
            return "\\";
        case PerCent:
            return "%";
        case Modulus:
            return basic ? "Mod" : "mod";
        case Exponentiate:
            return "^";
        case Concatenate:
            return "&";
        case Currency:
            return "$";
        case Not:
            return basic ? "Not" : "not";
        case And:
            return basic ? "And" : "and";
        case Or:
            return basic ? "Or" : "or";
        case Xor:
            return basic ? "Xor" : "xor";
        case Eqv:
            return basic ? "Eqv" : "eqv";
        case Imp:
            return basic ? "Imp" : "imp";
        case Equal:
            return "=";
        case NotEqual:
            return "<>";
        case LessThan:
            return "<";
        case GreaterThan:
            return ">";
        case NotGreaterThan:
            return "<=";
        case NotLessThan:
            return ">=";
        case In:
            return basic ? "In" : "in";
        case StartsWith:
            return basic ? "StartsWith" : "startswith";
        case Like:
            return basic ? "Like" : "like";
        case RangeTo:
            return basic ? "To" : "to";
        // The range operators that exclude an end have a single lower-case spelling that serves
        // both syntaxes.
        case RangeExcludeStart:
            return "_to";
        case RangeExcludeEnd:
            return "to_";
        case RangeExcludeBoth:
            return "_to_";
        case UpTo:
            return basic ? "UpTo" : "upto";
        case UpToExcludeEnd:
            return basic ? "UpTo_" : "upto_";
        case UpFrom:
            return basic ? "UpFrom" : "upfrom";
        case UpFromExcludeStart:
            return basic ? "UpFrom_" : "upfrom_";
        case Assign:
            return basic ? "=" : ":=";
        default:
            return null;
        }
    }

    /**
     * From Imp (2) up to Exponentiate (15), each higher level binds more tightly. Any type not
     * listed, such as a call or a name, counts as primary.
     */
    private static int level(ExpressionNode node)
    {
        switch (node.nodeType)
        {
        case Assign:
            return assignLevel;
        case Imp:
            return 2;
        case Eqv:
            return 3;
        case Xor:
            return 4;
        case Or:
            return 5;
        case And:
            return 6;
        case Not:
            return notLevel;
        case Equal:
        case NotEqual:
        case LessThan:
        case GreaterThan:
        case NotLessThan:
        case NotGreaterThan:
        case In:
        case StartsWith:
        case Like:
            return comparisonLevel;
        case RangeTo:
        case RangeExcludeStart:
        case RangeExcludeEnd:
        case RangeExcludeBoth:
        case UpTo:
        case UpToExcludeEnd:
        case UpFrom:
        case UpFromExcludeStart:
            return 9;
        case Concatenate:
            return 10;
        case Plus:
        case Minus:
            return 11;
        case Modulus:
            return 12;
        case IntegerDivide:
            return 13;
        case Multiply:
        case Divide:
        case PerCent:
            return 14;
        case Exponentiate:
            return 15;
        case Negate:
        case Identity:
        case Currency:
            return signLevel;
        case Value:
            // A negative number literal is written with a leading minus, so it ranks as a sign
            // expression: x * -3 needs no parentheses. A range literal is written with a to
            // operator, so it ranks at level 9. A range is therefore bare as a comparison operand
            // but parenthesized as an operand of &.
            return isNegative(node.getFormulaValue()) ? signLevel : node.getFormulaValue() instanceof RangeValue ? 9 : primaryLevel;
        case Semicolon:
        case IfSequence:
        case Select:
        case BeginningConditionWhile:
        case NoExitBeginningConditionWhile:
        case EndConditionWhile:
        case For:
            return statementLevel;
        default:
            return primaryLevel;
        }
    }

    private static boolean isNegative(FormulaValue value)
    {
        // Only numeric values can count as negative; literal treats currencies as numeric values
        // too. Strings, dates, ranges and arrays always get their ordinary level.
        return value instanceof NumericValue && ((NumericValue) value).getScaledDouble() < 0;
    }

    /**
     * The node without the conversions that the binder put before it.
     */
    private static ExpressionNode written(ExpressionNode node)
    {
        // Unwraps repeatedly, so NormalizeNumerics(Semicolon(x)) becomes x. A list with two or
        // more statements is kept.
        while ((node instanceof UnaryOperatorNode && isConversion(node.nodeType)) || (node.nodeType == ExpressionNodeType.Semicolon && node.size() == 1))
        {
            node = ((ParentNode) node).get(0);
        }
        return node;
    }

    private static boolean isConversion(ExpressionNodeType type)
    {
        switch (type)
        {
        case NumbersToCurrencies:
        case CurrenciesToCurrencies:
        case DatesToDateTimes:
        case DateToEndOfDayDateTime:
        case DateToDateTimeRange:
        case DateArrayToDateTimeRangeArray:
        case ValueToRange:
        case ValueToArray:
        case NormalizeNumerics:
            return true;
        default:
            return false;
        }
    }

    /**
     * The node as an operand of an operator of the level: in parentheses where it binds less
     * tightly, or as tightly where it stands on the side that the operator does not group.
     */
    private void operand(ExpressionNode node, int level, boolean tie)
    {
        node = written(node);
        int own = level(node);
        // Lower level, or equal level on the tie side, means the operand would otherwise reparse
        // into a different tree.
        if (own < level || (own == level && tie))
        {
            this.append("(");
            this.statements(node);
            this.append(")");
        }
        else
        {
            this.expression(node);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Crystal syntax statements and both syntaxes' expressions
    // ----------------------------------------------------------------------------------------

    /**
     * A statement of a list: an expression, or a list in parentheses.
     */
    private void statement(ExpressionNode node)
    {
        // When nothing has been written yet, a list is written bare with one statement per line.
        // When text already exists, the list is wrapped so that it stays one statement.
        node = written(node);
        if (node.nodeType == ExpressionNodeType.Semicolon && this.text.length() > 0)
        {
            this.append("(");
            this.statements(node);
            this.append(")");
        }
        else
        {
            this.statements(node);
        }
    }

    private void statements(ExpressionNode node)
    {
        // Lists that are direct children of a list are wrapped, so Semicolon(a, Semicolon(b, c))
        // is written a;\n(b;\nc). Because written drops one-element lists, Semicolon(a,
        // Semicolon(b)) is written as just two statements.
        node = written(node);
        if (node.nodeType != ExpressionNodeType.Semicolon)
        {
            this.expression(node);
            return;
        }
        ParentNode list = (ParentNode) node;
        for (int i = 0; i < list.size(); ++i)
        {
            if (i > 0)
            {
                this.append(";\n");
            }
            ExpressionNode child = written(list.get(i));
            if (child.nodeType == ExpressionNodeType.Semicolon)
            {
                this.append("(");
                this.statements(child);
                this.append(")");
            }
            else
            {
                this.expression(child);
            }
        }
    }

    /**
     * A statement that another statement holds, as the branch of an if: a list goes in
     * parentheses.
     */
    private void inner(ExpressionNode node)
    {
        // Used for if branches, select cases and loop bodies. Without the parentheses, the
        // semicolons of a list branch would end the enclosing construct when reparsed.
        node = written(node);
        if (node.nodeType == ExpressionNodeType.Semicolon)
        {
            this.append("(");
            this.statements(node);
            this.append(")");
        }
        else
        {
            this.expression(node);
        }
    }

    /**
     * Each handled type returns. A type that breaks out of the switch is tried as a binary
     * operator below. In Basic, an if or select that reaches this method finds no operator text
     * and throws, so Basic code must send those nodes to result or basicStatement instead.
     */
    private void expression(ExpressionNode node)
    {
        node = written(node);
        switch (node.nodeType)
        {
        case Value:
            this.append(this.literal(node.getFormulaValue()));
            return;
        case Text:
            // A text node's text is appended exactly as stored.
            this.append(((TextNode) node).getText());
            return;
        case FieldValue:
        case FieldReference:
            this.append(((FieldNode) node).getField().getFormulaForm());
            return;
        case VariableValue:
        case VariableReference:
            this.variable((VariableNode) node);
            return;
        case FunctionCall:
            this.call((FunctionNode) node);
            return;
        case IsNull:
            // No operand check is needed here, because the argument already sits inside the call's
            // parentheses.
            this.append(this.basic() ? "IsNull (" : "isnull (");
            this.expression(((ParentNode) node).get(0));
            this.append(")");
            return;
        case Array:
            // Crystal writes [a, b] and Basic writes Array (a, b). Elements go through statements,
            // so an element that is a list keeps its semicolons inside the brackets.
            this.list(this.basic() ? "Array (" : "[", (ParentNode) node, this.basic() ? ")" : "]");
            return;
        case Subscript:
        case SubscriptVariableReference:
            // The base must be primary. Concatenate(a, b) subscripted by 1 is written (a & b) [1],
            // while a name or call stays bare. The index is written with statements because the
            // brackets already enclose it.
            this.operand(((ParentNode) node).get(0), primaryLevel, false);
            this.append(this.basic() ? " (" : " [");
            this.statements(((ParentNode) node).get(1));
            this.append(this.basic() ? ")" : "]");
            return;
        // And and Or can have more than two operands. Every operand after the first is written
        // with tie set, so And(And(a, b), c) becomes a and b and c, while And(a, And(b, c))
        // becomes a and (b and c). An Or operand is parenthesized, since Or's level (5) is below
        // And's (6).
        case And:
        case Or:
        {
            ParentNode operands = (ParentNode) node;
            for (int i = 0; i < operands.size(); ++i)
            {
                if (i > 0)
                {
                    this.append(" ").append(operatorText(node.nodeType, this.syntax)).append(" ");
                }
                this.operand(operands.get(i), level(node), i > 0);
            }
            return;
        }
        case Not:
        case Negate:
        case Identity:
        case Currency:
        case UpTo:
        case UpToExcludeEnd:
        case UpFrom:
        case UpFromExcludeStart:
        {
            String operator = operatorText(node.nodeType, this.syntax);
            // Only operators spelled as words get a following space, giving not x, upto 5, -x and
            // $x. Not(And(a, b)) is written not (a and b), because And (6) ranks below Not (7).
            // Not(Equal(a, b)) stays bare as not a = b.
            this.append(operator).append(Character.isLetter(operator.charAt(0)) ? " " : "");
            this.operand(((ParentNode) node).get(0), level(node), false);
            return;
        }
        // A list with two or more statements used as a value is always wrapped, keeping it a
        // single expression.
        case Semicolon:
            this.append("(");
            this.statements(node);
            this.append(")");
            return;
        case IfSequence:
            if (this.basic())
            {
                // Basic syntax has if statements only; the assignment of one is written in its
                // branches.
                break;
            }
            // In Crystal an if is an expression, so it can be written wherever a value stands.
            this.crystalIf((ParentNode) node);
            return;
        case Select:
            if (this.basic())
            {
                // Basic syntax has select statements only; the assignment of one is written in
                // its cases.
                break;
            }
            this.crystalSelect((ConditionalNode) node);
            return;
        case BeginningConditionWhile:
        case NoExitBeginningConditionWhile:
            // Both kinds of while loop have the same Crystal text. The difference shows only in
            // Basic, which writes While ... Wend for one and Do While ... Loop for the other.
            this.append("while ");
            this.expression(((ConditionalNode) node).getCondition());
            this.append(" do ");
            this.inner(((ConditionalNode) node).getStatement());
            return;
        case EndConditionWhile:
            this.append("do ");
            this.inner(((ConditionalNode) node).getStatement());
            this.append(" while ");
            this.expression(((ConditionalNode) node).getCondition());
            return;
        case For:
            this.crystalFor((ConditionalNode) node);
            return;
        case ExitWhile:
            this.append(this.basic() ? "Exit Do" : "exit while");
            return;
        case ExitFor:
            this.append(this.basic() ? "Exit For" : "exit for");
            return;
        // These two are written with the same text whichever syntax is chosen.
        case ExitFunction:
            this.append("Exit Function");
            return;
        case OptionLoop:
            this.append("Option Loop ").append(Integer.toString(((OptionLoopNode) node).getMaxIterations()));
            return;
        case Redim:
        {
            RedimNode redim = (RedimNode) node;
            // Gives redim preserve a [n] in Crystal and Redim Preserve a (n) in Basic. Only the
            // variable's name is written, never a declaration.
            this.append(this.basic() ? "Redim " : "redim ").append(redim.isPreserved() ? (this.basic() ? "Preserve " : "preserve ") : "");
            this.variableName((VariableNode) redim.getVariable());
            this.append(this.basic() ? " (" : " [");
            this.expression(redim.getDimension());
            this.append(this.basic() ? ")" : "]");
            return;
        }
        default:
            break;
        }
        // Reached by binary operators and by any type that broke out of the switch. A node with
        // operator text but not exactly two children also throws; a Comma outside a case list is
        // one example.
        String operator = operatorText(node.nodeType, this.syntax);
        if (operator != null && node instanceof ParentNode && node.size() == 2)
        {
            ParentNode operation = (ParentNode) node;
            int level = level(node);
            // Assignment groups to the right, so the tie flag is set on its left operand instead
            // of its right.
            boolean rightGrouping = node.nodeType == ExpressionNodeType.Assign;
            this.operand(operation.get(0), level, rightGrouping);
            this.append(" ").append(operator).append(" ");
            this.operand(operation.get(1), level, !rightGrouping);
            return;
        }
        throw new IllegalArgumentException("no formula text for " + node.nodeType);
    }

    private void list(String open, ParentNode node, String close)
    {
        this.append(open);
        for (int i = 0; i < node.size(); ++i)
        {
            this.append(i == 0 ? "" : ", ");
            this.statements(node.get(i));
        }
        this.append(close);
    }

    /**
     * Stored text without a name is reused verbatim. Otherwise only the name is written when there
     * are no arguments, giving Today, while Left (s, 2) gets parentheses around its arguments.
     */
    private void call(FunctionNode call)
    {
        if (call.formulaText != null && call.name == null)
        {
            this.append(call.formulaText);
            return;
        }
        this.append(call.getName());
        if (call.size() > 0)
        {
            this.list(" (", call, ")");
        }
    }

    private void variable(VariableNode node)
    {
        // Crystal declares a variable inline where it is first used. A local numeric array, for
        // example, is written Local NumberVar Array x. Basic writes declarations as separate Dim
        // lines in declaration instead.
        if (node.declaration && !this.basic())
        {
            FormulaVariable variable = node.getVariable();
            // Any scope other than local or shared is written as Global.
            String scope = variable.getScope() == FormulaVariable.Scope.local ? "Local " : variable.getScope() == FormulaVariable.Scope.shared ? "Shared " : "Global ";
            FormulaValueType type = variable.getFormulaValueType();
            FormulaValueType base = type.getBaseFormulaValueType();
            // Order is scope, base type name, Range, then Array, and the name follows after a
            // space.
            this.append(scope).append(crystalTypeName(base)).append(type.isRange() ? " Range" : "").append(type.isArray() ? " Array" : "").append(" ");
        }
        this.variableName(node);
    }

    private void variableName(VariableNode node)
    {
        this.append(node.getVariable().getName());
    }

    /**
     * Any base type not listed here is written as NumberVar. basicTypeName below falls back to
     * Number in the same way.
     */
    static String crystalTypeName(FormulaValueType base)
    {
        switch (base)
        {
        case currency:
            return "CurrencyVar";
        case bool:
            return "BooleanVar";
        case string:
            return "StringVar";
        case date:
            return "DateVar";
        case time:
            return "TimeVar";
        case dateTime:
            return "DateTimeVar";
        default:
            return "NumberVar";
        }
    }

    static String basicTypeName(FormulaValueType base)
    {
        switch (base)
        {
        case currency:
            return "Currency";
        case bool:
            return "Boolean";
        case string:
            return "String";
        case date:
            return "Date";
        case time:
            return "Time";
        case dateTime:
            return "DateTime";
        default:
            return "Number";
        }
    }

    /**
     * The condition of a clause of an if; null for its else part, which is the last clause with
     * the condition True, or, in a simplified tree, a last child that is no clause.
     */
    private static ExpressionNode clauseCondition(ParentNode sequence, int i)
    {
        // For IfSequence(IfClause(c, s1), IfClause(True, s2)), the second clause returns null and
        // is written as else s2. The first clause is never taken as the else part, even when its
        // condition is true.
        ExpressionNode child = sequence.get(i);
        if (child.nodeType != ExpressionNodeType.IfClause)
        {
            return null;
        }
        ExpressionNode condition = ((ConditionalNode) child).getCondition();
        return i > 0 && i == sequence.size() - 1 && Binder.isTrue(condition) ? null : condition;
    }

    private static ExpressionNode clauseStatement(ParentNode sequence, int i)
    {
        ExpressionNode child = sequence.get(i);
        return child.nodeType == ExpressionNodeType.IfClause ? ((ConditionalNode) child).getStatement() : child;
    }

    /**
     * Gives if c1 then s1\nelse if c2 then s2\nelse s3. A nested if in any branch but the last is
     * wrapped, so its own else cannot take over the else clauses that follow it.
     */
    private void crystalIf(ParentNode sequence)
    {
        for (int i = 0; i < sequence.size(); ++i)
        {
            ExpressionNode condition = clauseCondition(sequence, i);
            if (i > 0)
            {
                this.append("\nelse ");
            }
            if (condition != null)
            {
                this.append("if ");
                this.expression(condition);
                this.append(" then ");
            }
            ExpressionNode statement = written(clauseStatement(sequence, i));
            if (i < sequence.size() - 1 && statement.nodeType == ExpressionNodeType.IfSequence)
            {
                this.append("(");
                this.expression(statement);
                this.append(")");
            }
            else
            {
                this.inner(statement);
            }
        }
    }

    /**
     * Each case starts a new line, giving select x\ncase 1, 2: a\ndefault: b. The cases are
     * assumed to be conditional nodes, since each is cast to one.
     */
    private void crystalSelect(ConditionalNode select)
    {
        this.append("select ");
        this.expression(select.getCondition());
        ParentNode cases = (ParentNode) select.getStatement();
        for (int i = 0; i < cases.size(); ++i)
        {
            ConditionalNode clause = (ConditionalNode) cases.get(i);
            if (clause.nodeType == ExpressionNodeType.DefaultClause)
            {
                this.append("\ndefault: ");
            }
            else
            {
                this.append("\ncase ");
                this.caseList(clause.getCondition());
                this.append(": ");
            }
            this.inner(clause.getStatement());
        }
    }

    /**
     * Each case value is written as an operand at comparison level, so comparisons and range
     * literals stay bare, as in case 1 to 5, 7. Anything binding less tightly than a comparison,
     * such as And, is parenthesized.
     */
    private void caseList(ExpressionNode list)
    {
        list = written(list);
        if (list.nodeType == ExpressionNodeType.Comma)
        {
            for (int i = 0; i < list.size(); ++i)
            {
                this.append(i == 0 ? "" : ", ");
                this.operand(((ParentNode) list).get(i), comparisonLevel, false);
            }
        }
        else
        {
            this.operand(list, comparisonLevel, false);
        }
    }

    /**
     * Start, end and step are written at level 10. A range or anything looser is parenthesized, so
     * it cannot be confused with the loop's own to, while a + 1 stays bare.
     */
    private void crystalFor(ConditionalNode loop)
    {
        ForConditionNode condition = (ForConditionNode) loop.getCondition();
        this.append("for ");
        this.variableName(condition.getVariable());
        this.append(" := ");
        this.operand(condition.getStart(), 10, false);
        this.append(" to ");
        this.operand(condition.getEnd(), 10, false);
        if (condition.hasStep())
        {
            this.append(" step ");
            this.operand(condition.getStep(), 10, false);
        }
        this.append(" do ");
        this.inner(loop.getStatement());
    }

    // ----------------------------------------------------------------------------------------
    // Literals
    // ----------------------------------------------------------------------------------------

    /**
     * A value as a literal: strings in double quotes (a quote doubled), numbers without an
     * exponent, currencies after $, booleans as True and False, dates and times between #,
     * ranges and arrays of them as the operators that make them.
     */
    String literal(FormulaValue value)
    {
        // A missing value is written as an empty string literal.
        if (value == null)
        {
            return "\"\"";
        }
        if (value instanceof StringValue)
        {
            // Each double quote inside the string is doubled, so the text a"b becomes "a""b".
            return "\"" + ((StringValue) value).getString().replace("\"", "\"\"") + "\"";
        }
        if (value instanceof BooleanValue)
        {
            return ((BooleanValue) value).getBoolean() ? "True" : "False";
        }
        if (value instanceof NumericValue)
        {
            String number = number(((NumericValue) value).getDouble());
            if (value instanceof CurrencyValue)
            {
                // The sign goes before the currency symbol, so -12.5 becomes -$12.5 and 7 becomes
                // $7.
                return number.startsWith("-") ? "-$" + number.substring(1) : "$" + number;
            }
            return number;
        }
        if (value instanceof DateValue)
        {
            return "#" + date((DateValue) value) + "#";
        }
        if (value instanceof TimeValue)
        {
            return "#" + time((TimeValue) value) + "#";
        }
        if (value instanceof DateTimeValue)
        {
            DateTimeValue dateTime = (DateTimeValue) value;
            return "#" + date(dateTime.getDateValue()) + " " + time(dateTime.getTimeValue()) + "#";
        }
        if (value instanceof RangeValue)
        {
            RangeValue range = (RangeValue) value;
            // A range with no start is written upto 5, or upto_ 5 when its end is excluded. A
            // range with no end is written upfrom in the same way. Both ends together use an
            // operator such as _to_, or _To_ in Basic, with the underscore on each excluded side.
            if (range.getStartValue() == null)
            {
                return (this.basic() ? "UpTo" : "upto") + (range.getIncludeEnd() ? " " : "_ ") + this.literal(range.getEndValue());
            }
            if (range.getEndValue() == null)
            {
                return (this.basic() ? "UpFrom" : "upfrom") + (range.getIncludeStart() ? " " : "_ ") + this.literal(range.getStartValue());
            }
            String operator = (range.getIncludeStart() ? "" : "_") + (this.basic() ? "To" : "to") + (range.getIncludeEnd() ? "" : "_");
            return this.literal(range.getStartValue()) + " " + operator + " " + this.literal(range.getEndValue());
        }
        if (value instanceof ArrayValue)
        {
            // Elements are written recursively as literals, so an array of ranges gives [1 to 2, 5
            // to 6].
            StringBuilder elements = new StringBuilder(this.basic() ? "Array (" : "[");
            ArrayValue array = (ArrayValue) value;
            for (int i = 0; i < array.getLength(); ++i)
            {
                elements.append(i == 0 ? "" : ", ").append(this.literal(array.get(i)));
            }
            return elements.append(this.basic() ? ")" : "]").toString();
        }
        // Value types not handled above fall back to their own toString.
        return value.toString();
    }

    private static String number(double value)
    {
        // Whole numbers below 1e15 in magnitude go through long, so 3.0 becomes 3. Other numbers
        // take BigDecimal's plain form without trailing zeros: 2.50 becomes 2.5 and 1e20 becomes
        // 100000000000000000000, with no exponent. BigDecimal.valueOf throws NumberFormatException
        // for NaN or an infinity.
        if (value == Math.rint(value) && Math.abs(value) < 1.0e15)
        {
            return Long.toString((long) value);
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static String date(DateValue date)
    {
        // Zero-padded to four digits for the year and two each for the month and day.
        return String.format("%04d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
    }

    private static String time(TimeValue time)
    {
        // Only whole seconds are written, so any fraction of a second is dropped.
        return String.format("%02d:%02d:%02d", time.getHours(), time.getMinutes(), time.getWholeSeconds());
    }

    // ----------------------------------------------------------------------------------------
    // Basic syntax statements
    // ----------------------------------------------------------------------------------------

    private void indent(int indent)
    {
        // The newline is skipped at the very start, so Basic text does not begin with a blank
        // line. Each level of indent adds four spaces.
        if (this.text.length() > 0)
        {
            this.append("\n");
        }
        for (int i = 0; i < indent; ++i)
        {
            this.append("    ");
        }
    }

    /**
     * True for a read of the variable that holds the formula's result.
     */
    private static boolean isReturnRead(ExpressionNode node)
    {
        return node.nodeType == ExpressionNodeType.VariableValue && ((VariableNode) node).isReturnVariable();
    }

    /**
     * A Basic formula: the statements of a tree made from Basic text, which assign formula
     * themselves; any other tree's value assigned to formula.
     */
    private void formula(ExpressionNode node, int indent)
    {
        // A tree made from Basic text ends by reading the result variable. That last read is
        // skipped, as is any declaration of the result variable, and the remaining statements
        // already assign it. Any other tree, such as Plus(a, b), falls through to result and is
        // written formula = a + b.
        node = written(node);
        if (node.nodeType == ExpressionNodeType.Semicolon && node.size() > 1 && isReturnRead(((ParentNode) node).get(node.size() - 1)))
        {
            ParentNode list = (ParentNode) node;
            for (int i = 0; i < list.size() - 1; ++i)
            {
                ExpressionNode child = written(list.get(i));
                if (!(isReturnRead(child) && ((VariableNode) child).isDeclaration()))
                {
                    this.basicStatement(child, indent);
                }
            }
            return;
        }
        this.result(null, node, indent);
    }

    /**
     * The statements that give the target, or formula where there is none, the value of the node.
     */
    private void result(ExpressionNode target, ExpressionNode node, int indent)
    {
        // All but the last statement of a list are written as statements, and the last one gives
        // the value. An if or select assigns inside each branch. For example,
        // IfSequence(IfClause(c, 1), IfClause(True, 2)) without a target becomes If c Then /
        // formula = 1 / Else / formula = 2 / End If, with each assignment indented one level.
        node = written(node);
        switch (node.nodeType)
        {
        case Semicolon:
        {
            ParentNode list = (ParentNode) node;
            for (int i = 0; i < list.size() - 1; ++i)
            {
                this.basicStatement(list.get(i), indent);
            }
            this.result(target, list.get(list.size() - 1), indent);
            return;
        }
        case IfSequence:
        {
            ParentNode sequence = (ParentNode) node;
            for (int i = 0; i < sequence.size(); ++i)
            {
                this.basicClause(sequence, i, indent);
                this.result(target, clauseStatement(sequence, i), indent + 1);
            }
            this.indent(indent);
            this.append("End If");
            return;
        }
        case Select:
        {
            ConditionalNode select = (ConditionalNode) node;
            this.indent(indent);
            this.append("Select Case ");
            this.expression(select.getCondition());
            ParentNode cases = (ParentNode) select.getStatement();
            for (int i = 0; i < cases.size(); ++i)
            {
                ConditionalNode clause = (ConditionalNode) cases.get(i);
                this.indent(indent);
                if (clause.nodeType == ExpressionNodeType.DefaultClause)
                {
                    this.append("Case Else");
                }
                else
                {
                    this.append("Case ");
                    this.caseList(clause.getCondition());
                }
                this.result(target, clause.getStatement(), indent + 1);
            }
            this.indent(indent);
            this.append("End Select");
            return;
        }
        default:
            // A statement that gives no value, such as a loop, is written as is rather than
            // assigned to formula.
            if (target == null && isStatement(node))
            {
                this.basicStatement(node, indent);
                return;
            }
            this.indent(indent);
            if (target == null)
            {
                this.append("formula");
            }
            else
            {
                this.expression(target);
            }
            this.append(" = ");
            this.expression(node);
        }
    }

    /**
     * These node types are written as statements without assigning formula.
     */
    private static boolean isStatement(ExpressionNode node)
    {
        switch (node.nodeType)
        {
        case Assign:
        case BeginningConditionWhile:
        case NoExitBeginningConditionWhile:
        case EndConditionWhile:
        case For:
        case ExitWhile:
        case ExitFor:
        case ExitFunction:
        case OptionLoop:
        case Redim:
            return true;
        default:
            return false;
        }
    }

    /**
     * A Basic block: its statements, without the True that ends it.
     */
    private void block(ExpressionNode node, int indent)
    {
        // A literal value in the last place of a list is dropped, whatever that value is, and a
        // block that is only a value writes nothing.
        node = written(node);
        if (node.nodeType == ExpressionNodeType.Semicolon)
        {
            ParentNode list = (ParentNode) node;
            for (int i = 0; i < list.size(); ++i)
            {
                ExpressionNode child = written(list.get(i));
                if (i == list.size() - 1 && child.nodeType == ExpressionNodeType.Value)
                {
                    break;
                }
                this.basicStatement(child, indent);
            }
        }
        else if (node.nodeType != ExpressionNodeType.Value)
        {
            this.basicStatement(node, indent);
        }
    }

    private void basicStatement(ExpressionNode node, int indent)
    {
        // A declaring variable read becomes a Dim line. The other types listed here get their own
        // multi-line form, and anything else is written as a single line by expression.
        node = written(node);
        switch (node.nodeType)
        {
        case Semicolon:
            this.block(node, indent);
            return;
        case VariableValue:
            if (((VariableNode) node).isDeclaration())
            {
                this.declaration(((VariableNode) node).getVariable(), indent);
                return;
            }
            break;
        case Assign:
        {
            ExpressionNode target = written(((ParentNode) node).get(0));
            // The declaration goes on its own line before the assignment, as Dim x As Number
            // followed by x = 5. The result variable needs no declaration, so none is written for
            // it.
            if (target instanceof VariableNode && ((VariableNode) target).isDeclaration() && !((VariableNode) target).isReturnVariable())
            {
                this.declaration(((VariableNode) target).getVariable(), indent);
            }
            ExpressionNode value = written(((ParentNode) node).get(1));
            // An if or select assigned to a variable has no Basic expression form, so the
            // assignment is moved into each of its branches.
            if ((value.nodeType == ExpressionNodeType.IfSequence || value.nodeType == ExpressionNodeType.Select) && target instanceof VariableNode)
            {
                this.result(target, value, indent);
                return;
            }
            this.indent(indent);
            this.expression(target);
            this.append(" = ");
            this.expression(value);
            return;
        }
        case IfSequence:
        {
            ParentNode sequence = (ParentNode) node;
            for (int i = 0; i < sequence.size(); ++i)
            {
                this.basicClause(sequence, i, indent);
                this.block(clauseStatement(sequence, i), indent + 1);
            }
            this.indent(indent);
            this.append("End If");
            return;
        }
        case Select:
        {
            ConditionalNode select = (ConditionalNode) node;
            this.indent(indent);
            this.append("Select Case ");
            this.expression(select.getCondition());
            ParentNode cases = (ParentNode) select.getStatement();
            for (int i = 0; i < cases.size(); ++i)
            {
                ConditionalNode clause = (ConditionalNode) cases.get(i);
                this.indent(indent);
                if (clause.nodeType == ExpressionNodeType.DefaultClause)
                {
                    this.append("Case Else");
                }
                else
                {
                    this.append("Case ");
                    this.caseList(clause.getCondition());
                }
                this.block(clause.getStatement(), indent + 1);
            }
            this.indent(indent);
            this.append("End Select");
            return;
        }
        case BeginningConditionWhile:
        case NoExitBeginningConditionWhile:
        {
            ConditionalNode loop = (ConditionalNode) node;
            // Body lines are indented one level deeper, between the header line and the closing
            // Wend or Loop line.
            boolean noExit = node.nodeType == ExpressionNodeType.NoExitBeginningConditionWhile;
            this.indent(indent);
            this.append(noExit ? "While " : "Do While ");
            this.expression(loop.getCondition());
            this.block(loop.getStatement(), indent + 1);
            this.indent(indent);
            this.append(noExit ? "Wend" : "Loop");
            return;
        }
        case EndConditionWhile:
        {
            ConditionalNode loop = (ConditionalNode) node;
            this.indent(indent);
            this.append("Do");
            this.block(loop.getStatement(), indent + 1);
            this.indent(indent);
            this.append("Loop While ");
            this.expression(loop.getCondition());
            return;
        }
        case For:
        {
            ConditionalNode loop = (ConditionalNode) node;
            ForConditionNode condition = (ForConditionNode) loop.getCondition();
            this.indent(indent);
            // Written as For i = 1 To 10 Step 2 ... Next i. The operands use level 10, as in the
            // Crystal form.
            this.append("For ");
            this.variableName(condition.getVariable());
            this.append(" = ");
            this.operand(condition.getStart(), 10, false);
            this.append(" To ");
            this.operand(condition.getEnd(), 10, false);
            if (condition.hasStep())
            {
                this.append(" Step ");
                this.operand(condition.getStep(), 10, false);
            }
            this.block(loop.getStatement(), indent + 1);
            this.indent(indent);
            this.append("Next ");
            this.variableName(condition.getVariable());
            return;
        }
        default:
            break;
        }
        this.indent(indent);
        this.expression(node);
    }

    /**
     * The first clause is written If c Then, later clauses ElseIf c Then, and the else part Else.
     * A first child that is not a clause is also written as Else.
     */
    private void basicClause(ParentNode sequence, int i, int indent)
    {
        ExpressionNode condition = clauseCondition(sequence, i);
        this.indent(indent);
        if (condition == null)
        {
            this.append("Else");
        }
        else
        {
            this.append(i == 0 ? "If " : "ElseIf ");
            this.expression(condition);
            this.append(" Then");
        }
    }

    /**
     * Written as Dim x As Number, Dim a () As String for an array, or Dim r As Number Range for a
     * range. Any scope other than local or shared is written Global.
     */
    private void declaration(FormulaVariable variable, int indent)
    {
        this.indent(indent);
        FormulaValueType type = variable.getFormulaValueType();
        String scope = variable.getScope() == FormulaVariable.Scope.local ? "Dim " : variable.getScope() == FormulaVariable.Scope.shared ? "Shared " : "Global ";
        this.append(scope).append(variable.getName()).append(type.isArray() ? " ()" : "").append(" As ").append(basicTypeName(type.getBaseFormulaValueType())).append(type.isRange() ? " Range" : "");
    }
}
