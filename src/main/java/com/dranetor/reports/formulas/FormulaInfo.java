package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValueType;
import java.util.Set;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FieldExpression.Options;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.LinkedHashSet;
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

    /**
     * The code of a compiled formula: its text in its syntax with its null treatment. Two formulas
     * with the same code compile alike.
     */
    public static final class Code
    {
        final String text;
        final Syntax syntax;
        final NullTreatment nullTreatment;

        Code(String text, Syntax syntax, NullTreatment nullTreatment)
        {
            this.text = text;
            this.syntax = syntax;
            this.nullTreatment = nullTreatment;
        }

        boolean sameAs(Code code)
        {
            return code != null && this.syntax == code.syntax && this.nullTreatment == code.nullTreatment
                   && (this.text == null ? code.text == null : this.text.equals(code.text));
        }
    }

    /**
     * The name and the description of an argument of a custom function.
     */
    public static class ArgumentMetaData
    {
        final String name;
        final List<String> defaultValues = new java.util.ArrayList<String>();

        public ArgumentMetaData(String name)
        {
            this.name = name;
        }

        public void addDefaultValue(String defaultValue)
        {
            this.defaultValues.add(defaultValue);
        }
    }

    FormulaService formulaService;
    final FormulaDefinitionBase formula;
    FormulaValueType formulaValueType;
    Set<FormulaFunctionDefinition> functions = new LinkedHashSet<FormulaFunctionDefinition>();
    FormulaInfo.NullTreatment nullTreatment = NullTreatment.asExceptions;
    Set<OperandField> operandFields = new LinkedHashSet<OperandField>();
    Syntax syntax = Syntax.crystalSyntax;
    String text = "";
    String textWithoutAnnotation = "";
    FormulaVariable[] variables;
    boolean noCode = true;
    boolean sideEffectsOnSharedVariables;
    boolean sideEffectsOnVariables;
    boolean validCode;
    boolean dependsOnGlobalVariables;
    boolean dependsOnPVL;
    boolean dependsOnPrintDateTime;
    boolean dependsOnSharedVariables;
    boolean dependsOnStringComparison;
    boolean dependsOnContextlessSummary;
    final List<OperandField> contextlessSummaries = new ArrayList<OperandField>();
    final Set<FormulaVariable> sharedVariables = new LinkedHashSet<FormulaVariable>();
    ExpressionNode parseTree;
    FormulaState formulaState;
    String author;
    String category;
    String helpText;
    String synopsis;

    public FormulaInfo(FormulaService formulaService, FormulaDefinitionBase formulaDefinitionBase)
    {
        this.formulaService = formulaService;
        this.formula = formulaDefinitionBase;
    }

    public FormulaDefinitionBase getFormula()
    {
        return this.formula;
    }

    public boolean addOperandField(OperandField operandField)
    {
        return this.operandFields.add(operandField);
    }

    public boolean removeOperandField(OperandField operandField)
    {
        return this.operandFields.remove(operandField);
    }

    protected void clearOperandFields()
    {
        this.operandFields.clear();
    }

    public boolean dependsOnGlobalVariables()
    {
        return this.dependsOnGlobalVariables;
    }

    public boolean dependsOnPVL()
    {
        return this.dependsOnPVL;
    }

    public void dependsOnPVL(boolean dependsOnPVL)
    {
        this.dependsOnPVL = dependsOnPVL;
    }

    public boolean dependsOnPrintDateTime()
    {
        return this.dependsOnPrintDateTime;
    }

    public void dependsOnPrintDateTime(boolean dependsOnPrintDateTime)
    {
        this.dependsOnPrintDateTime = dependsOnPrintDateTime;
    }

    public boolean dependsOnSharedVariables()
    {
        return this.dependsOnSharedVariables;
    }

    public Set<FormulaVariable> getSharedVariables()
    {
        return this.sharedVariables;
    }

    public boolean dependsOnStringComparison()
    {
        return this.dependsOnStringComparison;
    }

    public void dependsOnStringComparison(boolean dependsOnStringComparison)
    {
        this.dependsOnStringComparison = dependsOnStringComparison;
    }

    public boolean dependsOnContextlessSummary()
    {
        return this.dependsOnContextlessSummary;
    }

    public void setDependsOnContextlessSummary(boolean dependsOnContextlessSummary)
    {
        this.dependsOnContextlessSummary = dependsOnContextlessSummary;
    }

    /**
     * A summary that a formula fetches without a group; the compiler adds it at every group level.
     */
    public void addContextlessSummary(OperandField summary)
    {
        if (!this.contextlessSummaries.contains(summary))
        {
            this.contextlessSummaries.add(summary);
        }
    }

    public List<OperandField> getContextlessSummaries()
    {
        return this.contextlessSummaries;
    }

    /**
     * True where the formula is one string literal and nothing else, such as "abc" or 'abc'.
     */
    public boolean calcIsSingleConstantString()
    {
        String code = this.getTextWithoutAnnotation() == null ? "" : this.getTextWithoutAnnotation().trim();
        if (code.length() < 2)
        {
            return false;
        }
        char quote = code.charAt(0);
        if ((quote != '"' && quote != '\'') || code.charAt(code.length() - 1) != quote)
        {
            return false;
        }
        String inner = code.substring(1, code.length() - 1);
        // A doubled quote stands for one quote inside the literal.
        return inner.replace(String.valueOf(quote) + quote, "").indexOf(quote) < 0;
    }

    public Code duplicateCode()
    {
        return new Code(this.text, this.syntax, this.nullTreatment);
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
        return this.duplicateCode().sameAs(code);
    }

    public boolean hasSideEffectsOnSharedVariables()
    {
        return this.sideEffectsOnSharedVariables;
    }

    public void hasSideEffectsOnSharedVariables(boolean value)
    {
        this.sideEffectsOnSharedVariables = value;
    }

    public boolean hasSideEffectsOnVariables()
    {
        return this.sideEffectsOnVariables;
    }

    public void hasSideEffectsOnVariables(boolean dependsOnSideEffectsOnFormulaVars)
    {
        this.sideEffectsOnVariables = dependsOnSideEffectsOnFormulaVars;
    }

    public boolean hasValidCode()
    {
        return this.validCode;
    }

    /**
     * Drops the compiled code; the formula compiles again before it is next evaluated.
     */
    public void invalidate()
    {
        this.validCode = false;
        this.parseTree = null;
    }

    public void markForRecompilation()
    {
        this.invalidate();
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
        if (nullTreatment != this.nullTreatment)
        {
            this.nullTreatment = nullTreatment;
            this.invalidate();
        }
    }

    public void setSynopsis(String text)
    {
        this.synopsis = text;
    }

    /**
     * New text or syntax makes the compiled code invalid. Text of white space alone has no code.
     */
    public void setText(String text, Syntax newSyntax)
    {
        String newText = text == null ? "" : text;
        if (!newText.equals(this.text) || newSyntax != this.syntax)
        {
            this.text = newText;
            this.textWithoutAnnotation = newText;
            this.syntax = newSyntax;
            this.noCode = newText.trim().length() == 0;
            this.invalidate();
        }
    }

    Comparator stringComparator;
    List<ArgumentMetaData> argumentMetaDataList;

    FormulaEnvironment makeEnvironment(FormulaContext context)
    {
        return new FormulaEnvironment(this.formula, this.formulaService == null ? null : this.formulaService.getClient(), context, this);
    }

    /**
     * Parses the text into a tree, simplified as far as the null context allows. A formula
     * without code compiles to no tree.
     */
    public void compile(FormulaContext context) throws FormulaException
    {
        if (this.validCode)
        {
            return;
        }
        this.parseTree = this.noCode ? null : this.parse(true);
        this.validCode = true;
    }

    public FormulaValue evaluate(FormulaContext context) throws FormulaException
    {
        this.compile(context);
        if (this.parseTree == null)
        {
            return null;
        }
        return this.simplifyToValue(this.parseTree, context, null, null);
    }

    /**
     * Plain stand-in: a field expression is built from the formula's parse tree, which only the
     * formula parser (not part of this tree) makes; so none is built here.
     */
    public FieldExpression getFieldExpression(FormulaContext context, boolean simplify, Options options)
    {
        return null;
    }

    public Comparator getStringComparator()
    {
        return this.stringComparator;
    }

    public void initFormulaState(FormulaVariable[] locals, FormulaValueReference[] arguments)
    {
        this.variables = locals;
    }

    /**
     * Plain stand-in: the parser of the formula languages is not part of this tree, so text
     * with code cannot be parsed here; it fails as a formula error, and text without code
     * parses to no tree.
     */
    public ExpressionNode parse(boolean simplify) throws FormulaException
    {
        if (this.noCode)
        {
            return null;
        }
        throw new FormulaException("JRC00000434", "no formula parser: " + this.text, FormulaResources.getFactory(), "Syntax");
    }

    String[] publishedCodes;

    /**
     * A custom function is published under its codes, the names that formulas call it by.
     */
    public void publish(String[] customFunctionCodes)
    {
        this.publishedCodes = customFunctionCodes;
    }

    public void setArgumentMetaDataList(List<ArgumentMetaData> list)
    {
        this.argumentMetaDataList = list;
    }

    /**
     * The formula's own tree simplified in the context, with the formulas that it uses expanded
     * where expandFormulas is set.
     */
    public ExpressionNode simplify(FormulaContext context, boolean expandFormulas) throws FormulaException
    {
        this.compile(context);
        return this.parseTree == null ? null : new Simplifier(this.makeEnvironment(context), false).simplify(this.parseTree, expandFormulas);
    }

    public ExpressionNode simplify(ExpressionNode parseTree, FormulaContext nullFormulaContext) throws FormulaException
    {
        return new Simplifier(this.makeEnvironment(nullFormulaContext), false).simplify(parseTree);
    }

    public FormulaValue simplifyToValue(ExpressionNode parseTree, FormulaContext context, Object value, Object value2) throws FormulaException
    {
        return new Simplifier(this.makeEnvironment(context), true).simplifyToValue(parseTree, (FormulaVariable[]) value, (FormulaValueReference[]) value2);
    }

    public void termFormulaState()
    {
        this.formulaState = null;
    }

    public void unpublish()
    {
        this.publishedCodes = null;
    }
}
