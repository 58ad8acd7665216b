package com.jalrolor.reports.commands;

import com.jalrolor.reports.formulas.Formula.FormulaSyntax;
import com.dranetor.reports.common.value.FormulaValue;

import com.dranetor.reports.common.value.FormulaValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.formula.Formula;
import com.jalrolor.reports.formulas.EvalContext;
import com.jalrolor.reports.formulas.FormulaDefinition;
import com.jalrolor.reports.formulas.FormulaException2;
import com.sap.sl.common.FieldType;
import java.util.Set;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.ChangeKind;

public abstract class FormulaBase extends FormulaFieldBase
{
    protected String formulaName;

    private String text;
    private Message2 formulaType;
    private boolean hidden;
    private boolean locked;
    private CrossTab crossTab;
    private FormulaDefinition formulaDefinition = new FormulaDefinition();

    protected FormulaBase()
    {
    }

    /**
     * A copy shares the source's owner, text, kind, name and value type.
     */
    public FormulaBase(FormatObject formatObject)
    {
        super(formatObject);
        setValueType(formatObject.getValueType());
        this.text = formatObject.getText();
        this.formulaType = formatObject.getFormulaType();
        this.formulaName = formatObject.getFormulaName();
        this.hidden = formatObject.isHidden();
        this.locked = formatObject.isLocked();
    }

    public FormulaBase(ReportContext2 reportContext2, String text, Message2 message2)
    {
        super(reportContext2);
        this.formulaName = text;
        this.formulaType = message2;
        this.text = "";
        // The type of the formula's values is known once its text is compiled.
        setValueType(com.dranetor.reports.common.value.ValueType.unknown);
    }

    public boolean isFormula()
    {
        return false;
    }

    public void checkResultType(EvalContext evalContext) throws FormulaException2
    {
    }

    public void collectDependencies(Set dependencies, DependencyFlags dependencyFlags) throws DependencyCycleException
    {
    }

    void writeFields(DataWriter writer) throws FormatException, SerializationException2
    {
    }

    void writeHeader(BinaryWriter writer) throws FormatException, SerializationException2
    {
    }

    public FormulaDefinition.NullTreatment getNullTreatment()
    {
        return getFormulaDefinition().getNullTreatment();
    }

    /**
     * The options the formula is evaluated with: how it treats null values.
     */
    public FormulaDefinition.NullTreatment getOptions()
    {
        return getNullTreatment();
    }

    public FormulaDefinition getFormulaDefinition()
    {
        return this.formulaDefinition;
    }

    public String getDescription()
    {
        return this.formulaName;
    }

    public void reportDependencyCycle()
    {
    }

    public String getText()
    {
        return this.text;
    }

    private com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax syntax = com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax.CRYSTAL;

    public com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax getSyntax()
    {
        return this.syntax;
    }

    /**
     * The formula's text and the syntax it is written in (every syntax is a formula definition's).
     */
    public void setFormulaText(String text, com.jalrolor.reports.formulas.Formula.Syntax syntax)
    {
        setText(text);
        this.syntax = (com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax) syntax;
    }

    public Message2 getFormulaType()
    {
        return this.formulaType;
    }

    public Object getFormulaOptions()
    {
        return null;
    }

    public boolean isHidden()
    {
        return this.hidden;
    }

    public boolean isLocked()
    {
        return this.locked;
    }

    public boolean isNumberField()
    {
        return false;
    }

    public FieldManager getFieldManager()
    {
        return (FieldManager) this.context;
    }

    public ContainerBag getContainingBag()
    {
        return null;
    }

    public void setCrossTab(CrossTab crossTab)
    {
        this.crossTab = crossTab;
    }

    public static boolean isBlank(AreaSpacing areaSpacing)
    {
        return areaSpacing == null || areaSpacing.getText() == null || areaSpacing.getText().trim().length() == 0;
    }

    public boolean isStatic()
    {
        return false;
    }

    public boolean isRefreshed()
    {
        return false;
    }

    public boolean dependsOnGroup()
    {
        return false;
    }

    public boolean dependsOnPage()
    {
        return false;
    }

    public String getFormulaForm()
    {
        return "{@" + this.formulaName + "}";
    }

