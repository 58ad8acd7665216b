package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;

/**
 * A node of a parsed formula's expression tree.
 */
public abstract class ExpressionNode implements FormulaValueReference
{
    ExpressionNodeType nodeType;
    int endLocation;
    int startLocation;
    FormulaValue formulaValue;
    FormulaValueType formulaValueType;

    ExpressionNode(ExpressionNodeType nodeType)
    {
        this.nodeType = nodeType;
    }

    /**
     * A node of the given type at the place in the formula text of the template node.
     */
    ExpressionNode(ExpressionNode template, ExpressionNodeType nodeType)
    {
        this.nodeType = nodeType;
        this.startLocation = template.startLocation;
        this.endLocation = template.endLocation;
        this.formulaValueType = template.formulaValueType;
    }

    public int getEndLocation()
    {
        return this.endLocation;
    }

    public ExpressionNodeType getNodeType()
    {
        return this.nodeType;
    }

    public int getStartLocation()
    {
        return this.startLocation;
    }

    /**
     * The number of children; a leaf has none.
     */
    public int size()
    {
        return 0;
    }

    /**
     * The tree as formula text in Crystal syntax, its statements indented by the level given.
     * Values are written as literals, operators between their operands, an if sequence as
     * if ... then ... else ..., statements separated by semicolons.
     */
    public String toFormulaText(Syntax syntax, int index)
    {
        switch (this.nodeType)
        {
        case Value:
            return literal(this.getFormulaValue());
        case Text:
            return ((TextNode) this).getText();
        case FunctionCall:
        {
            FunctionNode call = (FunctionNode) this;
            if (call.formulaText != null)
            {
                return call.formulaText;
            }
            StringBuilder text = new StringBuilder(call.getName()).append(" (");
            for (int i = 0; i < call.size(); ++i)
            {
                text.append(i == 0 ? "" : ", ").append(call.get(i).toFormulaText(syntax, index));
            }
            return text.append(")").toString();
        }
        case Semicolon:
        {
            ParentNode statements = (ParentNode) this;
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < statements.size(); ++i)
            {
                text.append(i == 0 ? "" : ";\n").append(statements.get(i).toFormulaText(syntax, index));
            }
            return text.toString();
        }
        case IfSequence:
        {
            ParentNode clauses = (ParentNode) this;
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < clauses.size(); ++i)
            {
                ConditionalNode clause = (ConditionalNode) clauses.get(i);
                boolean last = i == clauses.size() - 1;
                if (i > 0)
                {
                    text.append("\nelse ");
                }
                if (last && i > 0 && isTrue(clause.getCondition()))
                {
                    text.append(clause.getStatement().toFormulaText(syntax, index + 1));
                }
                else
                {
                    text.append("if ").append(clause.getCondition().toFormulaText(syntax, index))
                        .append(" then ").append(clause.getStatement().toFormulaText(syntax, index + 1));
                }
            }
            return text.toString();
        }
        case Not:
            return "not (" + ((ParentNode) this).get(0).toFormulaText(syntax, index) + ")";
        default:
        {
            String operator = operatorText(this.nodeType);
            if (operator != null && this instanceof ParentNode && ((ParentNode) this).size() == 2)
            {
                ParentNode operation = (ParentNode) this;
                return "(" + operation.get(0).toFormulaText(syntax, index) + " " + operator + " " + operation.get(1).toFormulaText(syntax, index) + ")";
            }
            throw new IllegalArgumentException("no formula text for " + this.nodeType);
        }
        }
    }

    private static String operatorText(ExpressionNodeType nodeType)
    {
        switch (nodeType)
        {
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
            return "in";
        case RangeTo:
            return "to";
        case IntegerDivide:
            return "\\";
        case PerCent:
            return "%";
        case Assign:
            return ":=";
        default:
            return null;
        }
    }

    private static boolean isTrue(ExpressionNode node)
    {
        return node != null && node.nodeType == ExpressionNodeType.Value && node.getFormulaValue() instanceof BooleanValue
               && ((BooleanValue) node.getFormulaValue()).getBoolean();
    }

    /**
     * A value as a literal: strings in double quotes (a quote doubled), numbers without a
     * fraction where they have none, booleans as True and False.
     */
    static String literal(FormulaValue value)
    {
        if (value == null)
        {
            return "\"\"";
        }
        if (value instanceof StringValue)
        {
            return "\"" + ((StringValue) value).getString().replace("\"", "\"\"") + "\"";
        }
        if (value instanceof BooleanValue)
        {
            return ((BooleanValue) value).getBoolean() ? "True" : "False";
        }
        if (value instanceof NumberValue && ((NumberValue) value).isIntegerValue())
        {
            return Long.toString(((NumberValue) value).getLong());
        }
        if (value instanceof NumericValue)
        {
            return Double.toString(((NumericValue) value).getDouble());
        }
        return value.toString();
    }

    public FormulaValue getFormulaValue()
    {
        return this.formulaValue;
    }

    public FormulaValueType getFormulaValueType()
    {
        return this.formulaValueType;
    }
}
