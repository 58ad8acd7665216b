/*
 * Describes a report field through its formulas, sort directions, value ranges for a specified
 * order, formats, group settings and binary serialization. Default methods give other names to the
 * abstract members, each delegating to one of them, and derive a few flags from them. ValueRange2
 * is one named expression. ValueRangeList2 holds an ordered list of them plus an
 * UnspecifiedValuesType2 policy for values the ranges do not name. A list is written as a header
 * record with the policy and the range count, then one record per range, then an empty closing
 * record, and it is read back in that order.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.locale.Collation;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.ArrayList;
import java.util.List;
import com.jalrolor.reports.core.collections.IndexPairList;

/**
 * Implementers supply the abstract members; the default methods only rename or combine them and
 * hold no state.
 */
public interface ValueRangeField
{

    public FormulaField3 getFormulaField();
    public int getFieldKind();
    /**
     * isSpecifiedOrderUsed tests this value.
     */
    public SortDirection2 getSortDirection();
    /**
     * isSecondary requires this to be non-null.
     */
    public SortDirection2 getSecondarySortDirection();
    /**
     * getOthersOptions returns this same list.
     */
    public ValueRangeList2 getValueRangeList();
    public String getFieldName();
    /**
     * getCondition returns this.
     */
    public FormulaField2 getFormula();
    public FormulaField3 getFormula(GroupOptions.Message2 formulaType);
    public FormulaInfo2 getFormulaInfo();
    public FormulaInfo2 getDefaultFormulaInfo();
    public FieldBoundary getBoundary();
    public FormulaInfo2 getAltFormulaInfo();
    public NumberFieldObject getNumberField();
    public AggregateFunction getAggregate();
    public NumberFieldObject getSecondNumberField();
    public AreaPair2.GroupAreaPair getGroupAreaPair();
    public boolean isSuppressed();
    public boolean isEnabled();
    public boolean isHidden();
    public boolean isRequired();
    public boolean isRecordBased();
    public RecordSource getRecordSource();
    public FormulaField3 getLinkField();
    public FormulaField3 getParentField();
    public SummaryInfo getSummaryInfo();
    public FormatObject getFormatObject();
    public CrossTabCollection getCrossTabs();
    public Collation getCollation();
    public int getValueCount();
    public void setSortDirection(final SortDirection2 sortDirection);
    public void setAggregate(final AggregateFunction __aggregate);
    public FormatObject getNumberFormat();
    public FormatObject getDateFormat();
    public boolean isSortable();
    public boolean matchesCollation(final Collation collation);
    public void write(final BinaryWriter wtr, final CrossTabCollection ctabCollection) throws FormatException, SerializationException2;
    public boolean isEditable();
    public boolean isSelectable();
    public boolean matchesContext(final EvaluationContext context) throws EvaluationException;
    public String getDisplayName();
    public void setDisplayName(final String __displayName);
    public int getIndex();
    public void setIndex(final int __index);

    public TopNOptions getTopNOptions();
    public FormatObject getSpecifiedOrderField();

    /**
     * The group's formula condition.
     */
    default FormulaField2 getCondition()
    {
        return getFormula();
    }

    /**
     * Same result as getGroupNameField.
     */
    default FormulaField2 getNameField()
    {
        return getGroupNameField();
    }

    /**
     * What a chart reads of this field as one of its value fields.
     */
    default ValueFieldDetails getDetails()
    {
        return new ValueFieldDetails(this);
    }

    /**
     * The field the groups are made from.
     */
    default FormulaField3 getField()
    {
        return getConditionField();
    }

    /**
     * The formula the groups are sorted by, for formula order.
     */
    default FormatObject getSortFormat()
    {
        return getGroupSortOrderFormula();
    }

    default FormatObject getSortFormula()
    {
        return getGroupSortOrderFormula();
    }

    /**
     * Returns the default sort direction, not the one getSortDirection reports.
     */
    default SortDirection2 getSortFlag()
    {
        return getDefaultSortDirection();
    }

    /**
     * The specified order's values, and what becomes of the values it does not name.
     */
    default ValueRangeList2 getOthersOptions()
    {
        return getValueRangeList();
    }

