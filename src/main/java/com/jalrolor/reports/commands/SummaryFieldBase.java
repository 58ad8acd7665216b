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

public abstract class SummaryFieldBase extends ReportField implements SummaryField, SummaryOptions
{
    /**
     * The field manager stores a summary under type 2.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(2);
    }

    public enum SummaryScope
    {
        DEFAULT,
        ACROSS_HIERARCHY;

        public static SummaryFieldBase.SummaryScope fromInt(int value)
        {
            return value == 1 ? ACROSS_HIERARCHY : DEFAULT;
        }
    }

    /**
     * The summarized field, the operation, the field a percentage is taken of, the range (or
     * group) index, the scope, the percentage mode and the index of the percentage base.
     */
    protected FormulaField3 summary;
    protected SummaryOperation2 operation;
    protected FormulaField3 percentSummary;
    protected int rangeIndex;
    protected int percentIndex;
    protected Mode mode;
    protected boolean rangeFlag;
    protected Scope scope;

    private SummaryFieldBase.SummaryScope summaryScope;
    private SummaryPlacement.Axis axis = SummaryPlacement.Axis.DEFAULT;
    private int axisIndex;

    /**
     * The axis of the cross-tab grid the summary belongs to.
     */
    public SummaryPlacement.Axis getAxis()
    {
        return this.axis;
    }

    public void setAxis(SummaryPlacement.Axis axis)
    {
        this.axis = axis;
    }

    /**
     * The header of that axis the summary belongs to.
     */
    public int getAxisIndex()
    {
        return this.axisIndex;
    }

    public void setAxisIndex(int axisIndex)
    {
        this.axisIndex = axisIndex;
    }
    private int percentOfLevel;

    public SummaryFieldBase(ReportContext2 reportContext)
    {
        super(reportContext);
    }

