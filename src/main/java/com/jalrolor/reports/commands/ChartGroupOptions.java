/*
 * Gives a chart its own view of a group's value-range options. The sort direction, top N options
 * and sort field list live in this object, so the chart can change them, while most other getters
 * and a few setters forward to the source options it wraps. Building one from another
 * ChartGroupOptions carries over that object's chart-only settings, so a copy keeps the chart's
 * changes rather than going back to the group's. The package-level setters near the end throw
 * UnsupportedOperationException, so a caller that tries to restyle the group through this view
 * fails at once.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.collections.IndexPairList;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.locale.Collation;
import com.jalrolor.reports.core.model.Range;

/**
 * The options of a chart's group: a read-only view of the group options it is built from, whose
 * sort direction, top N options and sort fields the chart changes on its own.
 */
public class ChartGroupOptions extends ReadOnlyAdapter
{
    /**
     * The options every forwarding method reads; fixed at construction, so a view never switches
     * to another group's options. The constructor accepts null here.
     */
    private final ValueRangeField source;
    /**
     * Null until set or copied from another chart view; getTopNOptions then falls back to the
     * source's.
     */
    private TopNOptions topNOptions;
    /**
     * Starts as the source's direction and afterwards changes only through setSortDirection, so
     * later changes to the source's direction are not seen here.
     */
    private SortDirection2 sortDirection;

    /**
     * The sort direction is copied once from any source. The top N options and sort fields are
     * copied only when the source is another chart view, since only that type holds them in this
     * class.
     */
    public ChartGroupOptions(ValueRangeField source)
    {
        this.source = source;
        if (source != null)
        {
            this.sortDirection = source.getSortDirection();
        }
        if (source instanceof ChartGroupOptions)
        {
            ChartGroupOptions chartOptions = (ChartGroupOptions) source;
            // The TopNOptions object itself is shared, not copied, so a change made inside it
            // shows in both views.
            this.topNOptions = chartOptions.topNOptions;
            // sortOptions is already built here because field initializers run before the
            // constructor body, even though its declaration comes later. The fields go into this
            // object's own list, so adding or removing a sort field later leaves the other view's
            // list unchanged; the field objects themselves are shared.
            this.sortOptions.sortFields.addAll(chartOptions.sortOptions.sortFields);
        }
    }

    /**
     * The same field getConditionField returns, which comes from the source.
     */
    public FormulaField3 getGroupField()
    {
        return getConditionField();
    }

    public void setTopNOptions(TopNOptions topNOptions)
    {
        this.topNOptions = topNOptions;
    }

    /**
     * The chart's own top N options, else those of the options it is built from.
     */
    public TopNOptions getTopNOptions()
    {
        // For example, a view made from a chart view whose top N options were set returns those
        // copied options, while one made from plain group options returns the source's until
        // setTopNOptions is called.
        return this.topNOptions != null ? this.topNOptions : this.source.getTopNOptions();
    }

    public FormatObject getSpecifiedOrderField()
    {
        return this.source.getSpecifiedOrderField();
    }

    public SortDirection2 getSortDirection()
    {
        return this.sortDirection;
    }

    public void setSortDirection(SortDirection2 sortDirection)
    {
        this.sortDirection = sortDirection;
    }

    /**
     * One list holder per view, created with the object and never replaced, so getSortOptions
     * always hands back the same instance.
     */
    private final SortOptions sortOptions = new SortOptions();

    public SortOptions getSortOptions()
    {
        return this.sortOptions;
    }

    // The options are read from the group options the chart's group was built from.

    public FormulaField3 getFormulaField()
    {
        return this.source.getFormulaField();
    }

    public int getFieldKind()
    {
        return this.source.getFieldKind();
    }

    /**
     * Read from the source, even though the primary direction is the chart's own.
     */
    public SortDirection2 getSecondarySortDirection()
    {
        return this.source.getSecondarySortDirection();
    }

    public ValueRangeList2 getValueRangeList()
    {
        return this.source.getValueRangeList();
    }

    public String getFieldName()
    {
        return this.source.getFieldName();
    }

    public FormulaField2 getFormula()
    {
        return this.source.getFormula();
    }

    public FormulaField3 getFormula(GroupOptions.Message2 formulaType)
    {
        return this.source.getFormula(formulaType);
    }

    public FormulaInfo2 getFormulaInfo()
    {
        return this.source.getFormulaInfo();
    }

    public FormulaInfo2 getDefaultFormulaInfo()
    {
        return this.source.getDefaultFormulaInfo();
    }