    /**
     * Compared by reference with SortDirection2.SPECIFIED_ORDER; a null sort direction gives
     * false.
     */
    default boolean isSpecifiedOrderUsed()
    {
        return getSortDirection() == SortDirection2.SPECIFIED_ORDER;
    }

    /**
     * Settings beyond the sort formula: the field options, which hold the top N settings.
     */
    default FieldOptions getSecondaryInfo()
    {
        return getFieldOptions();
    }

    /**
     * A group sorted by formula falls back on its field as secondary order.
     */
    default boolean isSecondary()
    {
        // False when either the secondary sort direction or the condition field is null.
        return getSecondarySortDirection() != null && getConditionField() != null;
    }

    /**
     * getFieldOptions is called twice; null options give false before getTopNFormula is reached.
     */
    default boolean isTopN()
    {
        return getFieldOptions() != null && getFieldOptions().getTopNFormula() != null;
    }
    

    /**
     * A name and an expression; the constructors, setName and setExpression replace a null
     * argument with an empty string.
     */
    public static class ValueRange2
    {
        private String name;
        private String expression;
        
        private ValueRange2()
        {
            this.name = "";
            this.expression = "";
        }
        
        /**
         * For example, (null, "x") gives an empty name and the expression x.
         */
        public ValueRange2(final String name, final String expression)
        {
            this.name = "";
            this.expression = "";
            this.name = name;
            this.expression = expression;
            if (this.name == null)
            {
                this.name = "";
            }
            if (this.expression == null)
            {
                this.expression = "";
            }
        }
        /**
         * A null other leaves both fields empty; otherwise both string references are taken from
         * other.
         */
        ValueRange2(final ValueRange2 other)
        {
            this.name = "";
            this.expression = "";
            if (other != null)
            {
                this.name = other.name;
                this.expression = other.expression;
            }
        }
        
        @Override
        public String toString()
        {
            final StringBuilder s = new StringBuilder("ValueRange:");
            s.append("<name=" + this.name + ">");
            s.append("<expression=" + this.expression + ">");
            return s.toString();
        }
        
        /**
         * other must be non-null; unlike the copy constructor, this has no null check.
         */
        void assign(final ValueRange2 other)
        {
            this.name = other.name;
            this.expression = other.expression;
        }
        
        /**
         * Equal when name and expression match exactly, case included. hashCode combines the same
         * two fields, so equal ranges hash alike.
         */
        @Override
        public boolean equals(final Object o)
        {
            if (o == null)
            {
                return false;
            }
            if (!(o instanceof ValueRange2))
            {
                return false;
            }
            final ValueRange2 other = (ValueRange2)o;
            return this.name.equals(other.name) && this.expression.equals(other.expression);
        }
        
        @Override
        public int hashCode()
        {
            // With both fields set, the result is 37 * (37 * 17 + name hash) + expression hash; a
            // null field is skipped.
            int result = 17;
            if (this.name != null)
            {
                result = 37 * result + this.name.hashCode();
            }
            if (this.expression != null)
            {
                result = 37 * result + this.expression.hashCode();
            }
            return result;
        }
        
        public String getName()
        {
            return this.name;
        }
        
        public String getExpression()
        {
            return this.expression;
        }
        
        void setName(String name)
        {
            if (name == null)
            {
                name = "";
            }
            this.name = name;
        }
        
        /**
         * The range's expression, after a field it names was renamed.
         */
        void setFormulaField(String expression)
        {
            setExpression(expression);
        }

        // An empty expression leaves the current one unchanged.
        void setExpression(String expression)
        {
            // null is first turned into an empty string, so it too leaves the expression
            // unchanged.
            if (expression == null)
            {
                expression = "";
            }
            if (expression.length() > 0)
            {
                this.expression = expression;
            }
        }
        
        /**
         * Writes record 233 holding the name and then the expression; readFrom reads them in the
         * same order.
         */
        void write(final BinaryWriter wtr) throws FormatException, SerializationException2
        {
            wtr.startRecord(233, 1792, 2);
            wtr.writeString(this.name);
            wtr.writeString(this.expression);
            wtr.endRecord();
        }
        
