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
    FormulaVariable[] variables = new FormulaVariable[0];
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

    /**
     * Adds a field that the formula uses; a function that finds no field adds none.
     */
    public boolean addOperandField(OperandField operandField)
    {
        return operandField != null && this.operandFields.add(operandField);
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
        if (!this.compiling)
        {
            this.releaseVariables();
        }
    }

    public void markForRecompilation()
    {
        this.invalidate();
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setHelpText(String helpText)
    {
        this.helpText = helpText;
    }

    public void setNullTreatment(NullTreatment nullTreatment)
    {
        if (nullTreatment != this.nullTreatment)
        {
            this.nullTreatment = nullTreatment;
            this.invalidate();
        }
    }

    public void setSynopsis(String synopsis)
    {
        this.synopsis = synopsis;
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
    /**
     * Set while the formula compiles, so that a formula that uses itself, directly or through
     * other formulas, is found.
     */
    boolean compiling;
    /**
     * The global and shared variables that the compiled code declares; each counts this formula
     * as a user until the code is dropped.
     */
    final List<FormulaVariable> usedGlobalVariables = new ArrayList<FormulaVariable>();
    /**
     * Where the formula service has no client, the global and shared variables of the formula
     * are kept here.
     */
    private FormulaVariableManager ownVariableManager;

    FormulaEnvironment makeEnvironment(FormulaContext context)
    {
        return new FormulaEnvironment(this.formula, this.formulaService == null ? null : this.formulaService.getClient(), context, this);
    }

    /**
     * Parses the text into a tree, binds it and simplifies it as far as the values that are
     * known at compile time allow; the formula's operand fields, functions, variables and
     * dependencies are then those of its code. A formula without code compiles to no tree and
     * reads no fields.
     */
    public void compile(FormulaContext context) throws FormulaException
    {
        if (this.validCode)
        {
            return;
        }
        if (this.noCode)
        {
            this.clearCode();
            this.formulaValueType = null;
        }
        ExpressionNode tree = this.noCode ? null : this.build(context, true);
        // Evaluation runs the tree simplified as far as the values known at compile time allow;
        // strings are compared only where the context's comparison method is known.
        boolean simplify = tree != null && !this.dependsOnStringComparison;
        this.parseTree = simplify ? new Simplifier(this.makeEnvironment(NullFormulaContext.instance), false).simplify(tree) : tree;
        this.validCode = true;
        if (this.parseTree != null && this.formula != null)
        {
            this.formula.formulaInfoUpdated();
        }
        if (this.parseTree != null && this.formula instanceof CustomFunctionDefinition && this.formula.isCustomFunction() && this.formulaService != null)
        {
            CustomFunctionDefinition function = (CustomFunctionDefinition) this.formula;
            this.formulaService.publish(function, new String[] {CustomFunction.nameOf(function)});
        }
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
     * The field expression of a formula that compares a field with a value, such as
     * {Orders.Country} = "France": the fields and values joined by the comparison; null for a
     * formula of any other form.
     */
    public FieldExpression getFieldExpression(FormulaContext context, boolean simplify, Options options)
    {
        try
        {
            this.compile(context);
        }
        catch (FormulaException e)
        {
            return null;
        }
        return fieldExpression(this.parseTree);
    }

    private static FieldExpression fieldExpression(ExpressionNode node)
    {
        if (node == null)
        {
            return null;
        }
        switch (node.nodeType)
        {
        case Value:
            return new FieldExpression.Value(node.getFormulaValue());
        case FieldValue:
            return new FieldExpression.Field(((FieldNode) node).getField());
        case NormalizeNumerics:
        case NumbersToCurrencies:
        case DatesToDateTimes:
            return fieldExpression(((ParentNode) node).get(0));
        default:
            break;
        }
        FieldExpression.OperatorType type;
        switch (node.nodeType)
        {
        case Equal:
            type = FieldExpression.OperatorType.equal;
            break;
        case NotEqual:
            type = FieldExpression.OperatorType.notEqual;
            break;
        case LessThan:
            type = FieldExpression.OperatorType.lessThan;
            break;
        case GreaterThan:
            type = FieldExpression.OperatorType.greaterThan;
            break;
        case NotLessThan:
            type = FieldExpression.OperatorType.greaterOrEqual;
            break;
        case NotGreaterThan:
            type = FieldExpression.OperatorType.lessOrEqual;
            break;
        case Like:
            type = FieldExpression.OperatorType.like;
            break;
        default:
            return null;
        }
        FieldExpression left = fieldExpression(((ParentNode) node).get(0));
        FieldExpression right = fieldExpression(((ParentNode) node).get(1));
        return left == null || right == null ? null : new FieldExpression.BinaryOperator(type, left, right);
    }

    public Comparator getStringComparator()
    {
        return this.stringComparator;
    }

    /**
     * The variable values of an evaluation: the formula's own variables, and the arguments of a
     * custom function in its first ones; the values of global and shared variables are those
     * of the context's global formula state where it has one. A state that starts while
     * another runs hides it until it ends.
     */
    static final class EvaluationState extends FormulaState
    {
        final FormulaState globalState;
        final FormulaState outer;

        EvaluationState(FormulaState globalState, FormulaState outer)
        {
            this.globalState = globalState;
            this.outer = outer;
        }

        private boolean isGlobal(FormulaVariable variable)
        {
            return this.globalState != null && variable.getScope() != FormulaVariable.Scope.local;
        }

        @Override
        public FormulaValue getVariableValue(FormulaVariable variable)
        {
            return this.isGlobal(variable) ? this.globalState.getVariableValue(variable) : super.getVariableValue(variable);
        }

        @Override
        protected void setVariableValue(FormulaVariable variable, FormulaValue value)
        {
            if (this.isGlobal(variable))
            {
                this.globalState.setVariableValue(variable, value);
            }
            else
            {
                super.setVariableValue(variable, value);
            }
        }
    }

    /**
     * The context of the evaluation that starts next: its global formula state holds the values
     * of the global and shared variables.
     */
    private FormulaContext evaluationContext;

    public void initFormulaState(FormulaVariable[] locals, FormulaValueReference[] arguments)
    {
        FormulaState globalState = this.evaluationContext == null ? null : this.evaluationContext.getGlobalFormulaState();
        EvaluationState state = new EvaluationState(globalState, this.formulaState);
        for (int i = 0; locals != null && arguments != null && i < locals.length && i < arguments.length; ++i)
        {
            state.setVariableValue(locals[i], arguments[i].getFormulaValue());
        }
        this.formulaState = state;
    }

    /**
     * Parses the text into a tree, whose nodes are simplified to their typed operations where
     * asked: each operator then takes its operands' types, with the conversions between them,
     * as the binder gives them. The formula's operand fields, functions, variables and
     * dependencies become those of the text. Text without code parses to no tree.
     */
    public ExpressionNode parse(boolean simplify) throws FormulaException
    {
        if (this.noCode)
        {
            return null;
        }
        return this.build(NullFormulaContext.instance, simplify);
    }

    private ExpressionNode build(FormulaContext context, boolean bind) throws FormulaException
    {
        if (this.compiling)
        {
            throw FormulaLexer.error(this, "CircularFormula", -1, -1, this.formula == null ? "" : this.formula.toString());
        }
        this.compiling = true;
        try
        {
            this.clearCode();
            ExpressionNode tree = Parser.parse(this);
            if (tree == null || !bind)
            {
                return tree;
            }
            Binder binder = new Binder(this, this.makeEnvironment(context));
            tree = binder.bind(tree);
            binder.settleVariableTypes(tree);
            tree = binder.requireType(tree, this.formula);
            this.formulaValueType = tree.formulaValueType;
            for (FormulaVariable variable : this.variables)
            {
                if (variable.getScope() == FormulaVariable.Scope.global)
                {
                    this.dependsOnGlobalVariables = true;
                }
                else if (variable.getScope() == FormulaVariable.Scope.shared)
                {
                    this.dependsOnSharedVariables = true;
                    this.sharedVariables.add(variable);
                }
            }
            return tree;
        }
        finally
        {
            this.compiling = false;
        }
    }

    /**
     * Drops what the formula's code used: its variables, fields, functions and dependencies.
     */
    private void clearCode()
    {
        this.releaseVariables();
        this.clearOperandFields();
        this.functions.clear();
        this.contextlessSummaries.clear();
        this.sharedVariables.clear();
        this.dependsOnContextlessSummary = false;
        this.dependsOnGlobalVariables = false;
        this.dependsOnSharedVariables = false;
        this.dependsOnStringComparison = false;
        this.sideEffectsOnVariables = false;
        this.sideEffectsOnSharedVariables = false;
        this.variables = new FormulaVariable[0];
        this.argumentVariables = new FormulaVariable[0];
    }

    /**
     * A variable of the formula: a local one of its own, or the global or shared one of the
     * name, which the formula then uses; null where a global or shared variable of the name
     * has another type.
     */
    FormulaVariable makeVariable(String name, FormulaVariable.Scope scope, FormulaValueType type)
    {
        if (scope == FormulaVariable.Scope.local)
        {
            return new FormulaVariable(name, scope, type, null);
        }
        FormulaClient client = this.formulaService == null ? null : this.formulaService.getClient();
        FormulaVariableManager manager = client == null ? null : client.getGlobalVariableManager();
        if (manager == null)
        {
            if (this.ownVariableManager == null)
            {
                this.ownVariableManager = new FormulaVariableManager();
            }
            manager = this.ownVariableManager;
        }
        FormulaVariable variable = manager.addVariable(name, scope, type);
        if (variable.getFormulaValueType() != type)
        {
            if (!variable.isUsed())
            {
                manager.deleteVariable(variable);
            }
            return null;
        }
        if (!this.usedGlobalVariables.contains(variable))
        {
            variable.using();
            this.usedGlobalVariables.add(variable);
        }
        return variable;
    }

    private void releaseVariables()
    {
        for (FormulaVariable variable : this.usedGlobalVariables)
        {
            variable.notUsing();
        }
        this.usedGlobalVariables.clear();
    }

    /**
     * A value assigned to a global or shared variable is a side effect of the formula.
     */
    void assigned(FormulaVariable variable)
    {
        if (variable.getScope() != FormulaVariable.Scope.local)
        {
            this.sideEffectsOnVariables = true;
            this.sideEffectsOnSharedVariables |= variable.getScope() == FormulaVariable.Scope.shared;
        }
    }

    /**
     * The functions of the name, in the formula's syntax, that the formula service knows.
     */
    List<FormulaFunctionDefinition> findFunctions(String lowerName)
    {
        return this.formulaService == null ? null : this.formulaService.getFunctionManager().getFunctions(lowerName, this.syntax);
    }

    /**
     * The published custom function that formula text names as {@Name}; null where none is.
     */
    FormulaFunctionDefinition findCustomFunction(String formulaForm)
    {
        return this.formulaService == null ? null : this.formulaService.getFunctionManager().getPublishedFunction(formulaForm);
    }

    /**
     * True where the text defines a custom function.
     */
    boolean isCustomFunctionText()
    {
        return this.formula != null && this.formula.isCustomFunction();
    }

    /**
     * The field that the formula client knows by the text, such as {Orders.Amount} or PageNumber.
     */
    OperandField findOperandField(String formulaForm)
    {
        FormulaClient client = this.formulaService == null ? null : this.formulaService.getClient();
        return client == null ? null : client.findOperandField(formulaForm);
    }

    String[] publishedCodes;
    /**
     * The variables that a custom function's arguments are given to, in their order.
     */
    FormulaVariable[] argumentVariables = new FormulaVariable[0];

    /**
     * A custom function is published under its codes, the names that formulas call it by:
     * the formula service's other formulas then find it.
     */
    public void publish(String[] customFunctionCodes)
    {
        this.unpublish();
        this.publishedCodes = customFunctionCodes;
        if (this.formulaService != null && this.formula instanceof CustomFunctionDefinition && customFunctionCodes != null)
        {
            for (String code : customFunctionCodes)
            {
                this.formulaService.getFunctionManager().publishedFunctions.put(code.toLowerCase(FormulaParser.formulaLanguageLocale), new CustomFunction(code, (CustomFunctionDefinition) this.formula));
            }
        }
    }

    public void setArgumentMetaDataList(List<ArgumentMetaData> argumentMetaDataList)
    {
        this.argumentMetaDataList = argumentMetaDataList;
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
        FormulaContext outerContext = this.evaluationContext;
        this.evaluationContext = context;
        try
        {
            return new Simplifier(this.makeEnvironment(context), true).simplifyToValue(parseTree, (FormulaVariable[]) value, (FormulaValueReference[]) value2);
        }
        finally
        {
            this.evaluationContext = outerContext;
        }
    }

    /**
     * Ends the state that the last initFormulaState started.
     */
    public void termFormulaState()
    {
        this.formulaState = this.formulaState instanceof EvaluationState ? ((EvaluationState) this.formulaState).outer : null;
    }

    public void unpublish()
    {
        if (this.publishedCodes != null && this.formulaService != null)
        {
            for (String code : this.publishedCodes)
            {
                this.formulaService.getFunctionManager().publishedFunctions.remove(code.toLowerCase(FormulaParser.formulaLanguageLocale));
            }
        }
        this.publishedCodes = null;
    }
}