    public FieldBoundary getBoundary()
    {
        return this.source.getBoundary();
    }

    public FormulaInfo2 getAltFormulaInfo()
    {
        return this.source.getAltFormulaInfo();
    }

    public NumberFieldObject getNumberField()
    {
        return this.source.getNumberField();
    }

    public AggregateFunction getAggregate()
    {
        return this.source.getAggregate();
    }

    public NumberFieldObject getSecondNumberField()
    {
        return this.source.getSecondNumberField();
    }

    public AreaPair2.GroupAreaPair getGroupAreaPair()
    {
        return this.source.getGroupAreaPair();
    }

    public boolean isSuppressed()
    {
        return this.source.isSuppressed();
    }

    public boolean isEnabled()
    {
        return this.source.isEnabled();
    }

    public boolean isHidden()
    {
        return this.source.isHidden();
    }

    public boolean isRequired()
    {
        return this.source.isRequired();
    }

    public boolean isRecordBased()
    {
        return this.source.isRecordBased();
    }

    public RecordSource getRecordSource()
    {
        return this.source.getRecordSource();
    }

    public FormulaField3 getLinkField()
    {
        return this.source.getLinkField();
    }

    public FormulaField3 getParentField()
    {
        return this.source.getParentField();
    }

    public SummaryInfo getSummaryInfo()
    {
        return this.source.getSummaryInfo();
    }

    public FormatObject getFormatObject()
    {
        return this.source.getFormatObject();
    }

    public CrossTabCollection getCrossTabs()
    {
        return this.source.getCrossTabs();
    }

    public Collation getCollation()
    {
        return this.source.getCollation();
    }

    public int getValueCount()
    {
        return this.source.getValueCount();
    }

    /**
     * Unlike the throwing setters below, this one writes through to the source, so the new
     * aggregate reaches the group options and any other view over them.
     */
    public void setAggregate(final AggregateFunction __aggregate)
    {
        this.source.setAggregate(__aggregate);
    }

    public FormatObject getNumberFormat()
    {
        return this.source.getNumberFormat();
    }

    public FormatObject getDateFormat()
    {
        return this.source.getDateFormat();
    }

    public boolean isSortable()
    {
        return this.source.isSortable();
    }

    public boolean matchesCollation(final Collation collation)
    {
        return this.source.matchesCollation(collation);
    }

    public void write(final BinaryWriter wtr, final CrossTabCollection ctabCollection) throws FormatException, SerializationException2
    {
        this.source.write(wtr, ctabCollection);
    }

    public boolean isEditable()
    {
        return this.source.isEditable();
    }

    public boolean isSelectable()
    {
        return this.source.isSelectable();
    }

    public boolean matchesContext(final EvaluationContext context) throws EvaluationException
    {
        return this.source.matchesContext(context);
    }

    public String getDisplayName()
    {
        return this.source.getDisplayName();
    }

    /**
     * Writes through to the source like setAggregate; the view keeps no display name of its own.
     */
    public void setDisplayName(final String __displayName)
    {
        this.source.setDisplayName(__displayName);
    }

    public int getIndex()
    {
        return this.source.getIndex();
    }

    /**
     * Also writes through: the index is the source's, so changing it here moves the group options
     * themselves.
     */
    public void setIndex(final int __index)
    {
        this.source.setIndex(__index);
    }

    public static enum Alignment
    {
    }

    // Declared by GroupOptions2, and called through this interface.
    public boolean isHierarchical()
    {
        return this.source.isHierarchical();
    }

    public FormulaField3 getConditionField()
    {
        return this.source.getConditionField();
    }

    public CrossTabCollection getReport()
    {
        return this.source.getReport();
    }

    public GroupType getGroupType()
    {
        return this.source.getGroupType();
    }

    public int getGroupN()
    {
        return this.source.getGroupN();
    }

    public int getGroupCondition()
    {
        return this.source.getGroupCondition();
    }

    /**
     * Returns the view's own direction, the same value as getSortDirection, not one read from the
     * source.
     */
    public SortDirection2 getDirection()
    {
        return this.sortDirection;
    }

    /**
     * Still read from the source, so it can differ from getDirection once the chart sets its own
     * direction.
     */
    public SortDirection2 getDefaultSortDirection()
    {
        return this.source.getDefaultSortDirection();
    }

    public String getNotSpecifiedName()
    {
        return this.source.getNotSpecifiedName();
    }

    public FieldOptions getFieldOptions()
    {
        return this.source.getFieldOptions();
    }

    public FormulaField2 getGroupNameField()
    {
        return this.source.getGroupNameField();
    }