        /**
         * Starts from the private constructor's empty pair and fills it from one record.
         */
        static ValueRange2 read(final BinaryReader rdr) throws FormatException, SerializationException2
        {
            final ValueRange2 vr = new ValueRange2();
            vr.readFrom(rdr);
            return vr;
        }
        
        private void readFrom(final BinaryReader rdr) throws FormatException, SerializationException2
        {
            rdr.readRecordHeader(233, 1792, 101);
            this.name = rdr.readString();
            this.expression = rdr.readString();
            rdr.endRecord();
        }
    
    }

    /**
     * Ordered value ranges plus the policy for values none of them names; a new list is empty and
     * uses MERGE_OBJ.
     */
    public static class ValueRangeList2
    {
        private List valueRanges;
        private UnspecifiedValuesType2 unspecifiedValuesType;
        
        public ValueRangeList2()
        {
            this.valueRanges = new ArrayList();
            this.unspecifiedValuesType = UnspecifiedValuesType2.MERGE_OBJ;
        }
        /**
         * Copies other through assign, which gives this list its own ValueRange2 copies; a null
         * other leaves the new list empty.
         */
        ValueRangeList2(final ValueRangeList2 other)
        {
            this.valueRanges = new ArrayList();
            this.unspecifiedValuesType = UnspecifiedValuesType2.MERGE_OBJ;
            if (other != null)
            {
                this.assign(other);
            }
        }
        
        @Override
        public String toString()
        {
            final StringBuilder s = new StringBuilder("ValueRangeList:");
            this.valueRanges.listIterator();
            s.append("<valueRanges=");
            s.append(CommandLogger.formatList(this.valueRanges));
            s.append(">");
            s.append("<unspecifiedValuesType" + this.unspecifiedValuesType + ">");
            return s.toString();
        }
        
        /**
         * Without the self check, copyValueRanges would clear this list and then copy from that
         * same, now empty list, losing every range.
         */
        void assign(final ValueRangeList2 other)
        {
            if (other != this)
            {
                this.copyValueRanges(other);
                this.unspecifiedValuesType = other.unspecifiedValuesType;
            }
        }
        
        /**
         * Equal when the policies are the same instance and the ranges are equal element by
         * element in the same order.
         */
        @Override
        public boolean equals(final Object o)
        {
            if (o == null)
            {
                return false;
            }
            if (!(o instanceof ValueRangeList2))
            {
                return false;
            }
            final ValueRangeList2 other = (ValueRangeList2)o;
            return this.unspecifiedValuesType == other.unspecifiedValuesType && this.valueRanges.equals(other.valueRanges);
        }
        
        @Override
        public int hashCode()
        {
            int result = 17;
            result = 37 * result + this.unspecifiedValuesType.hashCode();
            result = 37 * result + this.valueRanges.hashCode();
            return result;
        }
        
        public int size()
        {
            return this.valueRanges.size();
        }
        
        /**
         * An index outside 0 to size() - 1 makes the list throw IndexOutOfBoundsException.
         */
        public ValueRange2 getValueRange( final int index)
        {
            final Object o = this.valueRanges.get(index);
            return (ValueRange2)o;
        }
        
        void clear()
        {
            this.valueRanges.clear();
        }
        
        public void addValueRange(final ValueRange2 valueRange)
        {
            this.valueRanges.add(valueRange);
        }
        
        /**
         * Inserts at index rather than replacing: a list of 2 with index 1 grows to 3, and the old
         * range 1 moves to index 2.
         */
        void setValueRange(final ValueRange2 valueRange, final int index)
        {
            insertValueRange(valueRange, index);
        }

        void writeTo(final BinaryWriter wtr) throws FormatException, SerializationException2
        {
            write(wtr);
        }

        /**
         * index may run from 0 to size(); an index of size() appends.
         */
        void insertValueRange(final ValueRange2 valueRange, final int index)
        {
            this.valueRanges.add(index, valueRange);
        }
        
        void removeValueRange(final int index)
        {
            this.removeAt(index);
        }
        
        /**
         * An index of size() or more is ignored, e.g. size 3 with index 3 removes nothing; a
         * negative index reaches the list and throws.
         */
        void removeAt(final int index)
        {
            if (index < this.valueRanges.size())
            {
                this.valueRanges.remove(index);
            }
        }
        
