/*
 * Builds row-set-backed lists of values for parameters of DSL type and for hierarchical dynamic
 * lists whose value column resolves to a database field. DSLParameterLOV turns each request into a
 * rowset description (prerequisite parameter values, hierarchy path, optional search settings) and
 * fetches it through the rowset manager. When delegated search is requested, or a plain fetch
 * reports Integer.MAX_VALUE rows, it fetches once per search pattern and merges the results into
 * one sorted, de-duplicated rowset. DSLFieldLOV keeps all of this and changes only the object ID.
 * The mustSearchOnKey flag carries state between calls.
 */
package com.torvevia.reports.crlov;

import com.torvevia.lov.ILOVDataFetchOptions;
import com.torvevia.lov.ILOVDataFetchOptions.CompoundFilterType;
import com.torvevia.lov.ILOVDataFetchOptions.FilterType;
import com.torvevia.lov.ILOVDataFetchOptions.ILOVCompoundFilter;
import com.torvevia.lov.ILOVDataFetchOptions.ILOVFilter;
import com.torvevia.lov.ILOVDataFetchOptions.ILOVFilterExpression;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.ILOVInfo.IColumn;
import com.torvevia.lov.ILOVInfo.IDBFieldColumn;
import com.torvevia.lov.ILOVInfo.ILOVMetadata;
import com.torvevia.lov.ILOVInfo.Type;
import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.lov.LOVInfoFactory;
import com.torvevia.lov.SortOrder;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue.IDiscrete;
import com.torvevia.prompting.objectmodel.common.IPromptValue.IPromptValueList;
import com.torvevia.prompting.objectmodel.common.IPromptValue.IString;
import com.torvevia.reports.crprompting.PromptingUtils;
import com.torvevia.reports.crprompting.ValueConverter;
import com.torvevia.reports.datainterface.dataset.IDSLLOVRowsetDescription;
import com.torvevia.reports.datainterface.dataset.IDSLLOVRowsetDescription.DSLObjectIDType;
import com.torvevia.reports.datainterface.dataset.IDSLLOVRowsetDescription.ISearchSettings;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IDFField;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.dataengine.dfadapter.DocParameterValueProvider;
import com.dranetor.reports.reportdefinition.CRLOVFactory;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldNotFoundException;
import com.dranetor.reports.reportdefinition.IRowsetLOV;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

/**
 * Factory that creates DSL LOVs for parameters and for hierarchical database fields.
 */
public class CRDSLLOVFactory implements CRLOVFactory.ICRDSLLOVFactory {

    @Override
    public IRowsetLOV makeDSLParameterLOV(ParameterFieldDefinition parameter, ILOVInfo lovInfo) {
        // The assert only runs with assertions enabled; otherwise a lovInfo of any type is
        // accepted.
        assert lovInfo.getLOVType() == Type.DSL : "ILovInfo must be ILOVInfo.Type.DSL"; //$NON-NLS-1$
        return new DSLParameterLOV(parameter, lovInfo);
    }

    @Override
    public IRowsetLOV makeDSLHierarchyFieldLOV(ParameterFieldDefinition parameter, ILOVInfo lovInfo) {
        // As above, the type check only holds when assertions are enabled.
        assert lovInfo.getLOVType() == Type.CRDynamic : "ILovInfo must be ILOVInfo.Type.CRDynamic"; //$NON-NLS-1$

        // Non-hierarchical dynamic lists get no DSL list; the caller receives null.
        if (!lovInfo.isHierarchical())
            return null;

        IField field = getValueFieldFromDynamicLOV(parameter, lovInfo);
        // Only an IDFField can be used, because DSLFieldLOV builds its object ID from the field's
        // unique ID.
        if ((field == null) || !(field instanceof IDFField))
            return null;

        return new DSLFieldLOV(parameter, lovInfo, (IDFField) field);
    }

