package com.torvevia.reports.datainterface.dataset;

import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.fields.IField;

import java.util.ArrayList;
import java.util.List;

/**
 * A row set held in memory: a list of rows over the given fields, each row holding one value a
 * field in the fields' order, with a cursor that starts before the first row. The rows of a
 * hierarchical row set tell whether their members have children.
 */
public class ListRowSet extends ArrayList<IRow> implements IRARowSet
{
    /**
     * A row of the set: its values, in the order of the set's fields.
     */
    public class ListRow implements IRow
    {
        private final List<? extends CrystalValue> values;

        ListRow(List<? extends CrystalValue> values)
        {
            this.values = new ArrayList<CrystalValue>(values);
        }

        /**
         * The value of the field, or null where the field is not one of the set's.
         */
        public CrystalValue getValue(IField field)
        {
            int index = fields.indexOf(field);
            return index < 0 ? null : values.get(index);
        }

        @Override
        public boolean equals(Object other)
        {
            return other instanceof ListRow && values.equals(((ListRow) other).values);
        }

        @Override
        public int hashCode()
        {
            return values.hashCode();
        }
    }

    /**
     * A row of a hierarchical set; its member can be selected.
     */
    public class HierarchicalListRow extends ListRow implements IRow.IHierarchical
    {
        private boolean hasChildren;

        HierarchicalListRow(List<? extends CrystalValue> values)
        {
            super(values);
        }

        public void setHasChildren(boolean hasChildren)
        {
            this.hasChildren = hasChildren;
        }

        public boolean hasChildren()
        {
            return hasChildren;
        }

        public boolean canSelect()
        {
            return true;
        }
    }

    private final List<? extends IField> fields;
    private final boolean hierarchical;
    private final boolean complete;
    private int rowN = -1;

    public ListRowSet(List<? extends IField> fields)
    {
        this(fields, false, true);
    }

    /**
     * @param complete whether the set holds all the rows of its source
     */
    public ListRowSet(List<? extends IField> fields, boolean hierarchical, boolean complete)
    {
        this.fields = fields;
        this.hierarchical = hierarchical;
        this.complete = complete;
    }

    /**
     * A row with the values, hierarchical where the set is; it is not added.
     */
    public ListRowSet.ListRow makeRow(List<? extends CrystalValue> values)
    {
        return hierarchical ? new HierarchicalListRow(values) : new ListRow(values);
    }

    public int getNRows()
    {
        return size();
    }

    public IRow getRow()
    {
        return rowN >= 0 && rowN < size() ? get(rowN) : null;
    }

    public IRow getRow(IRow destination)
    {
        return getRow();
    }

    public int getRowN()
    {
        return rowN;
    }

    public boolean isAfterLast()
    {
        return rowN >= size();
    }

    public boolean isBeforeFirst()
    {
        return rowN < 0;
    }

    public boolean isFirst()
    {
        return rowN == 0 && !isEmpty();
    }

    public boolean isLast()
    {
        return rowN == size() - 1 && !isEmpty();
    }

    /**
     * Moves to the next row; false once past the last.
     */
    public boolean next()
    {
        if (rowN < size())
        {
            rowN++;
        }
        return rowN < size();
    }

    public void seek(int index)
    {
        rowN = index;
    }

    public void close()
    {
    }

    public void dispose()
    {
        clear();
    }
}