        /**
         * What becomes of the values the ranges do not name.
         */
        public UnspecifiedValuesType2 getMode()
        {
            return getUnspecifiedValuesType();
        }

        public UnspecifiedValuesType2 getUnspecifiedValuesType()
        {
            return this.unspecifiedValuesType;
        }
        
        public void setUnspecifiedValuesType(final UnspecifiedValuesType2 type)
        {
            this.unspecifiedValuesType = type;
        }
        
        /**
         * Layout: a 231 record with the policy value and the range count, then one 233 record per
         * range, then an empty 232 record that closes the list.
         */
        void write(final BinaryWriter wtr) throws FormatException, SerializationException2
        {
            wtr.startRecord(231, 1792, 1);
            wtr.writeEnumValue(this.unspecifiedValuesType.getValue());
            wtr.writeCount(this.valueRanges.size());
            wtr.endRecord();
            for (final ValueRange2 vr : (List<ValueRange2>) this.valueRanges)
            {
                vr.write(wtr);
            }
            wtr.startRecord(232, 1792, 0);
            wtr.endRecord();
        }
        
        static ValueRangeList2 read(final BinaryReader rdr) throws FormatException, SerializationException2
        {
            final ValueRangeList2 vrList = new ValueRangeList2();
            vrList.readFrom(rdr);
            return vrList;
        }
        
        /**
         * Appends to the ranges already held rather than clearing them; read calls it on a fresh
         * list.
         */
        void readFrom(final BinaryReader rdr) throws FormatException, SerializationException2
        {
            rdr.readRecordHeader(231, 1792, 101);
            this.unspecifiedValuesType = UnspecifiedValuesType2.fromValue(rdr.readEnumValue());
            // fromValue has already asserted on values outside 0 to 2; this check repeats that
            // test on the resulting instance.
            Assertions.checkWithMessage(this.unspecifiedValuesType.getValue() >= 0 && this.unspecifiedValuesType.getValue() <= 2, "Failed Assert: unspecifiedValues.value () >= UnspecifiedValuesType._mergeValues && unspecifiedValues.value () <= UnspecifiedValuesType._separateValues");
            // The count from the header decides how many range records are read before the closing
            // 232 record.
            final int numEntries = rdr.readCount();
            rdr.endRecord();
            for (int i = 0; i < numEntries; ++i)
            {
                final ValueRange2 vr = ValueRange2.read(rdr);
                this.valueRanges.add(vr);
            }
            rdr.readRecordHeader(232, 1792, 101);
            rdr.endRecord();
        }
        
        void copyValueRanges(final ValueRangeList2 other)
        {
            // Each range is copied into a new ValueRange2, so later setName or setExpression calls
            // on one list do not reach the other.
            this.clear();
            for (final ValueRange2 vr : (List<ValueRange2>) other.valueRanges)
            {
                this.addValueRange(new ValueRange2(vr));
            }
        }
    }

    /**
     * Fixed set of policy values with one shared instance each for 0, 1 and 2, so results from
     * fromValue and fromName can be compared with ==.
     */
    public static final class UnspecifiedValuesType2
    {
        private int value;
        public static final int MERGE_VALUES = 0;
        public static final int DISCARD_VALUES = 1;
        public static final int SEPARATE_VALUES = 2;
        public static final UnspecifiedValuesType2 MERGE_OBJ;
        public static final UnspecifiedValuesType2 DISCARD_OBJ;
        public static final UnspecifiedValuesType2 SEPARATE_OBJ;
        
        private UnspecifiedValuesType2( final int value)
        {
            this.value = 0;
            this.value = value;
        }
        
        /**
         * Values other than 0, 1 and 2 fail Assertions.check and, should that call return, get a
         * fresh instance equal to no constant.
         */
        public static final UnspecifiedValuesType2 fromValue(final int value)
        {
            switch (value)
            {
                case 0:
                {
                    return UnspecifiedValuesType2.MERGE_OBJ;
                }
                case 1:
                {
                    return UnspecifiedValuesType2.DISCARD_OBJ;
                }
                case 2:
                {
                    return UnspecifiedValuesType2.SEPARATE_OBJ;
                }
                default:
                {
                    Assertions.check(false);
                    return new UnspecifiedValuesType2(value);
                }
            }
        }
        
