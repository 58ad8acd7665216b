/*
 * Models one summary attached to one of three targets, chosen by its kind: an area pair, a cross
 * tab, or a grid over a group section. The kind decides which reference createSummary, formula
 * building and serialization use. Area-pair summaries register with their pair through addSummary,
 * and they unregister in detach or when onChange reports the pair removed. Persistence stores only
 * the kind and an integer summaryIndex, so a loaded summary has no target until resolveReferences
 * looks it up in the cross-tab collection. writeSummaryDefinition and create form a second format
 * used for summaries on a group section.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ChangeKind;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.List;

import org.apache.log4j.Logger;

public class SummaryField2 extends SummaryFieldBase implements Cloneable
{
    /**
     * Normally only the reference that matches kind is set. writeTo derives kind from whichever
     * one is non-null, checking crossTabField first.
     */
    private AreaPair2 sourceField;
    private CrossTab crossTabField;
    private GroupSection areaField;
    /**
     * Persisted locator used by resolveReferences to find the target again. For area pairs, 0
     * selects the default area pair and any other value matches group level plus one. For cross
     * tabs it matches CrossTab.getSummaryIndex.
     */
    private int summaryIndex;
    private SummaryKind kind;

    /**
     * Used only by load. kind stays null and no reference is set until readFrom and
     * resolveReferences run.
     */
    protected SummaryField2(ReportContext2 parent)
    {
        super(parent);
        this.sourceField = null;
        this.crossTabField = null;
        this.areaField = null;
        this.summaryIndex = 0;
    }


    SummaryField2(ReportContext2 parent, AreaPair2 sourceField, FormulaField3 summary,
                  SummaryOperation2 operation, FormulaField3 percentSummary, int rangeIndex,
                  Scope scope, int percentIndex, Mode percentageType)
    {
        super(parent, summary, operation, percentSummary, rangeIndex, scope, percentageType, percentIndex);
        this.sourceField = sourceField;
        this.kind = SummaryKind.AREA_PAIR;
        // Registers this summary with its source, and detach undoes that. A null sourceField
        // throws a NullPointerException here.
        this.sourceField.addSummary(this);
    }

    SummaryField2(ReportContext2 parent, CrossTab crossTabField, FormulaField3 summary,
                  SummaryOperation2 operation, FormulaField3 percentSummary, int rangeIndex,
                  Mode percentageType, int crossTabSummaryIndex)
    {
        // Cross-tab summaries always use Scope.DEFAULT. They pass the cross-tab summary index in
        // the slot where the other constructors pass percentIndex.
        super(parent, summary, operation, percentSummary, rangeIndex, Scope.DEFAULT, percentageType, crossTabSummaryIndex);
        this.crossTabField = crossTabField;
        this.kind = SummaryKind.CROSS_TAB;
    }


    SummaryField2(ReportContext2 parent, GroupSection areaField, FormulaField3 summary,
                  SummaryOperation2 operation, FormulaField3 percentSummary, int rangeIndex,
                  Scope scope, int percentIndex, Mode percentageType)
    {
        super(parent, summary, operation, percentSummary, rangeIndex, scope, percentageType, percentIndex);
        // Nothing is registered on the group section, unlike the area-pair constructor.
        this.areaField = areaField;
        this.kind = SummaryKind.DETAIL_VALUE_GRID;
    }

    public SummaryField2 copyWithSource(AreaPair2 newSource)
    {
        try
        {
            // Only sourceField is replaced on the copy. Every other field keeps whatever clone
            // produced.
            SummaryField2 copy = (SummaryField2) this.clone();
            copy.sourceField = newSource;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            ExceptionUtil.handle(e);
            // The throw ends the method without a return value once the exception has been
            // handled.
            throw new IllegalStateException();
        }
    }


    @Override
    public ReportObjectCodec createSummary()
    {
        ReportObjectCodec ret;
        // Dispatches on kind to the matching ObjectCodecFactory.create overload. A kind whose
        // reference is unset yields null, for example an area-pair summary whose source was
        // removed through onChange.
        if (this.kind == SummaryKind.AREA_PAIR)
        {
            if (this.sourceField == null)
            {
                ret = null;
            }
            else
            {
                ret = ObjectCodecFactory.create(this.sourceField, summary, operation,
                        percentSummary, rangeIndex, percentIndex, mode, rangeFlag);
            }
        }
        else if (this.kind == SummaryKind.CROSS_TAB)
        {
            if (this.crossTabField == null)
            {
                ret = null;
            }
            else
            {
                ret = ObjectCodecFactory.create(this.crossTabField, summary, operation,
                        percentSummary, rangeIndex, mode, percentIndex);
            }
        }
        else if (this.kind == SummaryKind.DETAIL_VALUE_GRID)
        {
            if (this.areaField == null)
            {
                ret = null;
            }
            else
            {
                ret = ObjectCodecFactory.create(this.areaField, summary, operation,
                        percentSummary, rangeIndex, percentIndex, mode);
            }
        }
        else
        {
            // A null kind, as on an instance not yet read, returns null quietly. Any other unknown
            // kind trips the assertion first.
            if (this.kind != null)
            {
                Assertions.check(false);
            }
            ret = null;
        }
        return ret;
    }

    @Override
    void detach()
    {
        // Unregisters from the source before the base detach runs.
        if (this.sourceField != null)
        {
            this.sourceField.removeSummary(this);
        }
        super.detach();
    }

    @Override
    public void onChange(Object sender, ChangeKind kind, Object info)
    {
        // The match is taken before the base handler runs, so the decision rests on the source as
        // it was when the event arrived.
        boolean sourceFieldChanged = (sender == this.sourceField);
        super.onChange(sender, kind, info);
        if (sourceFieldChanged)
        {
            if (kind == ChangeKind.REMOVED)
            {
                // Removal drops the link in both directions and reports this summary itself as
                // removed to its own listeners.
                this.sourceField.removeSummary(this);
                this.sourceField = null;
                fireChange(ChangeKind.REMOVED);
            }
            else if ((kind == ChangeKind.VALUE_CHANGED) || (kind == ChangeKind.FORMAT_CHANGED))
            {
                // Value and format changes of the source pass through with their info. Other
                // change kinds are left to the base handler alone.
                fireChange(kind, info);
            }
        }
    }


    @Override
    public boolean supportsFormatting()
    {
        return true;
    }

    private String formatSummary(ValueView view, boolean doFormatting)
    {
        if (this.summary == null)
        {
            return "";
        }
        String text = "";
        // View codes 0 and 1 both read the value, formatted or raw according to doFormatting, and
        // code 2 reads the summary text. Any other code leaves text empty, so the method returns
        // "".
        switch (view.getCode())
        {
            case 0:
            case 1:
                if (doFormatting)
                {
                    text = this.summary.getFormattedText();
                }
                else
                {
                    text = this.summary.getRawValue();
                }
                break;
            case 2:
                text = this.summary.getSummaryText();
                break;
            default:
                break;
        }
        final String empty = "";
        if (empty.equals(text))
        {
            return empty;
        }
        String return_string = "";
        String rhs;
        // For any mode other than NORMAL, the text is wrapped twice through resource messages. It
        // goes first into the message keyed "SUMMARYTYPE" plus the operation code, for example
        // "SUMMARYTYPE6" for code 6, and that result goes into "PERCENTAGESUMMARY".
        if (this.mode != Mode.NORMAL)
        {
            final String classname = "SUMMARYTYPE";
            String codetag = classname + this.operation.getCode();
            String summarytype = ResourceMessages.format(Application.getInstance()
                    .getLocale(), codetag, new Object[]
            {
                    text
            });
            String classname2 = "PERCENTAGESUMMARY";
            rhs = ResourceMessages.format(Application.getInstance().getLocale(),
                    classname2, new Object[]
                            {
                                    summarytype
                            });
            return_string = rhs;
        }
        else
        {
            // Normal mode joins the percent summary's text, if there is one, through
            // combineSummary. Without a percent summary, an empty second part is passed.
            String scvalue = "";
            if (this.percentSummary != null)
            {
                scvalue = this.percentSummary.getSummaryText();
            }
            return_string = combineSummary(text, scvalue);
        }
        return return_string;
    }

    @Override
    public String getValueText(boolean isUnformatted)
    {
        if (this.summary == null)
        {
            return "";
        }
        // Reads the summary's raw value directly rather than through formatSummary. The percent
        // summary's raw text is joined only when formatted output is requested.
        String result = this.summary.getRawValue();
        if ((isUnformatted) || (result == ""))
        {
            return result;
        }
        String sctext = "";
        if (this.percentSummary != null)
        {
            sctext = this.percentSummary.getRawText();
        }
        return combineSummary(result, sctext);
    }

    @Override
    public String getSummaryText()
    {
        return formatSummary(ValueView.SUMMARY_TEXT, true);
    }

    @Override
    public String getFormattedValue()
    {
        return formatSummary(ValueView.FORMATTED, true);
    }

    @Override
    public String getRawValue()
    {
        return formatSummary(ValueView.RAW_VALUE, true);
    }

    /**
     * getRawValue and getUnformattedValue differ only in doFormatting, which matters for view
     * codes 0 and 1 alone.
     */
    String getUnformattedValue()
    {
        return formatSummary(ValueView.RAW_VALUE, false);
    }

    /**
     * Builds the group argument of a formula: the condition field's formula form, followed by the
     * formatted group condition in quotes when that is non-empty. For example, {T.G} with
     * condition text X gives {T.G}, "X". It returns "" when there is no condition field or its
     * formula form is empty, and callers then return "" for the whole formula.
     */
    final static String formatFieldName(AreaPair2.GroupAreaPair field)
    {
        GroupOptions2 go = field.getGroupOptionsInternal();
        FormulaField3 gcf = go.getConditionField();
        if (gcf == null)
        {
            return "";
        }
        String fieldname = gcf.getFormulaForm();
        if (fieldname.length() == 0)
        {
            return "";
        }
        String groupvalue = ValueFormatter.format(gcf.getValueType(), go.getGroupCondition());
        if (groupvalue.length() > 0)
        {
            fieldname = fieldname + ", " + '\"' + groupvalue + '\"';
        }
        return fieldname;
    }

    public String getFormulaFormClosed()
    {
        // Appends the same closing parenthesis that getFormulaForm adds after the base form, but
        // adds no group field argument.
        return super.getFormulaForm() + ")";
    }

    @Override
    public String getFormulaForm()
    {

        // Without a source there is no formula form at all, whatever the kind, so this applies to
        // every summary that has no sourceField set.
        if (this.sourceField == null)
        {
            return "";
        }
        String formbuf = "";
        String sep = ", ";
        String closer = ")";
        // Non-percentage path: the base form, an optional group field argument, then ")". An empty
        // part anywhere makes the whole result empty.
        if (!this.isPercentage())
        {
            formbuf = super.getFormulaForm();
            if (formbuf.length() == 0)
            {
                return formbuf;
            }
            if (this.needsFieldArgument())
            {
                // needsFieldArgument is true here only for a non-repeatable source. Such a source
                // must be a GroupAreaPair, or the cast throws a ClassCastException.
                String fieldname = formatFieldName((AreaPair2.GroupAreaPair) this.sourceField);
                if (fieldname.length() == 0)
                {
                    return "";
                }
                formbuf = formbuf + sep + fieldname;
            }
            formbuf = formbuf + closer;
        }
        else
        {
            String summaryName = "";
            // Percentage path: the operation code picks the function name. Codes outside the six
            // listed are logged and give "".
            switch (this.operation.getCode())
            {
                case 0:
                    summaryName = "PercentOfSum (";
                    break;
                case 1:
                    summaryName = "PercentOfAverage (";
                    break;
                case 4:
                    summaryName = "PercentOfMaximum (";
                    break;
                case 5:
                    summaryName = "PercentOfMinimum (";
                    break;
                case 6:
                    summaryName = "PercentOfCount (";
                    break;
                case 9:
                    summaryName = "PercentOfDistinctCount (";
                    break;
                default:
                    Assertions.check(false);
                    Logger.getLogger("com.jalrolor.reports.F.DE").error( //$NON-NLS-1$
                            "Unknown summary operation in getFormulaForm"); //$NON-NLS-1$
                    return "";
            }
            String formula = this.summary.getFormulaForm();
            if (formula.length() == 0)
            {
                return "";
            }
            // getFieldIndex is the source's area index. A value above 0 adds the source's group
            // field as an argument, so once closed the result reads like PercentOfSum ({T.F},
            // {T.G}).
            if (this.getFieldIndex() > 0)
            {
                Assertions.check(this.sourceField instanceof AreaPair2.GroupAreaPair);
                String fieldname2 = formatFieldName((AreaPair2.GroupAreaPair) this.sourceField);
                if (fieldname2.length() == 0)
                {
                    return "";
                }
                formula = formula + sep + fieldname2;
            }
            // A positive percentIndex adds the field the percentage is taken against, chosen by
            // mode code. Code 1 uses the condition field of a cross-tab row summary, code 2 that
            // of a column summary, and code 3 the group field of the area pair at that index.
            if (this.percentIndex > 0)
            {
                String pc_fieldname = "";
                CrossTabCollection crosstabs = this.getFieldManager().getCrossTabs();
                switch (this.mode.getCode())
                {
                    case 1:
                        assert (this.crossTabField != null);
                        pc_fieldname = this.crossTabField.getRowSummary(this.percentIndex).getConditionField()
                                .getFormulaForm();
                        break;
                    case 2:
                        assert (this.crossTabField != null);
                        pc_fieldname = this.crossTabField.getColumnSummary(this.percentIndex).getConditionField()
                                .getFormulaForm();
                        break;
                    case 3:
                        AreaPair2 grouparea = crosstabs.getAreaPairAt(this.percentIndex);
                        pc_fieldname = formatFieldName((AreaPair2.GroupAreaPair) grouparea);
                        break;
                    default:
                        assert false : "Expecting a percentage summary";
                        break;
                }
                if (pc_fieldname.length() == 0)
                {
                    return "";
                }
                formula = formula + sep + pc_fieldname;
            }
            formbuf = summaryName + formula + closer;
        }
        return formbuf;
    }

    /**
     * The summary as a formula names it, such as Sum ({T.F}, {T.G}).
     */
    public String getSummaryName()
    {
        return getFormulaForm();
    }

    @Override
    public String getDisplayName()
    {
        // Adds the source's display name and a colon in front when that name is non-empty, so area
        // name A with summary text S gives "A:S".
        String area = "";
        if (this.sourceField != null)
        {
            area = this.sourceField.buildDisplayName();
            if (area.length() > 0)
            {
                area = area + ":";
            }
        }
        String summaryText = getSummaryText();
        return area + summaryText;
    }

    public SummaryKind getKind()
    {
        return this.kind;
    }

    boolean needsFieldArgument()
    {
        // A missing source counts as needing the argument, and a repeatable source never needs it.
        if (this.sourceField == null)
        {
            return true;
        }
        return !this.sourceField.isRepeatable();
    }

    public AreaPair2 getSourceField()
    {
        return this.sourceField;
    }

    public void setCrossTabField(CrossTab crossTabField)
    {
        this.crossTabField = crossTabField;
    }

    public CrossTab getCrossTabField()
    {
        return this.crossTabField;
    }

    public GroupSection getAreaField()
    {
        return this.areaField;
    }

    void setAreaField(GroupSection area)
    {
        this.areaField = area;
    }

    @Override
    public int getFieldIndex()
    {
        // -1 marks a missing source, so tests such as getFieldIndex() > 0 fail for summaries
        // without a sourceField.
        return (this.sourceField == null) ? -1 : this.sourceField.getAreaIndex();
    }

    /**
     * Checks run in order and the first match decides. Grid summaries always apply, then any
     * summary in a top-of-page area, and then cross-tab summaries are rejected. An area-pair
     * summary applies in a fixed-height area when its source is repeatable, or when it is
     * splittable and its group level is below the area height. For example, a splittable pair at
     * level 1 in a fixed-height area of height 3 applies, since 2 < 4.
     */
    public boolean isApplicable(ReportArea badArea)
    {
        Assertions.check(badArea != null);

        if (this.kind == SummaryKind.DETAIL_VALUE_GRID)
        {
            return true;
        }

        if (badArea.isTopOfPage())
        {
            return true;
        }

        if (this.kind == SummaryKind.CROSS_TAB)
        {
            return false;
        }

        AreaPair2 pair = this.getSourceField();
        // Area-pair summaries that reach this point must have a source, and the assertion guards
        // the calls below.
        Assertions.check(pair != null);
        if (pair.isRepeatable() && badArea.isFixedHeight())
        {
            return true;
        }

        if (pair.isSplittable() && badArea.isFixedHeight())
        {
            Assertions.check(pair instanceof AreaPair2.GroupAreaPair);
            AreaPair2.GroupAreaPair gpair = (AreaPair2.GroupAreaPair) pair;
            if (gpair.getGroupLevel() + 1 < badArea.getAreaHeight() + 1)
            {
                return true;
            }
        }

        return false;
    }

    public boolean isSameAs(SummaryField2 other)
    {
        if (other == null)
        {
            return false;
        }
        if (!super.matchesBase(other))
        {
            return false;
        }
        // Targets are compared by identity, after the base class has matched the shared settings.
        return this.sourceField == other.sourceField
                && this.crossTabField == other.crossTabField
                && this.areaField == other.areaField;
    }

    /**
     * Only the parent is set here. The references stay unset until resolveReferences, which
     * asserts that sourceField and crossTabField are still null, so it must follow load before any
     * setter or copy fills them.
     */
    static SummaryField2 load(BinaryReader stream, ReportContext2 reportDefinition, List strings, boolean asOldVersion)
            throws FormatException, SerializationException2
    {
        SummaryField2 field = new SummaryField2(reportDefinition);
        field.readFrom(stream, strings, asOldVersion);
        return field;
    }

    @Override
    void readFrom(BinaryReader stream, List strings, boolean usesOldFormats)
            throws FormatException, SerializationException2
    {
        stream.beginRecord(127, 1792, 101);
        super.readFrom(stream, strings, usesOldFormats);

        // Kind and summaryIndex follow the base fields in the record, in the order writeTo writes
        // them.
        int code = stream.readKindCode();
        this.kind = SummaryKind.fromCode(code);
        this.summaryIndex = stream.readSummaryIndex();

        stream.endRecord();
    }

    @Override
    void writeTo(BinaryWriter stream)
            throws FormatException, SerializationException2
    {
        stream.beginRecord(127, 1792, 4);
        super.writeTo(stream);
        // kind is recomputed from the references before writing, with crossTabField taking
        // priority over sourceField and sourceField over areaField. When none is set, the earlier
        // kind stays.
        if (this.crossTabField != null)
        {
            this.kind = SummaryKind.CROSS_TAB;
        }
        else if (this.sourceField != null)
        {
            this.kind = SummaryKind.AREA_PAIR;
        }
        else if (this.areaField != null)
        {
            this.kind = SummaryKind.DETAIL_VALUE_GRID;
        }
        stream.writeKindCode(this.kind.getCode());

        // 65535 marks a summary without a referenced field
        switch (this.kind.getCode())
        {
            // A cross tab is stored by its own summary index, which resolveReferences later
            // matches against each cross tab's getSummaryIndex.
            case SummaryKind.CROSS_TAB_CODE:
                if (this.crossTabField == null)
                {
                    this.summaryIndex = 65535;
                }
                else
                {
                    this.summaryIndex = this.crossTabField.getSummaryIndex();
                }
                break;
            case SummaryKind.DETAIL_VALUE_GRID_CODE:
                // Grid summaries keep the summaryIndex already held, and resolveReferences is not
                // used for them.
                break;
            case SummaryKind.AREA_PAIR_CODE:
                if (this.sourceField == null)
                {
                    this.summaryIndex = 65535;
                }
                else if (this.sourceField.isRepeatable())
                {
                    this.summaryIndex = 0;
                }
                else if (this.sourceField.isSplittable())
                {
                    this.summaryIndex = this.sourceField.getAreaIndex();
                }
                break;
            default:
                // Reached only for a kind that fromCode built from an unknown code.
                throw new FormatException(ResourceMessages.getMessages(), "InvalidSummaryKindValue");
        }
        stream.writeSummaryIndex(this.summaryIndex);

        stream.endRecord();
    }


    void resolveReferences()
    {
        // Precondition: this runs once on a freshly loaded summary, before any reference is set.
        Assertions.check((this.sourceField == null) && (this.crossTabField == null));
        CrossTabCollection crosstabs = this.getFieldManager()
                .getCrossTabs();
        switch (this.kind.getCode())
        {
            case SummaryKind.AREA_PAIR_CODE:
                if (this.summaryIndex == 65535)
                {
                    this.sourceField = null;
                }
                else if (this.summaryIndex == 0)
                {
                    this.sourceField = crosstabs.getDefaultAreaPair();
                }
                else
                {
                    // Linear scan for the pair whose group level plus one equals summaryIndex, so
                    // index 3 picks the pair at group level 2. When nothing matches, sourceField
                    // stays null.
                    int i = 0;
                    for (int n = crosstabs.getAreaPairCount(); i < n; i++)
                    {
                        AreaPair2.GroupAreaPair pair = crosstabs.getAreaPair(i);
                        Assertions.check(pair != null);
                        if (pair.getGroupLevel() + 1 == this.summaryIndex)
                        {
                            this.sourceField = pair;
                            break;
                        }
                    }
                }
                // Only a source that was found gets registered, the same way the area-pair
                // constructor registers it.
                if (this.sourceField != null)
                {
                    this.sourceField.addSummary(this);

                }
                break;
            case SummaryKind.DETAIL_VALUE_GRID_CODE:
                Assertions.check(false, "Should not be called for summaries used in detail charts");
                break;
            case SummaryKind.CROSS_TAB_CODE:
                if (this.summaryIndex == 65535)
                {
                    this.crossTabField = null;
                }
                else
                {
                    int j = 0;
                    // Same kind of scan for cross tabs by summary index. The first match wins, and
                    // no match leaves crossTabField null.
                    for (int n = crosstabs.getCrossTabCount(); j < n; j++)
                    {
                        CrossTab crossTab = crosstabs.getCrossTab(j);
                        Assertions.check(crossTab != null);
                        if (crossTab.getSummaryIndex() == this.summaryIndex)
                        {
                            this.crossTabField = crossTab;
                            break;
                        }
                    }
                }
                break;
        }
    }


    @Override
    void writeSummaryHeader(DataWriter stream)
            throws FormatException, SerializationException2
    {
        super.writeSummaryHeader(stream);
    }

    /**
     * Writes the grid summary format that create reads back in the same sequence: operation code,
     * a flag, the summary, a second flag with an optional percent summary, then range and percent
     * indexes.
     */
    void writeSummaryDefinition(DataWriter stream)
            throws SerializationException2, FormatException
    {
        stream.writeOperationCode(this.operation.getCode());
        stream.writeBoolean(this.isPercentage());
        this.summary.writeSummaryHeader(stream);
        // The percent summary is written only for non-percentage summaries, and the flag before it
        // tells the reader whether it follows.
        boolean morePercentSummaries = (this.percentSummary != null) && (!this.isPercentage());
        stream.writeBoolean(morePercentSummaries);
        if (morePercentSummaries)
        {
            this.percentSummary.writeSummaryHeader(stream);
        }
        stream.writeRangeIndex(this.rangeIndex);
        stream.writePercentIndex(this.percentIndex);
    }

    /**
     * Rebuilds a grid summary over area from the fields written by writeSummaryDefinition. The
     * first flag selects CUMULATIVE mode when true and NORMAL otherwise, and the scope is always
     * DEFAULT.
     */
    static SummaryField2 create(InputStreamReader2 reader, GroupSection area, FieldManager fieldMgr)
            throws FormatException, SerializationException2
    {
        Assertions.check(area != null);
        FormulaField3 summary = null;
        FormulaField3 percentSummary = null;

        SummaryOperation2 operation = SummaryOperation2.fromCode(reader.readOperationCode());
        boolean isCumulative = reader.readBoolean();

        summary = fieldMgr.readFieldDefinition(reader, null);

        if (reader.readBoolean())
        {
            percentSummary = fieldMgr.readFieldDefinition(reader, null);
        }

        int rangeIndex = reader.readSummaryIndex();
        int percentIndex = reader.readFlags();

        return new SummaryField2(fieldMgr, area, summary, operation, percentSummary,
                rangeIndex, Scope.DEFAULT, percentIndex, (isCumulative) ? Mode.CUMULATIVE
                        : Mode.NORMAL);
    }


    /**
     * A fixed set of three shared instances, so kinds are compared with ==. The int codes are what
     * readFrom and writeTo store.
     */
    public final static class SummaryKind
    {
        public final static int CROSS_TAB_CODE = 0;
        public final static int AREA_PAIR_CODE = 1;
        public final static int DETAIL_VALUE_GRID_CODE = 2;

        public final static SummaryKind CROSS_TAB = new SummaryKind(0);
        public final static SummaryKind AREA_PAIR = new SummaryKind(1);
        public final static SummaryKind DETAIL_VALUE_GRID = new SummaryKind(2);
        /**
         * Summaries of a grid over the details apply in every area, as grand totals do.
         */
        public final static SummaryKind GRAND_TOTAL = DETAIL_VALUE_GRID;

        private final int code;


        private SummaryKind(int code)
        {
            this.code = code;
        }


        public static SummaryKind fromCode(int code)
        {
            SummaryKind ret;
            switch (code)
            {
                case SummaryKind.CROSS_TAB_CODE:
                    ret = CROSS_TAB;
                    break;
                case SummaryKind.AREA_PAIR_CODE:
                    ret = AREA_PAIR;
                    break;
                case SummaryKind.DETAIL_VALUE_GRID_CODE:
                    ret = DETAIL_VALUE_GRID;
                    break;
                // An unknown code trips the assertion. If execution continues, the result is a
                // fresh instance that is == to none of the constants, which createSummary treats
                // as unknown and writeTo rejects.
                default:
                    Assertions.check(false);
                    ret = new SummaryKind(code);
            }
            return ret;
        }


        /**
         * Lets callers test a stored code before fromCode would assert on it.
         */
        public static boolean isValidCode(int code)
        {
            boolean ret;
            switch (code)
            {
                case CROSS_TAB_CODE:
                case AREA_PAIR_CODE:
                case DETAIL_VALUE_GRID_CODE:
                    ret = true;
                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }


        public int getCode()
        {
            return this.code;
        }


        @Override
        public String toString()
        {
            String ret;
            switch (getCode())
            {
                case CROSS_TAB_CODE:
                    ret = "crossTab";
                    break;
                case AREA_PAIR_CODE:
                    ret = "areaPair";
                    break;
                case DETAIL_VALUE_GRID_CODE:
                    ret = "detailValueGrid";
                    break;
                default:
                    Assertions.check(false, "Unexpected SummaryKind");
                    ret = "";
            }
            return ret;
        }
    }
}
