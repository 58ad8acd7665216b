package com.jalrolor.reports.commands;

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

public abstract class FormulaBase
{
    public enum Message2
    {
        FORMAT,
        CONDITIONAL_FORMAT,
        SECTION_FORMAT;
    }

    public Object context;
    public Object formulaName;

    private FormatObject formatObject;
    private ReportContext2 reportContext2;
    private String text;
    private Message2 message2;
    private boolean hidden;
    private boolean locked;
    private CrossTab crossTab;
    private Object name;

    public FormulaBase(FormatObject formatObject)
    {
        this.formatObject = formatObject;
    }

    public FormulaBase(ReportContext2 reportContext2, String text, Message2 message2)
    {
        this.reportContext2 = reportContext2;
        this.text = text;
        this.message2 = message2;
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
        return null;
    }

    public Object getFormulaDefinition()
    {
        return null;
    }

    public FormulaValueType getResultType()
    {
        return null;
    }

    public Object getDescription()
    {
        return null;
    }

    public void reportDependencyCycle()
    {
    }

    public String getText()
    {
        return this.text;
    }

    public FormulaSyntax getSyntax()
    {
        return null;
    }

    public GroupOptions.Message2 getFormulaType()
    {
        return this.message2;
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

    public Object getFieldManager()
    {
        return null;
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
        return false;
    }

    public boolean isStatic()
    {
        return false;
    }

    public boolean isRefreshed()
    {
        return false;
    }

    public void dependsOnGroup()
    {
    }

    public void dependsOnPage()
    {
    }

    public Object getFormulaForm()
    {
        return null;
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

    public Object getKind()
    {
        return null;
    }

    public Object getName()
    {
        return this.name;
    }

    public static FormulaField3 renameField(String text, String text2, String text3, FieldScope fieldScope)
    {
        return null;
    }

    public static FormulaField3 renameField(String text, String text2, String text3, boolean flag, boolean flag2, boolean flag3, boolean flag4)
    {
        return null;
    }

    public void setName(String name)
    {
        this.name = name;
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

    public FieldType getFieldValueType()
    {
        return null;
    }

    public String getFormulaName()
    {
        return this.text;
    }

    public boolean isValueGrid()
    {
        return false;
    }

    public ReadContext getContext()
    {
        return null;
    }

    public CrossTab getCrossTab()
    {
        return this.crossTab;
    }

    public Formula getFormula()
    {
        return null;
    }

    public ReportObjectCodec getFieldTable()
    {
        return null;
    }

    public boolean isEmbeddedSummary()
    {
        return false;
    }

    public Object getReport()
    {
        return null;
    }

    public ReadContext getReadContext()
    {
        return null;
    }

    public Object getFormulaText()
    {
        return null;
    }

    public RunningTotalFieldList getRunningTotalFields()
    {
        return null;
    }

    public boolean hasPrintTimeFunction()
    {
        return false;
    }

    public Object getDependencies()
    {
        return null;
    }

    public boolean isCustomFunction()
    {
        return false;
    }

    public static boolean isEmpty(AreaSpacing areaSpacing)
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

    public void setText(boolean text)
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

    public void write(com.jalrolor.reports.io.DataWriter dataWriter)
    {
    }

    public static void writeFormatSpacing(com.jalrolor.reports.io.DataWriter dataWriter, AreaSpacing areaSpacing)
    {
    }

    public static Object readFormatSpacing(com.jalrolor.reports.io.InputStreamReader2 inputStreamReader2, FieldResolver fieldResolver, Object object)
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

    public void setFormat(String text, Kind kind)
    {
    }

    public void notifyChange(ChangeKind changeKind)
    {
    }

    public void notifyChange(ChangeKind changeKind, Object object)
    {
    }
}