        public int getValue()
        {
            return this.value;
        }
        
        /**
         * The three names match what fromName accepts, so fromName(t.toString()) returns t for
         * each shared instance.
         */
        @Override
        public String toString()
        {
            switch (this.getValue())
            {
                case 0:
                {
                    return "mergeValues";
                }
                case 1:
                {
                    return "discardValues";
                }
                case 2:
                {
                    return "separateValues";
                }
                default:
                {
                    return "???";
                }
            }
        }
        
        /**
         * Matching ignores case, e.g. "MERGEVALUES" gives MERGE_OBJ. An unknown name gives null,
         * and a null name throws NullPointerException.
         */
        public static UnspecifiedValuesType2 fromName(final String name)
        {
            if (name.equalsIgnoreCase("mergeValues"))
            {
                return UnspecifiedValuesType2.MERGE_OBJ;
            }
            if (name.equalsIgnoreCase("discardValues"))
            {
                return UnspecifiedValuesType2.DISCARD_OBJ;
            }
            if (name.equalsIgnoreCase("separateValues"))
            {
                return UnspecifiedValuesType2.SEPARATE_OBJ;
            }
            return null;
        }
        
        /**
         * Runs before the alias constants below, in textual order, so those aliases copy filled-in
         * instances rather than null.
         */
        static
        {
            MERGE_OBJ = new UnspecifiedValuesType2(0);
            DISCARD_OBJ = new UnspecifiedValuesType2(1);
            SEPARATE_OBJ = new UnspecifiedValuesType2(2);
        }

        /**
         * The policies under the names the group options and the group totals use: only the
         * specified ranges (the others discarded), each other value in a group of its own, or all
         * others in one group.
         */
        public static final UnspecifiedValuesType2 NOT_SPECIFIED_ONLY = DISCARD_OBJ;
        public static final UnspecifiedValuesType2 DISCARD_OTHERS = DISCARD_OBJ;
        public static final UnspecifiedValuesType2 NOT_SPECIFIED_COPY = SEPARATE_OBJ;
        public static final UnspecifiedValuesType2 GROUP_OTHERS = MERGE_OBJ;
    }

    public static enum Alignment
    {
    }

    // Declared by GroupOptions2, and called through this interface.
    public boolean isHierarchical();
    /**
     * getField returns this, and isSecondary requires it to be non-null.
     */
    public FormulaField3 getConditionField();
    public CrossTabCollection getReport();
    public GroupType getGroupType();
    public int getGroupN();
    public int getGroupCondition();
    public SortDirection2 getDirection();
    /**
     * getSortFlag returns this.
     */
    public SortDirection2 getDefaultSortDirection();
    public String getNotSpecifiedName();
    /**
     * isTopN and getSecondaryInfo read these options.
     */
    public FieldOptions getFieldOptions();
    /**
     * getNameField returns this.
     */
    public FormulaField2 getGroupNameField();
    public FormulaInfo2 getGroupOrderFormulaInfo();
    public FormulaInfo2 getGroupNameFormulaField();
    public NameFormat getGroupNameFormat();
    public boolean isShowLastDateInPeriod();
    public boolean isSuppressRowColumnTotals();
    public boolean isSuppressRowColumnLabels();
    public boolean isSuppressOthersGroup();
    public GroupingType getGroupingType();
    public FormulaField3 getParentIDField();
    public FormulaField3 getInstanceIDField();
    public IndexPairList getCrosstabDirectionIndexPairs();
    /**
     * Returned by both getSortFormat and getSortFormula.
     */
    public NumberFieldObject getGroupSortOrderFormula();
    public String getFormulaText();
    public int getServerHierarchyN();

    // The same members under the names other callers use.
    public AreaPair2 getAreaPair();
    public int getConditionKind();
    public FormulaField3 getInstanceField();
    public FormulaBase getNameFormula();
    public FormulaField2 getGroupNameHolder();
    public FormulaField2 getGroupNameOptions();
}
