/*
 * Represents a query against a data service, adding a detail context flag and a list of order
 * group fields to DSLQueryBase. During hierarchy value store set-up, stores of required fields
 * that are also order groups are told to keep their original order. For detail queries,
 * getRowConverter returns a processor that drops rows with null values in fields chosen by
 * DSLFieldBindingInfo.ignoreEmptyMember. merge carries both additions into a newly built merged
 * query.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.IHierarchyValueStore;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IDFQuery;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.dsl.fields.DSLField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A DSLQuery is an IDFQuery that represents a query executed against a data service.
 */
public class DSLQuery extends DSLQueryBase
{
    private boolean isDetailQueryContext = false; // determine if this query is in same context of top most detail

    /**
     * Filled only by the constructor that takes order group fields; empty otherwise.
     */
    private List<DSLField> originalOrderGroupFields = new ArrayList<DSLField>();

    public DSLQuery(Collection<DSLField> requiredFields, AbstractDSLQuery reportDBQuery, int nQueryNumber)
    {
        super(requiredFields, reportDBQuery, nQueryNumber);
    }

    public DSLQuery(Collection<DSLField> requiredFields, AbstractDSLQuery reportDBQuery, int nQueryNumber, Collection<DSLField> orderGroupFields)
    {
        this(requiredFields, reportDBQuery, nQueryNumber);
        originalOrderGroupFields.addAll(orderGroupFields);
    }

    public DSLQuery(Collection<DSLField> requiredFields, Collection<DSLField> requiredKeyFields, AbstractDSLQuery reportDBQuery, int nQueryNumber)
    {
        super(requiredFields, requiredKeyFields, reportDBQuery, nQueryNumber);
    }

    public void setDetailQueryContext(boolean isDetailQueryContext)
    {
        this.isDetailQueryContext = isDetailQueryContext;
    }

    @Override
    protected boolean isDetail()
    {
        return isDetailQueryContext;
    }

    @Override
    void initialHierarchyValueStores() throws LogonFailureException
    {
        super.initialHierarchyValueStores();

        if (originalOrderGroupFields.isEmpty())
        {
            // Nothing special to do
            return;
        }

        // Iterates over an array copy of the required fields; each store is looked up by field
        // name, and fields without one are skipped.
        for (DSLField requiredField : Arrays.asList(getRequiredFields().toArray(new DSLField[0])))
        {
            IHierarchyValueStore hvs = getHierarchyValueStores().get(requiredField.getName());
            // The store is cast to DSLHierarchyValueStore, and its order flag is set to true or
            // false for every required field that has a store.
            if (hvs != null)
            {
                // Check whether this required field is also used as an order group
                boolean isOrderGroup = originalOrderGroupFields.contains(requiredField);
                ((DSLHierarchyValueStore) hvs).setMaintainOriginalOrder(isOrderGroup);
            }
        }
    }

    public IDFQuery.IRowProcessor getRowConverter()
    {
        // Only detail queries get a row processor; other queries get null.
        if (!isDetail())
        {
            return null;
        }
        return new DSLDetailRowProcessor();
    }

    @Override
    public IDFQuery merge(IDFQuery other)
    {
        // The result of the base merge is cast to DSLQuery; the extra state is only copied when
        // that merge built a query distinct from both inputs.
        DSLQuery merged = (DSLQuery) super.merge(other);
        // A new query built from both keeps the detail context and order groups of either.
        if (merged != null && merged != this && merged != other)
        {
            // The merged query is a detail query if either input is.
            merged.isDetailQueryContext = isDetail() || ((DSLQueryBase) other).isDetail();
            // Both lists are appended, so a field that is an order group in both queries appears
            // twice, which contains still handles.
            merged.originalOrderGroupFields.addAll(originalOrderGroupFields);
            if (other instanceof DSLQuery)
            {
                merged.originalOrderGroupFields.addAll(((DSLQuery) other).originalOrderGroupFields);
            }
        }
        return merged;
    }

    private class DSLDetailRowProcessor implements IDFQuery.IRowProcessor
    {
        private final NullFieldValueRowFilter rowFilter;

        private DSLDetailRowProcessor()
        {
            assert isDetail();
            // The set of fields to check is computed once, from the required fields at the time
            // the processor is built.
            rowFilter = new NullFieldValueRowFilter(NullFieldValueRowFilter.getNullValueFieldsToFilter(Arrays.asList(getRequiredFields().toArray(new DSLField[0]))));
        }

        public IRow processRow(IRow row)
        {
            return rowFilter.processRow(row);
        }
    }

    static class NullFieldValueRowFilter
    {
        private final Set<IField> fieldsToIgnoreEmptyMemberValues;

        /**
         *
         * @param fieldsToExcludeNullValues - may be null
         */
        NullFieldValueRowFilter(Set<IField> fieldsToExcludeNullValues)
        {
            // A null set means no field is checked, so every row passes.
            fieldsToIgnoreEmptyMemberValues = (fieldsToExcludeNullValues == null ? Collections.<IField> emptySet() : fieldsToExcludeNullValues);
        }

        static Set<IField> getNullValueFieldsToFilter(Collection<DSLField> fields)
        {
            // Stays the immutable empty set when no field qualifies; a HashSet is created only on
            // the first match.
            Set<IField> dslFieldsToIgnoreNullValues = Collections.emptySet();

            // We have to find out whether we have any member fields for which we need to
            // ignore null valued rows
            List<DSLField> requiredDSLFieldList = new ArrayList<DSLField>();
            requiredDSLFieldList.addAll(fields);
            // Walks backwards so that removing index i does not shift fields still to visit; e.g.
            // with [A, B, C], removing C at index 2 leaves [A, B] for i = 1, and later checks see
            // the shortened list.
            for (int i = requiredDSLFieldList.size() - 1; i >= 0; i--)
            {
                DSLField requiredDSLField = requiredDSLFieldList.get(i);
                if (DSLFieldBindingInfo.ignoreEmptyMember(requiredDSLField, requiredDSLFieldList))
                {
                    if (dslFieldsToIgnoreNullValues.isEmpty())
                    {
                        dslFieldsToIgnoreNullValues = new HashSet<IField>();
                    }

                    dslFieldsToIgnoreNullValues.add(requiredDSLField);

                    // Remove as we have already added it
                    requiredDSLFieldList.remove(i);
                }
            }
            return dslFieldsToIgnoreNullValues;
        }

        public IRow processRow(IRow row)
        {
            // A row is dropped, by returning null, as soon as any checked field is null; e.g. with
            // fields A and B checked, a row with A = 5 and B = null is dropped.
            for (IField field : fieldsToIgnoreEmptyMemberValues)
            {
                Object fieldValue = row.getValue(field);

                if (fieldValue == null)
                {
                    // Ignore this row
                    return null;
                }
            }
            return row;
        }
    }

}