    /**
     * The column at the value index must be an IDBFieldColumn for the cast to succeed; only
     * FieldNotFoundException is turned into null, and a null field definition also gives null.
     */
    private static IField getValueFieldFromDynamicLOV(ParameterFieldDefinition parameter, ILOVInfo lovInfo) {
        try {
            final int valueIndex = lovInfo.getValueIndex();
            final IColumn valueColumn = lovInfo.getColumns().get(valueIndex);
            final String valueColumnName = ((IDBFieldColumn) valueColumn).getFullName();
            DatabaseFieldDefinition fieldDef = parameter.getFieldManager().makeDatabaseFieldDef(valueColumnName);
            if (fieldDef != null) {
                return fieldDef.getDatabaseField();
            }
        } catch (FieldNotFoundException ex) {
            return null;
        }
        return null;
    }

    /**
     * Value object for one search pattern; equals and hashCode cover all three fields, so the
     * HashSet in makeSearchSet keeps one entry when two OR branches give the same pattern with the
     * same flags.
     */
    private static final class SearchSettings implements ISearchSettings {

        private final String searchPattern;
        private final boolean caseSensitive;
        private final boolean searchOnKey;

        private SearchSettings(String searchPattern, boolean caseSensitive, boolean searchOnKey) {
            this.searchPattern = searchPattern;
            this.caseSensitive = caseSensitive;
            this.searchOnKey = searchOnKey;
        }

        @Override
        public String getSearchPattern() {
            return searchPattern;
        }

        @Override
        public boolean isCaseSensitive() {
            return caseSensitive;
        }

        @Override
        public boolean isSearchOnKey() {
            return searchOnKey;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((searchPattern == null) ? 0 : searchPattern.hashCode());
            // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
            result = prime * result + (caseSensitive ? 1231 : 1237);
            result = prime * result + (searchOnKey ? 1231 : 1237);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            SearchSettings other = (SearchSettings) obj;
            if (caseSensitive != other.caseSensitive)
                return false;
            if (searchOnKey != other.searchOnKey)
                return false;
            if (searchPattern == null) {
                if (other.searchPattern != null)
                    return false;
            } else if (!searchPattern.equals(other.searchPattern))
                return false;
            return true;
        }