    public SummaryFieldBase(ReportContext2 reportContext, FormulaField3 summary, SummaryOperation2 operation, FormulaField3 percentSummary, int rangeIndex, Scope scope, Mode mode, int percentIndex)
    {
        super(reportContext);
        this.summary = summary;
        this.operation = operation;
        this.percentSummary = percentSummary;
        this.rangeIndex = rangeIndex;
        this.scope = scope;
        this.mode = mode;
        this.percentIndex = percentIndex;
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

    /**
     * The names that a formula calls the operations by, by operation code; the place holder, no
     * operation and reserved codes have none.
     */
    private static final String[] FORMULA_NAMES = {"Sum", "Average", "Variance", "StdDev", "Maximum", "Minimum", "Count",
        "PopulationVariance", "PopulationStdDev", "DistinctCount", "Correlation", "Covariance", "WeightedAverage", "Median",
        "PthPercentile", "NthLargest", "NthSmallest", "Mode", "NthMostFrequent", null, null, null, "Delegated"};

    /**
     * The opening of the summary's formula form: the operation's name, its parameter, the
     * summarized field and the second field of a two-field operation, as in "Sum ({T.F}" or
     * "NthLargest (3, {T.F}"; SummaryField2 adds the group and the closing parenthesis. It is ""
     * for an operation or a summarized field with no formula form.
     */
    public String getFormulaForm()
    {
        int code = this.operation == null ? -1 : this.operation.getCode();
        String name = code >= 0 && code < FORMULA_NAMES.length ? FORMULA_NAMES[code] : null;
        String field = this.summary == null ? "" : this.summary.getFormulaForm();
        if (name == null || field == null || field.length() == 0)
        {
            return "";
        }
        String form = name + " (" + (SummaryOperation2.hasParameter(this.operation) ? this.rangeIndex + ", " : "") + field;
        if (SummaryOperation2.isBivariate(this.operation))
        {
            form += ", " + (this.percentSummary == null ? "" : this.percentSummary.getFormulaForm());
        }
        return form;
    }

    public String getDisplayName()
    {
        return null;
    }

    public int getFieldIndex()
    {
        return 0;
    }

    /**
     * Reads what writeTo wrote; the fields come back from the field manager by their references.
     */
    void readFrom(BinaryReader stream, List strings, boolean usesOldFormats) throws FormatException, SerializationException2
    {
        stream.beginRecord(126, 1792, 101);
        this.operation = SummaryOperation2.fromCode(stream.readInt());
        this.summary = getFieldManager().readFieldByIndex(stream);
        this.percentSummary = getFieldManager().readFieldByIndex(stream);
        this.rangeIndex = stream.readInt();
        this.percentIndex = stream.readInt();
        this.scope = Scope.values()[stream.readInt()];
        this.mode = Mode.values()[stream.readInt()];
        this.rangeFlag = stream.readBoolean();
        this.summaryScope = SummaryFieldBase.SummaryScope.values()[stream.readInt()];
        this.percentOfLevel = stream.readInt();
        stream.endRecord();
    }

    /**
     * The summary's own members (record 126): its operation, the summarized field and the field a
     * percentage is taken of (by the field manager's references), the range and percentage
     * indexes, scope, mode and range flag, the summary scope and the level a percentage is of.
     */
    void writeTo(BinaryWriter stream) throws FormatException, SerializationException2
    {
        stream.beginRecord(126, 1792, 0);
        stream.writeInt(this.operation.getCode());
        getFieldManager().writeFieldDefinition(this.summary, stream);
        getFieldManager().writeFieldDefinition(this.percentSummary, stream);
        stream.writeInt(this.rangeIndex);
        stream.writeInt(this.percentIndex);
        stream.writeInt(this.scope.ordinal());
        stream.writeInt(this.mode.ordinal());
        stream.writeBoolean(this.rangeFlag);
        stream.writeInt(this.summaryScope == null ? 0 : this.summaryScope.ordinal());
        stream.writeInt(this.percentOfLevel);
        stream.endRecord();
    }

    void writeSummaryHeader(DataWriter stream) throws FormatException, SerializationException2
    {
    }

    public String combineSummary(String text, String text2)
    {
        return null;
    }

    public FormulaField3 getSummarizedField()
    {
        return this.summary;
    }

    public SummaryOperation2 getOperation()
    {
        return this.operation;
    }

    public FormulaField3 getSecondField()
    {
        return this.percentSummary;
    }

    public TextAlignment getAlignment()
    {
        return null;
    }

    // A percentage summary's basis as the text-object move keeps it before it re-points it.
    public int getOriginalValue()
    {
        return getPercentBasis();
    }

    public int getPercentBasis()
    {
        return this.percentIndex;
    }

    public FormulaField3 getField()
    {
        return this.summary;
    }

    public int getParameter()
    {
        return this.rangeIndex;
    }

    public int getSecondParameter()
    {
        return this.percentIndex;
    }

    public boolean isEnabled()
    {
        return this.rangeFlag;
    }

    public int getOperationParameter()
    {
        return this.rangeIndex;
    }

    public FormulaField3 getGroupField()
    {
        return this.summary;
    }

    public int getGroupCondition()
    {
        return this.percentIndex;
    }

    public Scope getScopeOption()
    {
        return this.scope;
    }

    public Mode getSortOption()
    {
        return this.mode;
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

    int getPercentOfLevel()
    {
        return this.percentOfLevel;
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


    public Object getSortOrder()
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

    public int getGroupLevelLimit()
    {
        return this.rangeIndex;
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

    public Scope getScope()
    {
        return this.scope;
    }

    public boolean isGrouped()
    {
        return false;
    }

    public int getLevel()
    {
        return 0;
    }

    public int getMaxLevel()
    {
        return getLevel();
    }

    public boolean isNumeric()
    {
        return false;
    }

    public SummaryInfo getSummaryInfo()
    {
        return new SummaryInfo(this.summaryScope == SummaryScope.ACROSS_HIERARCHY);
    }

    /**
     * The summary's second field, under the name the chart converters use.
     */
    public FormulaField3 getSecondaryField()
    {
        return getSecondField();
    }

    public boolean isVisible()
    {
        return false;
    }

    public com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2 getHierarchicalType()
    {
        return this.summaryScope == SummaryScope.ACROSS_HIERARCHY
                ? com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2.HIERARCHICAL
                : com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2.NONE;
    }

    private String headingText;

    public void setHeadingText(String headingText)
    {
        this.headingText = headingText;
    }

    public void fireChange(ChangeKind changeKind, Object object)
    {
    }

    /**
     * A summary of a chart's group section, read from its record as writeTo wrote it.
     */
    public static SummaryField2 readFrom(BinaryReader binaryReader, FieldManager fieldManager, ArrayList arrayList, boolean flag) throws FormatException, SerializationException2
    {
        return SummaryField2.load(binaryReader, fieldManager, arrayList, flag);
    }

    public void fireChange(ChangeKind changeKind)
    {
    }

    public String getName()
    {
        return null;
    }


    /**
     * The type of the summary's values, where none was set: a count or a percentage is a number,
     * any other summary has the type of the field it summarizes.
     */
    public com.dranetor.reports.common.value.ValueType getValueType()
    {
        com.dranetor.reports.common.value.ValueType own = super.getValueType();
        if (own != null || this.summary == null)
        {
            return own;
        }
        if (this.operation == SummaryOperation2.COUNT || this.operation == SummaryOperation2.DISTINCT_COUNT || isPercentage())
        {
            return com.dranetor.reports.common.value.ValueType.number;
        }
        return this.summary.getValueType();
    }

    public boolean keepsSourceType()
    {
        return false;
    }


    /**
     * A percentage summary is kept in the cumulative mode, as the summary's record writes it.
     */
    public boolean isPercentage()
    {
        return this.mode == Mode.CUMULATIVE;
    }

    public FieldManager getFieldManager()
    {
        return (FieldManager) this.context;
    }

    boolean matchesBase(SummaryField2 other)
    {
        return other != null && other.summary == this.summary && other.operation == this.operation && other.percentSummary == this.percentSummary && other.rangeIndex == this.rangeIndex;
    }
}
