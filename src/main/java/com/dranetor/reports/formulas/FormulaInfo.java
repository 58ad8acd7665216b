package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValueType;
import java.util.Set;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FieldExpression.Options;
import java.util.Comparator;
import java.util.List;

/**
 * The text, syntax and compiled form of a formula.
 */
public class FormulaInfo
{
    public enum Syntax
    {
        crystalSyntax,
        basicSyntax;

        public int value()
        {
            return ordinal();
        }

        public static Syntax fromInt(int index)
        {
            return values()[index];
        }
    }

    public enum NullTreatment
    {
        asExceptions,
        asZeroes;

        public int value()
        {
            return ordinal();
        }

        public static NullTreatment fromInt(int index)
        {
            return values()[index];
        }
    }

    public enum Code
    {
        ;
    }

    /**
     * The name and the description of an argument of a custom function.
     */
    public static class ArgumentMetaData
    {
    }

    FormulaService formulaService;
    FormulaValueType formulaValueType;
    Set<FormulaFunctionDefinition> functions;
    FormulaInfo.NullTreatment nullTreatment;
    Set<OperandField> operandFields;
    Syntax syntax;
    String text;
    String textWithoutAnnotation;
    FormulaVariable[] variables;
    boolean noCode;
    boolean sideEffectsOnSharedVariables;
    boolean sideEffectsOnVariables;
    boolean validCode;
    String author;
    String category;
    String helpText;
    String synopsis;

    public FormulaInfo(FormulaService formulaService, FormulaDefinitionBase formulaDefinitionBase)
    {
        this.formulaService = formulaService;
    }


    public boolean dependsOnGlobalVariables()
    {
        // TODO: behaviour
        return false;
    }

    public boolean dependsOnPVL()
    {
        // TODO: behaviour
        return false;
    }

    public boolean dependsOnPrintDateTime()
    {
        // TODO: behaviour
        return false;
    }

    public void dependsOnPrintDateTime(boolean dependsOnPrintDateTime)
    {
        // TODO: behaviour
    }

    public boolean dependsOnSharedVariables()
    {
        // TODO: behaviour
        return false;
    }

    public boolean dependsOnStringComparison()
    {
        // TODO: behaviour
        return false;
    }

    public void dependsOnStringComparison(boolean dependsOnStringComparison)
    {
        // TODO: behaviour
    }

    public Code duplicateCode()
    {
        // TODO: behaviour
        return null;
    }

    public FormulaService getFormulaService()
    {
        return this.formulaService;
    }

    public FormulaValueType getFormulaValueType()
    {
        return this.formulaValueType;
    }

    public Set<FormulaFunctionDefinition> getFunctions()
    {
        return this.functions;
    }

    public FormulaInfo.NullTreatment getNullTreatment()
    {
        return this.nullTreatment;
    }

    public Set<OperandField> getOperandFields()
    {
        return this.operandFields;
    }

    public Syntax getSyntax()
    {
        return this.syntax;
    }

    public String getText()
    {
        return this.text;
    }

    public String getTextWithoutAnnotation()
    {
        return this.textWithoutAnnotation;
    }

    public FormulaVariable[] getVariables()
    {
        return this.variables;
    }

    public boolean hasNoCode()
    {
        return this.noCode;
    }

    public boolean hasSameCode(Code code)
    {
        // TODO: behaviour
        return false;
    }

    public boolean hasSideEffectsOnSharedVariables()
    {
        return this.sideEffectsOnSharedVariables;
    }

    public void hasSideEffectsOnSharedVariables(boolean value)
    {
        // TODO: behaviour
    }

    public boolean hasSideEffectsOnVariables()
    {
        return this.sideEffectsOnVariables;
    }

    public void hasSideEffectsOnVariables(boolean dependsOnSideEffectsOnFormulaVars)
    {
        // TODO: behaviour
    }

    public boolean hasValidCode()
    {
        return this.validCode;
    }

    public void invalidate()
    {
        // TODO: behaviour
    }

    public void markForRecompilation()
    {
        // TODO: behaviour
    }

    public void setAuthor(String text)
    {
        this.author = text;
    }

    public void setCategory(String text)
    {
        this.category = text;
    }

    public void setHelpText(String text)
    {
        this.helpText = text;
    }

    public void setNullTreatment(NullTreatment nullTreatment)
    {
        this.nullTreatment = nullTreatment;
    }

    public void setSynopsis(String text)
    {
        this.synopsis = text;
    }

    public void setText(String text, Syntax newSyntax)
    {
        // TODO: behaviour
    }

    Comparator stringComparator;
    List<ArgumentMetaData> argumentMetaDataList;

    public void compile(FormulaContext context)
    {
        // TODO: behaviour
    }

    public FormulaValue evaluate(FormulaContext context)
    {
        // TODO: behaviour
        return null;
    }

    public FieldExpression getFieldExpression(FormulaContext context, boolean simplify, Options options)
    {
        // TODO: behaviour
        return null;
    }

    public Comparator getStringComparator()
    {
        return this.stringComparator;
    }

    public void initFormulaState(FormulaVariable[] locals, FormulaValueReference[] arguments)
    {
        // TODO: behaviour
    }

    public ExpressionNode parse(boolean simplify)
    {
        // TODO: behaviour
        return null;
    }

    public void publish(String[] customFunctionCodes)
    {
        // TODO: behaviour
    }

    public void setArgumentMetaDataList(List<ArgumentMetaData> list)
    {
        this.argumentMetaDataList = list;
    }

    public ExpressionNode simplify(ExpressionNode parseTree, NullFormulaContext nullFormulaContext)
    {
        // TODO: behaviour
        return null;
    }

    public FormulaValue simplifyToValue(ExpressionNode parseTree, FormulaContext context, Object value, Object value2)
    {
        // TODO: behaviour
        return null;
    }

    public void termFormulaState()
    {
        // TODO: behaviour
    }

    public void unpublish()
    {
        // TODO: behaviour
    }
}
