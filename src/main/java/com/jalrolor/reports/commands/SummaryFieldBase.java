package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ChangeKind;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.TextAlignment;
import java.util.List;
import java.util.ArrayList;

public abstract class SummaryFieldBase extends FormulaField3
{
    public enum SummaryScope
    {
        DEFAULT,
        ACROSS_HIERARCHY;

        public static SummaryFieldBase.SummaryScope fromInt(int value)
        {
            return null;
        }
    }

    public FormulaField3 summary;
    public SummaryOperation2 operation;
    public FormulaField3 percentSummary;
    public Object rangeIndex;
    public Object percentIndex;
    public Object mode;
    public Object rangeFlag;

    private ReportContext reportContext;
    private FormulaField3 formulaField3;
    private SummaryOperation2 summaryOperation2;
    private FormulaField3 formulaField32;
    private int value;
    private Scope scope;
    private Mode mode;
    private int value2;
    private SummaryFieldBase.SummaryScope summaryScope;
    private int percentOfLevel;

    public SummaryFieldBase(ReportContext reportContext)
    {
        this.reportContext = reportContext;
    }

    public SummaryFieldBase(ReportContext reportContext, FormulaField3 formulaField3, SummaryOperation2 summaryOperation2, FormulaField3 formulaField32, int value, Scope scope, Mode mode, int value2)
    {
        this.reportContext = reportContext;
        this.formulaField3 = formulaField3;
        this.summaryOperation2 = summaryOperation2;
        this.formulaField32 = formulaField32;
        this.value = value;
        this.scope = scope;
        this.mode = mode;
        this.value2 = value2;
    }

    public ReportObjectCodec createSummary()
    {
        return null;
    }

    void detach()
    {
    }

    public void onChange(Object sender, ChangeKind kind, Object info)
    {
    }

    public boolean supportsFormatting()
    {
        return false;
    }

    public String getValueText(boolean isUnformatted)
    {
        return null;
    }

    public String getSummaryText()
    {
        return null;
    }

    public String getFormattedValue()
    {
        return null;
    }

    public String getRawValue()
    {
        return null;
    }

    public String getFormulaForm()
    {
        return null;
    }

    public String getDisplayName()
    {
        return null;
    }

    public int getFieldIndex()
    {
        return 0;
    }

    void readFrom(BinaryReader stream, List strings, boolean usesOldFormats) throws FormatException, SerializationException2
    {
    }

    void writeTo(BinaryWriter stream) throws FormatException, SerializationException2
    {
    }

    void writeSummaryHeader(DataWriter stream) throws FormatException, SerializationException2
    {
    }

    public String combineSummary(String text, String text2)
    {
        return null;
    }

    public Object getSummarizedField()
    {
        return null;
    }

    public boolean getOperation()
    {
        return false;
    }

    public FormulaField3 getSecondField()
    {
        return null;
    }

    public TextAlignment getAlignment()
    {
        return null;
    }

    public int getPercentBasis()
    {
        return 0;
    }

    public Object getField()
    {
        return null;
    }

    public boolean getParameter()
    {
        return false;
    }

    public boolean getSecondParameter()
    {
        return false;
    }

    public boolean isEnabled()
    {
        return false;
    }

    public Object getOperationParameter()
    {
        return null;
    }

    public Object getGroupField()
    {
        return null;
    }

    public Object getGroupCondition()
    {
        return null;
    }

    public Object getScopeOption()
    {
        return null;
    }

    public Object getSortOption()
    {
        return null;
    }

    public void dispose()
    {
    }

    public void setSummaryScope(SummaryFieldBase.SummaryScope summaryScope)
    {
        this.summaryScope = summaryScope;
    }

    public void setPercentOfLevel(int percentOfLevel)
    {
        this.percentOfLevel = percentOfLevel;
    }

    public FormulaField3 getFormulaField()
    {
        return null;
    }

    public boolean hasCondition()
    {
        return false;
    }

    public FormatObject1 getFormula()
    {
        return null;
    }

    public int getFieldCount()
    {
        return 0;
    }

    public Object getOptions()
    {
        return null;
    }

    public Object getFormat()
    {
        return null;
    }

    public Object getSortOrder()
    {
        return null;
    }

    public Object getLabel()
    {
        return null;
    }

    public AreaPair2 getAreaPair()
    {
        return null;
    }

    public boolean belongsTo(ReportArea reportArea)
    {
        return false;
    }

    public int getGroupLevel()
    {
        return 0;
    }

    public boolean hasGroupLevelLimit()
    {
        return false;
    }

    public Object getGroupLevelLimit()
    {
        return null;
    }

    public boolean isVolatile()
    {
        return false;
    }

    public boolean isCrossTabField()
    {
        return false;
    }

    public int getPosition()
    {
        return 0;
    }

    public Object getScope()
    {
        return null;
    }

    public boolean isGrouped()
    {
        return false;
    }

    public int getLevel()
    {
        return 0;
    }

    public Object getMaxLevel()
    {
        return null;
    }

    public boolean isNumeric()
    {
        return false;
    }

    public Object getSummaryInfo()
    {
        return null;
    }

    public Object getSecondaryField()
    {
        return null;
    }

    public boolean isVisible()
    {
        return false;
    }

    public Object getHierarchicalType()
    {
        return null;
    }

    private String headingText;

    public void setHeadingText(String headingText)
    {
        this.headingText = headingText;
    }

    public void fireChange(ChangeKind changeKind, Object object)
    {
    }

    public static SummaryField2 readFrom(BinaryReader binaryReader, FieldManager fieldManager, ArrayList arrayList, boolean flag)
    {
        return null;
    }

    public void fireChange(ChangeKind changeKind)
    {
    }

    public String getName()
    {
        return null;
    }


    public boolean keepsSourceType()
    {
        return false;
    }
}