        @Override
        public String toString() {
            return "SearchSettings [caseSensitive=" + caseSensitive + ", searchOnKey=" + searchOnKey + ", searchPattern=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + searchPattern + "]"; //$NON-NLS-1$
        }

    }

    /**
     * Only Descending reverses the order; any other value, including null, gives ascending.
     */
    private static Comparator<IRow> makeRowComparator(SortOrder sortOrder, List<IField> fields, Locale locale) {
        if (sortOrder == SortOrder.Descending)
            return new DescendingRowComparator(fields, locale);
        return new AscendingRowComparator(fields, locale);
    }

    /**
     * Compares rows field by field in list order and returns the first non-zero result, so earlier
     * fields dominate; rows equal on every field compare as 0.
     */
    private static class AscendingRowComparator implements Comparator<IRow> {

        private final List<IField> fields;
        private final Comparator<String> stringComparator;

        public AscendingRowComparator(List<IField> fields, Locale locale) {
            this.fields = fields;
            // String values are compared with the locale-aware comparator, so ordering follows the
            // report locale.
            stringComparator = StringUtil.getStringComparator(locale, false);
        }

        @Override
        public int compare(IRow row1, IRow row2) {
            for (IField field : fields) {
                CrystalValue value1 = row1.getValue(field);
                CrystalValue value2 = row2.getValue(field);
                int comparison = CrystalValue.compare(value1, value2, stringComparator);
                if (comparison != 0)
                    return comparison;
            }
            return 0;
        }

    }

    private static final class DescendingRowComparator extends AscendingRowComparator {

        public DescendingRowComparator(List<IField> fields, Locale locale) {
            super(fields, locale);
        }

        @Override
        public int compare(IRow row1, IRow row2) {
            // Swapping the arguments reverses every comparison, including ties broken on later
            // fields.
            return super.compare(row2, row1);
        }

    }

    private static class DSLParameterLOV extends CRRowsetLOV {

        /**
         * -1 means the row count is not known yet; it is updated only by a plain fetch whose
         * rowset reports a finite count.
         */
        private int maxRowCount = -1;
        /**
         * Built once in the constructor, always ascending, value field first; both merge methods
         * depend on it.
         */
        private final Comparator<? super IRow> rowComparator;
        /**
         * Once set it is never cleared, so for the rest of this object's life, filters on non-key
         * columns are dropped from searches.
         */
        private boolean mustSearchOnKey = false;

        private DSLParameterLOV(ParameterFieldDefinition parameter, ILOVInfo lovInfo) {
            super(parameter, lovInfo);
            // Runs after super(), so getFields, getLOVInfo and getLocale must already work in the
            // superclass.
            rowComparator = makeRowComparator(SortOrder.Ascending, getFieldsInSortOrder(), getLocale());
        }

        /**
         * Example: fields [A, B, C] with value index 2 give [C, A, B]; identity comparison skips
         * the value field exactly once.
         */
        private List<IField> getFieldsInSortOrder() {
            List<IField> sortOrder = new ArrayList<IField>();

            IField valueField = getFields().get(getLOVInfo().getValueIndex());
            sortOrder.add(valueField);

            for (IField field : getFields()) {
                if (field != valueField)
                    sortOrder.add(field);
            }

            return sortOrder;
        }

        @Override
        public ILOVMetadata getLOVMetadata() {
            // maxRowCount may still be -1 here when no finite count has been seen.
            return LOVInfoFactory.makeLOVMetadata(getLOVInfo(), maxRowCount, false, needsLogon());
        }

        private boolean needsLogon() {
            // DSL LOV is currently assumed to always need logon
            return true;
        }

        @Override
        IRARowSet getLOVRowsetInternal(ILOVRowsetDescription inRowsetDescription) throws CrystalException {
            ILOVDataFetchOptions dataFetchOptions = inRowsetDescription.getLOVDataFetchOptions();
            // Patterns are built even when delegated search is off, since the unbounded-rowset
            // branch below may need them.
            Set<ISearchSettings> searchSettings = makeSearchSet(inRowsetDescription.getLOVDataFetchOptions());

            // An empty set (no filter, an unsupported filter, or every filter dropped as non-key)
            // falls back to a plain fetch.
            if (dataFetchOptions.isDelegatedSearch() && !searchSettings.isEmpty()) {
                return getDelegatedSearchRowset(inRowsetDescription, searchSettings);
            } else {
                IDSLLOVRowsetDescription rowsetDescription = makeDSLRowsetDescription(inRowsetDescription, null);
                IRARowSet rowset = getRowsetManager().getRowset(rowsetDescription);
                if (rowset == null)
                    return null;

                // A count of Integer.MAX_VALUE is treated as unbounded, so instead of filtering
                // locally the search is pushed to the source, one pattern at a time.
                if ((rowset.getNRows() == Integer.MAX_VALUE) && !searchSettings.isEmpty()) {
                    return getDelegatedSearchRowset(inRowsetDescription, searchSettings);
                }

                IRARowSet filteredRowset = getFilteredRowset(rowset, inRowsetDescription);

                // Recorded after filtering but from the unfiltered rowset, so the metadata carries
                // the source's full row count.
                if (rowset.getNRows() != Integer.MAX_VALUE)
                    maxRowCount = rowset.getNRows();

                return filteredRowset;
            }
        }

        /**
         * Runs one fetch per pattern, keeping only non-null rowsets with at least one row; an
         * empty result list merges into an empty rowset.
         */
        private IRARowSet getDelegatedSearchRowset(ILOVRowsetDescription inRowsetDescription, Set<ISearchSettings> searchSettings)
                throws CrystalException {
            List<IRARowSet> searchResults = new ArrayList<IRARowSet>(searchSettings.size());
            for (ISearchSettings pattern : searchSettings) {
                final IDSLLOVRowsetDescription rowsetDescription = makeDSLRowsetDescription(inRowsetDescription, pattern);
                try {
                    IRARowSet rowset = getRowsetManager().getRowset(rowsetDescription);
                    if ((rowset != null) && (rowset.getNRows() > 0))
                        searchResults.add(rowset);
                } catch (RuntimeException ex) {
                    // A source that cannot search on non-key columns reports it through the cause
                    // message; from then on only key searches are made.
                    Throwable cause = ex.getCause();
                    // Only a non-key pattern whose cause message starts with that text is skipped;
                    // the flag then filters patterns in later calls, while the rest of this loop
                    // continues with the already-built set.
                    if (!pattern.isSearchOnKey() && (cause != null)) {
                        String message = cause.getMessage();
                        if ((message != null) && message.startsWith("Search not supported")) { //$NON-NLS-1$
                            mustSearchOnKey = true;
                            continue;
                        }
                    }
                    // Every other failure, including any on a key search, propagates unchanged.
                    throw ex;
                }
            }

            return getMergedRowset(searchResults);
        }

        private IDSLLOVRowsetDescription makeDSLRowsetDescription(ILOVRowsetDescription inRowsetDescription,
                ISearchSettings searchSettings) {
            // Keys are parameter names; each UUID is resolved through the prompt manager, and
            // values are converted using the document's external time zone.
            Map prerequisiteValues = new HashMap();
            for (Entry<UUID, IPromptValueList> entry : inRowsetDescription.getPrerequisitePromptValues().entrySet()) {
                ParameterFieldDefinition def = getReportDefinition().getPromptManager().getParameterFieldDefinition(entry.getKey());
                prerequisiteValues.put(def.getName(), DocParameterValueProvider.buildParameterValues(def, entry.getValue(), def
                        .getFieldManager().getReportDefinition().getDocument().getExternalTimeZone()));
            }

            final List dslPath = new ArrayList();
            final IPromptValueList path = inRowsetDescription.getPath();
            // A null or empty path gives an empty dslPath list.
            if ((path != null) && !path.isEmpty()) {
                final int hierarchyIndex = getLOVInfo().getHierarchyPathIndex();
                final int valueIndex = getLOVInfo().getValueIndex();

                for (IPromptValue po : path) {
                    // The path contains a value for each level of the hierarchy.
                    IPromptValue poToUse = (hierarchyIndex == valueIndex) ? po : po.getDescriptionPromptValue();
                    dslPath.add(ValueConverter.getParameterFieldDiscreteValue((IDiscrete) poToUse));
                }
            }

            // searchSettings is null for a plain fetch and one pattern per delegated fetch.
            return new DSLLOVRowsetFactory.RowetDescription(getReportName(), getFields(), dslPath, getLOVInfo(), makeDSLObjectID(),
                    prerequisiteValues, searchSettings);
        }

        /* Identifies the parameter whose LOV is fetched; overridden for field LOVs */
        IDSLLOVRowsetDescription.IDSLObjectID makeDSLObjectID() {
            return new DSLObjectID(DSLObjectIDType.Parameter, getParameter().getName());
        }

        /**
         * Case sensitivity is the inverse of isCaseInsensitive.
         */
        private Set<ISearchSettings> makeSearchSet(ILOVDataFetchOptions searchOption) {
            Set<ISearchSettings> patterns = new HashSet<ISearchSettings>();
            try {
                addSearchSetting(patterns, searchOption.getFilterExpression(), !searchOption.isCaseInsensitive());
                return patterns;
            } catch (DelegatedSearchWithUnsupportedFilterException ex) {
                // With assertions on, an unsupported filter fails here only when delegated search
                // was explicitly requested; otherwise it silently disables delegated search.
                assert (!searchOption.isDelegatedSearch()) : ex.getMessage();
                // A new empty set is returned, so patterns gathered before the exception are
                // discarded too.
                return new HashSet<ISearchSettings>(); // If search option could not be managed,
                // turn off delegated search
            }

        }

        /**
         * A null expression or any other expression kind adds nothing; OR compounds recurse, so
         * nested ORs are flattened, while any other compound type throws.
         */
        private void addSearchSetting(Set<ISearchSettings> patterns, ILOVFilterExpression filterExpression, boolean caseSensitive) {
            if (filterExpression instanceof ILOVFilter) {
                addSearchSetting(patterns, (ILOVFilter) filterExpression, caseSensitive);
            } else if (filterExpression instanceof ILOVCompoundFilter) {
                final ILOVCompoundFilter compoundFilter = (ILOVCompoundFilter) filterExpression;
                if (compoundFilter.getCompoundFilterType() != CompoundFilterType.OR) {
                    throw new DelegatedSearchWithUnsupportedFilterException(
                            "CompoundFilter when Delegated Search is explicitly selected must be OR"); //$NON-NLS-1$
                }

                for (ILOVFilterExpression childFilterExpression : compoundFilter.getFilterExpressions()) {
                    addSearchSetting(patterns, childFilterExpression, caseSensitive);
                }
            }

        }

        private void addSearchSetting(Set<ISearchSettings> patterns, ILOVFilter filter, boolean caseSensitive) {
            boolean searchOnKey = getSearchOnKey(filter.getFilterColumn());
            // Checked before the filter type, so a non-key filter is dropped silently even if its
            // type would be rejected.
            if (mustSearchOnKey && !searchOnKey)
                return;

            final FilterType filterType = filter.getFilterType();
            // EQUAL_TO and LIKE become the same kind of pattern; the filter type itself is not
            // kept in SearchSettings.
            if ((filterType != FilterType.EQUAL_TO) && (filterType != FilterType.LIKE)) {
                throw new DelegatedSearchWithUnsupportedFilterException(
                        "FilterType when Delegated Search is explicitly selected must be EQUAL_TO or LIKE"); //$NON-NLS-1$
            }

            IPromptValueList filterValues = filter.getFilterValues();
            // Exactly one value is required; a single non-string value is skipped without error,
            // while zero or several values throw.
            if (filterValues.size() == 1) {
                IPromptValue filterValue = filterValues.get(0);

                if (filterValue instanceof IString) {
                    ISearchSettings pattern = new SearchSettings(((IString) filterValue).getStringValue(), caseSensitive, searchOnKey);
                    patterns.add(pattern);
                }
            } else {
                throw new DelegatedSearchWithUnsupportedFilterException(
                        "Filter when Delegated Search is explicitly selected must provide a single String value"); //$NON-NLS-1$
            }

        }

        /**
         * Used only to signal an unsupported filter from addSearchSetting to makeSearchSet, which
         * catches it.
         */
        private class DelegatedSearchWithUnsupportedFilterException extends RuntimeException {

            public DelegatedSearchWithUnsupportedFilterException(String reason) {
                super(reason);
            }

        }

        private boolean getSearchOnKey(IColumn filterColumn) {
            // A filter counts as a key search when its column equals the list's value column.
            return filterColumn.equals(PromptingUtils.getValueColumn(getLOVInfo()));
        }

        /**
         * One rowset is returned as is, two use a linear merge, and zero or three or more go
         * through mergeRowsets, so zero gives an empty ListRowSet.
         */
        private IRARowSet getMergedRowset(List<IRARowSet> inputRowsets) {
            if (inputRowsets.size() == 1)
                return inputRowsets.get(0);
            else if (inputRowsets.size() == 2)
                return mergeTwoRowsets(inputRowsets.get(0), inputRowsets.get(1));
            else
                return mergeRowsets(inputRowsets);
        }

        /**
         * Two-way merge that relies on both inputs already sorted by rowComparator; on ties
         * rowset1 wins. Example: [a, b] and [b, c] emit a, b from rowset1, skip rowset2's b if it
         * equals lastRow, then c.
         */
        private IRARowSet mergeTwoRowsets(IRARowSet rowset1, IRARowSet rowset2) {
            ListRowSet merge = new ListRowSet(getFields());
            IRow lastRow = null;
            IRow nextRow = null;

            // Both rowsets are rewound because their cursor may not be at the start.
            rowset1.seek(0);
            rowset2.seek(0);

            while (!rowset1.isAfterLast() && !rowset2.isAfterLast()) {
                IRow row1 = rowset1.getRow();
                IRow row2 = rowset2.getRow();
                if (rowComparator.compare(row1, row2) <= 0) {
                    nextRow = row1;
                    rowset1.next();
                } else {
                    nextRow = row2;
                    rowset2.next();
                }

                // Here duplicates are detected with IRow.equals against the last emitted row,
                // whereas the tail loops below use comparator equality.
                if ((lastRow == null) || !lastRow.equals(nextRow)) {
                    merge.add(nextRow);
                    lastRow = nextRow;
                }
            }

            while (!rowset1.isAfterLast()) {
                IRow row1 = rowset1.getRow();
                rowset1.next();
                // lastRow is non-null here because only rowsets with rows are kept, so the first
                // loop ran at least once.
                if (rowComparator.compare(lastRow, row1) != 0) {
                    merge.add(row1);
                    lastRow = row1;
                }
            }
            while (!rowset2.isAfterLast()) {
                IRow row2 = rowset2.getRow();
                rowset2.next();
                if (rowComparator.compare(lastRow, row2) != 0) {
                    merge.add(row2);
                    lastRow = row2;
                }
            }

            return merge;
        }

        /**
         * Rows are de-duplicated by IRow equals and hashCode, keeping the first occurrence, and
         * the combined list is sorted once at the end.
         */
        private IRARowSet mergeRowsets(List<IRARowSet> inputRowsets) {
            ListRowSet merge = new ListRowSet(getFields());
            Set<IRow> mergeSet = new LinkedHashSet<IRow>();

            for (IRARowSet rowsetToMerge : inputRowsets) {
                rowsetToMerge.seek(0);
                while (!rowsetToMerge.isAfterLast()) {
                    IRow row = rowsetToMerge.getRow();

                    if (mergeSet.add(row))
                        merge.add(row);

                    rowsetToMerge.next();
                }
            }

            Collections.sort(merge, rowComparator);
            return merge;
        }
    }

    /**
     * Fetches exactly like a parameter list; only the object ID sent to the rowset manager
     * differs.
     */
    private static final class DSLFieldLOV extends DSLParameterLOV {

        private final IDFField field;

        private DSLFieldLOV(ParameterFieldDefinition parameter, ILOVInfo lovInfo, IDFField field) {
            super(parameter, lovInfo);
            this.field = field;
        }

        /* Identifies the field whose LOV is fetched */
        @Override
        IDSLLOVRowsetDescription.IDSLObjectID makeDSLObjectID() {
            return new DSLObjectID(DSLObjectIDType.Field, field.getUniqueID());
        }
    }

    /**
     * Value equality over type and id, null-tolerant, so two IDs built for the same object compare
     * equal.
     */
    private static class DSLObjectID implements IDSLLOVRowsetDescription.IDSLObjectID {

        private final DSLObjectIDType type;
        private final String id;

        private DSLObjectID(DSLObjectIDType type, String id) {
            this.type = type;
            this.id = id;
        }

        @Override
        public DSLObjectIDType getIDType() {
            return type;
        }

        @Override
        public String getID() {
            return id;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((type == null) ? 0 : type.hashCode());
            result = prime * result + ((id == null) ? 0 : id.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            DSLObjectID other = (DSLObjectID) obj;
            if (type == null) {
                if (other.type != null)
                    return false;
            } else if (!type.equals(other.type))
                return false;
            if (id == null) {
                if (other.id != null)
                    return false;
            } else if (!id.equals(other.id))
                return false;
            return true;
        }

        @Override
        public String toString() {
            return "DSLObjectID [type=" + type + ", id=" + id + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

}