    public FormulaInfo2 getGroupOrderFormulaInfo()
    {
        return this.source.getGroupOrderFormulaInfo();
    }

    public FormulaInfo2 getGroupNameFormulaField()
    {
        return this.source.getGroupNameFormulaField();
    }

    public NameFormat getGroupNameFormat()
    {
        return this.source.getGroupNameFormat();
    }

    public boolean isShowLastDateInPeriod()
    {
        return this.source.isShowLastDateInPeriod();
    }

    public boolean isSuppressRowColumnTotals()
    {
        return this.source.isSuppressRowColumnTotals();
    }

    public boolean isSuppressRowColumnLabels()
    {
        return this.source.isSuppressRowColumnLabels();
    }

    public boolean isSuppressOthersGroup()
    {
        return this.source.isSuppressOthersGroup();
    }

    public GroupingType getGroupingType()
    {
        return this.source.getGroupingType();
    }

    public FormulaField3 getParentIDField()
    {
        return this.source.getParentIDField();
    }

    public FormulaField3 getInstanceIDField()
    {
        return this.source.getInstanceIDField();
    }

    public IndexPairList getCrosstabDirectionIndexPairs()
    {
        return this.source.getCrosstabDirectionIndexPairs();
    }

    public NumberFieldObject getGroupSortOrderFormula()
    {
        return this.source.getGroupSortOrderFormula();
    }

    public String getFormulaText()
    {
        return this.source.getFormulaText();
    }

    public int getServerHierarchyN()
    {
        return this.source.getServerHierarchyN();
    }

    public AreaPair2 getAreaPair()
    {
        return this.source.getAreaPair();
    }

    public int getConditionKind()
    {
        return this.source.getConditionKind();
    }

    public FormulaField3 getInstanceField()
    {
        return this.source.getInstanceField();
    }

    public FormulaBase getNameFormula()
    {
        return this.source.getNameFormula();
    }

    public FormulaField2 getGroupNameHolder()
    {
        return this.source.getGroupNameHolder();
    }

    public FormulaField2 getGroupNameOptions()
    {
        return this.source.getGroupNameOptions();
    }

    // The options cannot be changed through this view.

    void setRowCount(SortDirection2 rowCount)
    {
        throw new UnsupportedOperationException();
    }

    void setFlags(int flags)
    {
        throw new UnsupportedOperationException();
    }

    void visitContext(FormulaField3 contextFacade)
    {
        throw new UnsupportedOperationException();
    }

    void setRange(Range range)
    {
        throw new UnsupportedOperationException();
    }

    void setSource(SourceField sourceField)
    {
        throw new UnsupportedOperationException();
    }

    void setLevel(int level)
    {
        throw new UnsupportedOperationException();
    }

    void setBorder(BorderSpec x)
    {
        throw new UnsupportedOperationException();
    }

    void setPadding(NumberFieldObject x)
    {
        throw new UnsupportedOperationException();
    }

    void setFont(FormulaInfo2 x)
    {
        throw new UnsupportedOperationException();
    }

    void setCaption(CaptionSpec x)
    {
        throw new UnsupportedOperationException();
    }

    void setText(String x)
    {
        throw new UnsupportedOperationException();
    }

    void setVisible(boolean x)
    {
        throw new UnsupportedOperationException();
    }

    void setEnabled(boolean x)
    {
        throw new UnsupportedOperationException();
    }

    void setSuppressed(boolean x)
    {
        throw new UnsupportedOperationException();
    }

    void setForeground(FormatObject x)
    {
        throw new UnsupportedOperationException();
    }

    void setBackground(FormatObject x)
    {
        throw new UnsupportedOperationException();
    }

    void setTextFont(FormulaInfo2 x)
    {
        throw new UnsupportedOperationException();
    }

    void setTitleFont(FormulaInfo2 x)
    {
        throw new UnsupportedOperationException();
    }

    void setHorizontalAlign(ValueRangeField.Alignment x)
    {
        throw new UnsupportedOperationException();
    }

    void setFormulaField(FormulaField3 x)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The fields the chart's groups are sorted by, in order.
     */
    public static final class SortOptions
    {
        /**
         * Kept in the order fields were added; the constructor appends a copied view's fields
         * after any already here, which for a new object is none.
         */
        private final java.util.ArrayList sortFields = new java.util.ArrayList();

        /**
         * The live list, not a copy: callers add and remove sort fields on it directly, and a view
         * built later from this one copies only what the list holds at that moment.
         */
        public java.util.ArrayList getSortFields()
        {
            return this.sortFields;
        }
    }
}