    public void dispose()
    {
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public Object getExtra()
    {
        return null;
    }

    /**
     * The kind of formula: its formula type.
     */
    public Message2 getKind()
    {
        return getFormulaType();
    }

    public String getName()
    {
        return this.formulaName;
    }

    /**
     * The formula text with every mention of the old field name replaced by the new one.
     */
    public static String renameField(String text, String oldName, String newName, FieldScope fieldScope)
    {
        return text == null || oldName == null || oldName.length() == 0 ? text : replaceWholeName(text, oldName, newName);
    }

    /**
     * Field references stand in braces, so a name is replaced there only, and only whole: renaming
     * Total changes {@Total} but not {@Totals} or the literal "Total". A name given with its braces
     * is replaced wherever it stands.
     */
    private static String replaceWholeName(String text, String oldName, String newName)
    {
        StringBuilder result = new StringBuilder(text.length());
        boolean inBraces = false;
        int i = 0;
        while (i < text.length())
        {
            if ((inBraces || oldName.charAt(0) == '{') && text.startsWith(oldName, i) && !joinsName(text, i - 1, oldName.charAt(0))
                    && !joinsName(text, i + oldName.length(), oldName.charAt(oldName.length() - 1)))
            {
                result.append(newName);
                i += oldName.length();
                continue;
            }
            char c = text.charAt(i);
            if (c == '{' || c == '}')
            {
                inBraces = c == '{';
            }
            result.append(c);
            i++;
        }
        return result.toString();
    }

    private static boolean joinsName(String text, int index, char edge)
    {
        return index >= 0 && index < text.length() && Character.isJavaIdentifierPart(edge) && Character.isJavaIdentifierPart(text.charAt(index));
    }

    public static String renameField(String text, String oldName, String newName, boolean databaseField, boolean updateSummaries, boolean updateGroups, boolean qualified)
    {
        return renameField(text, oldName, newName, (FieldScope) null);
    }

    /**
     * Renames a field this formula mentions.
     */
    public void renameField(String oldName, String newName, FieldDefinitionType type)
    {
        setText(renameField(getText(), oldName, newName, (FieldScope) null));
    }

    public void replaceFieldName(String oldName, String newName, boolean databaseField, boolean updateSummaries, boolean updateGroups, boolean qualified)
    {
        setText(renameField(getText(), oldName, newName, databaseField, updateSummaries, updateGroups, qualified));
    }

    public void setName(String name)
    {
        this.formulaName = name;
    }

    public void removeDependent(ConditionSettings conditionSettings)
    {
    }

    public void addDependent(ConditionSettings conditionSettings)
    {
    }

    public boolean hasDependencies()
    {
        return false;
    }

    public String getFormulaName()
    {
        return this.formulaName;
    }

    public boolean isValueGrid()
    {
        return false;
    }

    public CrossTab getCrossTab()
    {
        return this.crossTab;
    }

    public Formula getFormula()
    {
        return new Formula(getFormulaText(), getSyntax());
    }

    /**
     * The id the formula is found again by: its name, resolved against a field manager (a custom
     * function among the custom functions, any other formula among the fields).
     */
    public ReportObjectCodec getFieldTable()
    {
        final String name = getName();
        final boolean customFunction = this instanceof CustomFunction;
        return new ReportObjectCodec()
        {
            public FormulaField3 evaluate(ReadContext readContext)
            {
                return customFunction ? readContext.findSectionNamed(name) : readContext.findFieldByName(name);
            }

            FormatType getKind()
            {
                return FieldIdType.FORMULA_FIELD;
            }

            protected void writeTo(DataWriter dataWriter)
            {
                dataWriter.writeString(name);
            }
        };
    }

    public boolean isEmbeddedSummary()
    {
        return false;
    }

    public ReportDocument4 getReport()
    {
        return this.context == null ? null : this.context.getReport() instanceof ReportDocument4 ? (ReportDocument4) this.context.getReport() : null;
    }

    public ReadContext getReadContext()
    {
        return this.context;
    }

    public String getFormulaText()
    {
        return this.text;
    }

    public RunningTotalFieldList getRunningTotalFields()
    {
        return null;
    }

    public boolean hasPrintTimeFunction()
    {
        return false;
    }

    public boolean isCustomFunction()
    {
        return false;
    }

    public boolean isVolatile()
    {
        return false;
    }

    public boolean isPrintTimeFormula()
    {
        return false;
    }

    public boolean usesTotalPageCount()
    {
        return false;
    }

    public boolean isPageCountResolved()
    {
        return false;
    }

    public boolean isEvaluatedOnDemand()
    {
        return false;
    }

    private FormulaValueType valueType;

    /**
     * Sets the text, parsed as the given mode says.
     */
    public void setText(String text, com.jalrolor.reports.formulas.FormulaText.ParseMode mode)
    {
        setText(text);
    }

    private boolean compiled;

    /**
     * Records that the formula's text has been compiled.
     */
    public void setCompiled(FormulaCompiler compiler)
    {
        this.compiled = compiler != null;
    }

    public boolean hasBeenCompiled()
    {
        return this.compiled;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setKind(Object object, Object object2)
    {
    }

    public void setValueType(FormulaValueType valueType)
    {
        this.valueType = valueType;
    }

    public static void writeFormat(DataWriter dataWriter, AreaSpacing areaSpacing)
    {
    }

    public static Object readFormat(InputStreamReader2 inputStreamReader2, ReadContext readContext, NewPageAfterGroupsProperties newPageAfterGroupsProperties)
    {
        return null;
    }

    public void write(com.jalrolor.reports.core.io.DataWriter dataWriter)
    {
    }

    public static void writeFormatSpacing(com.jalrolor.reports.core.io.DataWriter dataWriter, AreaSpacing areaSpacing)
    {
    }

    public static Object readFormatSpacing(com.jalrolor.reports.core.io.InputStreamReader2 inputStreamReader2, FieldResolver fieldResolver, Object object)
    {
        return null;
    }

    public static void writeLink(DataWriter dataWriter, AreaSpacing areaSpacing)
    {
    }

    public static Object readLink(InputStreamReader2 inputStreamReader2, ReadContext readContext, Object object)
    {
        return null;
    }

    public FormulaValue evaluate(Object object)
    {
        return null;
    }

    public void setFormat(String text, Object kind)
    {
    }

    public void notifyChange(ChangeKind changeKind)
    {
    }

    public void notifyChange(ChangeKind changeKind, Object object)
    {
    }
}
