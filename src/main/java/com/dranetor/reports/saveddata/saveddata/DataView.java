/*
 * Builds and keeps, for one context, the derived state needed to read a set of saved records in
 * report order: recurring formula values held in formula batches, constant formula values in a
 * ConstantRecord, a DataFilter of selected records, per-batch sort indexes merged into one
 * SortIndex, a totaller of group summaries, triggered alert infos and original order group
 * indexes. Each of these parts has its own valid flag. handleStateChanges invalidates the parts a
 * ContextStateChange touches and recreates empty holders; records are then fed through processRow
 * or processRow2 followed by update, and finishedAddingRecords finalizes every part that is still
 * invalid. The same state can instead be restored from an archive by Load, or from a record
 * provider or data source info by loadFromExternalData. Readers go through translateRecordN, which
 * maps a context-order record number to an absolute one and extends the merged sort index on
 * demand.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FormulaUtils;
import com.torvevia.reports.datainterface.fields.IDatabaseField;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datainterface.fields.IFormulaField;
import com.torvevia.reports.datainterface.fields.ISQLExpressionField;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.IGroupOptions;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.torvevia.reports.dpom.ITriggeredAlertInfo;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.collections.GlobalOrderedFieldValueSet;
import com.torvevia.reports.dpom.dummyfields.DummyField;
import com.torvevia.reports.dpom.processingplan.BurstingIndexExpressionBuilderBase;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.GroupOptions;
import com.torvevia.reports.dpom.processingplan.RecordAlert;
import com.torvevia.reports.dpom.processingplan.SQLExpressionField;
import com.torvevia.reports.dpom.processingplan.TriggeredAlertInfo;
import com.torvevia.reports.dpom.processingplan.changes.ContextStateChange;
import com.torvevia.reports.dpom.processingplan.changes.RecordSortInfo;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import com.torvevia.reports.dpom.processingplan.changes.SortInfoBuilder;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.defaults.CommonDefaults;
import com.dranetor.reports.common.BitVector;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.LocalizableMessage;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.collection.Cache;
import com.dranetor.reports.common.collection.LRUSoftCache;
import com.dranetor.reports.common.collection.NullCache;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.BDPTempFileTypes;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaState;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.dranetor.reports.saveddata.bdpstate.ContextProcessingState;
import com.dranetor.reports.saveddata.offsetmanager.ContextFieldOffsetManager;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.dranetor.reports.totaller.FetchGroupNameHelper;
import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.ITotallerNode;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.TotallerResources;
import com.dranetor.reports.totaller.totaller90.SpilledTotaller;
import com.dranetor.reports.totaller.totaller90.TotallerFactory;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CancellationException;

import org.apache.log4j.Logger;

/**
 * Implements IFetchGroupName so the totaller can call back into this view; createTotaller passes
 * the view itself to TotallerFactory, and the totaller then asks fetchGroupName and
 * fetchGroupConditionValue for group names while it builds groups.
 */
public class DataView implements IFetchGroupName
{
    /**
     * General logger for processing steps; the second logger below is used only for the
     * external-data loading paths, so their detail can be switched on separately.
     */
    private final static Logger logger = Logger.getLogger(DataView.class);
    private final static Logger reportLoadingSavingLogger = Logger.getLogger("reportloadingsaving." + DataView.class.getName());
    /**
     * Number of extra records BuildSortIndex indexes beyond the one requested; asking for context
     * record 5 of 100 indexes positions 0 through 25, so the next few sequential reads need no
     * further merge work.
     */
    private final static int SORT_INDEX_LOOKAHEAD = 20;
    /**
     * Views with fewer rows than this get a NullCache for formula rows instead of an LRU soft
     * cache; initializeRowCache compares getNRows() at its first use against this value.
     */
    private final static int CACHING_THRESHOLD = 16;

    /**
     * Supplies the temporary files behind the sort index, formula batches, spilled totaller and
     * aggregate store.
     */
    private final TempFileManager2 tempFileMgr;
    private final BDPPmtFileManager pmtFileMgr;
    /**
     * Source of database rows and of batch layout (batch count, records per batch, encryption
     * key); the formula batches and batch views mirror its batches one for one.
     */
    private ISavedData savedData;
    /**
     * Recurring formula values per record, laid out in the same batches as savedData; null when
     * there are no recurring formulas with stored length, or after invalidateRecurringFormulas.
     */
    private RecordBatchManager formulaBatches;
    /**
     * Holds constant value fields and evaluated constant formula values; also the formula context
     * used for constant formulas and for sort and TopN formulas.
     */
    private ConstantRecord constantValues;
    /**
     * Containment set used by FormulaRecord.hasColumn; null between invalidateConstantValueFields
     * and buildConstantValueFieldSet.
     */
    private Set<ConstantValueField> constantValueFieldsSet;

    /**
     * One BatchView per saved batch, each carrying that batch's own sort order, the shared record
     * filter and the batch's starting absolute record number.
     */
    private List<BatchView> batchViews = new ArrayList<BatchView>();  // one view per batch
    /**
     * Heap of batch views positioned on their next unsorted record; it survives between
     * translateRecordN calls so the merged sort index can be extended a piece at a time.
     */
    private Queue<BatchView> sortedBatchViews;  // used temporily to build sortIndex
    /**
     * Holds the context definition, field offsets, formula field sets, totaller info and progress
     * listener that almost every method reads.
     */
    private ContextProcessingState processingState;
    /**
     * Selected records by batch and record-in-batch; null means every record is selected, and
     * getNRows then returns the unfiltered count.
     */
    private DataFilter recordFilter = null;
    /**
     * Lookup from filtered record number to absolute record number; built lazily once the filter
     * is complete, and dropped whenever the filter is replaced.
     */
    private DataFilterIndex recordFilterIndex = null;
    /**
     * Merged sort index mapping a position in report order to a batch and record-in-batch; built
     * lazily by translateRecordN and not used when the data is pre-sorted.
     */
    private SortIndex sortIndex = null;
    private ITotaller totaller = null;
    /**
     * The valid flags below say which parts are complete; isValid requires all six, and each
     * invalidate method clears its flag so the next record pass rebuilds that part.
     */
    private boolean validTotaller = false;
    private boolean validFilter = false;
    private boolean validRecurringFormulas = false;
    private boolean validConstantFormulas = false;
    private boolean validSorting = false;
    /**
     * True when the saved data was already stored in the current record sort order, letting
     * translateRecordN skip the merged sort index.
     */
    private boolean isSavedDataPreSorted = false;
    /**
     * Cached record sort info; cleared by invalidateSorting and rebuilt by getRecordSortInfo from
     * the current constant record.
     */
    private RecordSortInfo rsi = null;
    /**
     * Cache of FormulaRecord rows keyed by absolute record number; created on first getFormulaRow
     * call and cleared whenever formula values change.
     */
    private Cache<Integer, IRow> rowCache;
    private GlobalFormulaState.Snapshot constantFormulaState = null;  //to save the constant formula state from when initially created
    /**
     * Key identifying this view's temporary files, returned unchanged by getTempFileKey.
     */
    private final int tempFileKey;
    private RowProvider rowProvider;
    /**
     * Tracks records already seen when select distinct is applied locally; cleared when the filter
     * is invalidated or finished.
     */
    private RecordSorter.RegularRecordSorter selectDistinctSorter;
    private boolean validTriggeredAlertInfos = false;
    /**
     * Alerts triggered during the record pass, keyed by alert name so repeated triggers of the
     * same alert add instances to one entry.
     */
    private Map<String, TriggeredAlertInfo> triggeredAlertInfos = new HashMap<String, TriggeredAlertInfo>();
    /**
     * Server aggregate values, created by updateServerAggregate or loadPostV12SavedData and read
     * through the totaller's aggregate callback.
     */
    private AggregateStore store;  // for computing server aggregates
    private IHierarchyProvider hierarchyProvider;

    /**
     * True until the bursting index has been applied to the current filter build; invalidateFilter
     * sets it again and finishedAddingRecords or load clear it.
     */
    private boolean needToUpdateFilterUsingBurstingIndex = true;
    /**
     * Mode that filterRecord uses for selection formulas, chosen by
     * updateFilterUsingBurstingIndex; EvaluateAllRecords until a bursting index narrows it.
     */
    private BurstingIndexExpressionBuilderBase.EvaluateSelectionType
            evaluateSelectionType = BurstingIndexExpressionBuilderBase.EvaluateSelectionType.EvaluateAllRecords;

    // Soft-referenced caches of indexes and filters built on demand
    private SoftReference<SortIndex>    unfilteredSortIndexCache = null;
    /**
     * Filter built without the saved data selection; held softly so memory pressure can drop it,
     * and cleared by invalidateFilter.
     */
    private SoftReference<DataFilter>   filterWithoutSavedDataSelectionCache = null;
    /**
     * Sort index over the records of the filter above; cleared by invalidateSorting along with the
     * unfiltered sort index cache.
     */
    private SoftReference<SortIndex>    sortIndexWithoutSavedDataSelectionCache = null;

    //
    // Object for storing group printing index for original order groups.
    //
    private OriginalOrderGroupView originalOrderGroupView;

    //
    // Increased by 1 each time a state change of the data view is handled.
    //
    private int generationNumber = 0;

    /**
     * Delegates to processingState, so it can only be used while the view holds one, that is
     * before dispose.
     */
    public ContextDefinition getContextDefinition()
    {
        return processingState.getContextDefinition();
    }

    // this class implements IRow over the formula values of one record.
    // Constant formulas and constant value fields are fetched from constantFormulas,
    // recurring formulas are fetched from the formula record.
    private static class FormulaRecord implements IRow
    {
        /**
         * Set only when formula batches exist; needed to find a recurring formula's bytes inside
         * the formula record.
         */
        private ContextFieldOffsetManager offsetMgr;
        private Record  record;  //Formula record
        private IRow      constantFormulas;  // Constant Record


        private final Set<? extends IField> recuringColumns; //recurring formula fields
        private final Set<? extends IField> constantColumns; //constant formula fields
        private final Set<? extends IField> constantValueFields; //constant value fields

        /**
         * The offset manager, record and constant row start null and are filled in by
         * getFormulaRow after construction; the three field sets decide which columns this row
         * will serve.
         */
        public FormulaRecord(Set<FormulaFieldBase> recuringColumns,
                          Set<FormulaFieldBase> constantColumns,
                          Set<ConstantValueField> constantValueFields)
        {
            this.offsetMgr = null;
            this.record = null;
            this.constantFormulas = null;
            this.recuringColumns = recuringColumns;
            this.constantColumns = constantColumns;
            this.constantValueFields = constantValueFields;
        }

        /**
         * A field is known when it is in any of the three sets; getValue rejects every other field
         * before looking for its value.
         */
        private boolean hasColumn(IField field)

        {
            if (recuringColumns.contains(field)) return true;
            if (constantColumns.contains(field)) return true;
            if (constantValueFields.contains(field)) return true;
            return false;
        }

        /**
         * Resolves a field in two steps: unknown fields fail with FieldFetchException, then fields
         * reporting isConstantField are read from the constant row and all others from the stored
         * formula record at the field's recurring offset.
         */
        public CrystalValue getValue(IField column) throws FieldFetchException
        {
            CrystalValue value= null;

            if (!hasColumn(column))
            {
                throw new FieldFetchException(
                    "JRC00003521",
                    null,
                    SavedDataResources.getFactory(),
                    "UnknownFormulaField",
                    column.getFullName());
            }

            if (column.isConstantField())
            {
                // A constant field cannot be served when no constant row was attached, so this
                // fails rather than returning null.
                if (constantFormulas == null)
                {
                    throw new FieldFetchException(
                        "JRC00003522",
                        null,
                        SavedDataResources.getFactory(),
                        "UnknownFormulaField",
                        column.getFullName());
                }
                value = constantFormulas.getValue(column);
            }
            else  // recurring field
            {
                // The offset item gives the field's position and length inside the record bytes;
                // this needs setOffsetManager and setRecord, which getFormulaRow calls only when
                // formula batches exist.
                FieldOffsetItem foi = offsetMgr.getRecurringFormulaOffsetItem(column);
                try
                {
                    value = record.getFieldData(foi);
                }
                catch (SavedDataException e)
                {
                    // The SavedDataException is wrapped so callers that only handle field fetch
                    // failures still receive it.
                    logger.error("failed to find field data for " + column.getFullName() + " in the formula record");
                    throw new FieldFetchException(null, e);
                }
            }
            return value;
        }


        public void setOffsetManager(ContextFieldOffsetManager offsetMgr)
        {
            this.offsetMgr = offsetMgr;
        }

        public Record getRecord()
        {
            return record;
        }

        public void setRecord(Record record)
        {
            this.record = record;
        }

        public void setConstantFormulas(IRow constantFormulas)
        {
            this.constantFormulas = constantFormulas;
        }
    }

    // this class merges a database row with a formula row, fetches advanced summaries
    // from the totaller, and serves as a FormulaContext for evaluating the group name formula
    private class GroupNameRow implements IRow, FormulaContext
    {
        final IRow               dbRow;
        final IRow               formulaRow; //Either row with internal data or a formula record
        final FormulaState       globalFormulaState;
        final IFormulaField      groupNameFormula;
        /**
         * Context-order record number used to find the group path for advanced summaries;
         * fetchGroupConditionValue passes -1 here.
         */
        final int                printRecordN;

        GroupNameRow(int printRecordN,
                     IRow dbRow,
                     IRow formulaRow,
                     FormulaState  globalFormulaState,
                     IFormulaField groupNameFormula)
        {
            this.dbRow = dbRow;
            this.formulaRow = formulaRow;
            this.globalFormulaState = globalFormulaState;
            this.groupNameFormula = groupNameFormula;
            this.printRecordN = printRecordN;
        }

        /**
         * Resolves a field in a fixed order: database and SQL expression fields from the database
         * row, the group name formula from the formula row with direct evaluation as fallback,
         * advanced summaries from the totaller, and all remaining fields from the formula row.
         */
        public CrystalValue getValue(IField field) throws FieldFetchException
        {
            // database fields and SQL expressions come from the database row
            if ( (field instanceof IDatabaseField) || (field instanceof ISQLExpressionField) )
                return dbRow.getValue(field);

            if (field.equals(groupNameFormula))  // the group name field is a formula
            {
                try
                {
                    // The group name formula may already be stored in the formula row; when that
                    // fetch fails the formula is evaluated below with this row as its context.
                    return formulaRow.getValue(groupNameFormula);
                }
                catch (FieldFetchException e )
                {
                    try
                    {  // if this happens we need to evaluate the formula directly
                      // Evaluating with this row as context means the formula's own operands come
                      // back through getCurValue and therefore through the same resolution order
                      // as getValue.
                      return groupNameFormula.evaluate(this);
                    }
                    catch (FormulaException fe)
                      {
                          throw new FieldFetchException(null, fe);
                      }
                }
            }

            // advanced summaries are fetched directly from the totaller
            if (field instanceof IAdvancedSummaryField)
            {
                IAdvancedSummaryField asf = (IAdvancedSummaryField) field;
                // The summary's group level and this row's record number pick the group path, and
                // the totaller returns the summarized value stored for that path.
                int groupLevel = asf.getGroupLevel();

                try
                {
                  GroupPath gp = totaller.fetchGroupPath(groupLevel, printRecordN);
                  return totaller.fetchSummarizedValue(gp, asf);
                }
                catch (TotallerException e)
                {
                    throw new FieldFetchException(null, e);
                }
            }

            return formulaRow.getValue(field);
        }

        /**
         * Formula context hook: an operand must also be an IField, and its value is fetched
         * through getValue and cast to FormulaValue.
         */
        public FormulaValue getCurValue(OperandField opField) throws FormulaClientException
        {
            if (!(opField instanceof IField))
            {
                throw new FormulaClientException(
                    "JRC00003525",
                    null,
                    SavedDataResources.getFactory(),
                    "OperandFieldIsNotField",
                    opField);
            }
            try {
                return (FormulaValue)getValue((IField)opField);
            } catch (FieldFetchException e) {
                throw new FormulaClientException(null, e);
            }
        }

        /**
         * Reports null exactly when getValue returns null; fetch failures are rethrown rather than
         * treated as null.
         */
        public boolean isCurValueNull(OperandField opField) throws FormulaClientException
        {
            if (!(opField instanceof IField))
            {
                throw new FormulaClientException(
                    "JRC00003527",
                    null,
                    SavedDataResources.getFactory(),
                    "OperandFieldIsNotField",
                    opField);
            }
            try {
                CrystalValue value = getValue((IField)opField);
                return (value == null);
            } catch (FieldFetchException e) {
                throw new FormulaClientException(null, e);
            }
        }

        public FormulaState getGlobalFormulaState()
        {
            return globalFormulaState;
        }

        /**
         * The date-time comes from the view's constant record, the same record that serves
         * constant formula values.
         */
        public DateTimeValue getDateTime()
        {
            return DataView.this.constantValues.getDateTime();
        }

        /**
         * Locale and string comparison come from the context's processing options, so group name
         * formulas compare strings the same way as other formulas of the context.
         */
        public Locale getLocale()
        {
            return DataView.this.processingState.getContextDefinition().getProcessingOptions().getLocale();
        }

        public StringComparisonMethod getStringComparisonMethod()
        {
            return DataView.this.processingState.getContextDefinition().getProcessingOptions().getStringComparisonMethod();
        }
    }

    //
    // OriginalOrderGroupView
    //
    // Class for storing original order groups indexes per groups per records.
    // For each original order group, maps an absolute record number to its group index;
    // a record without an entry has the record number as its group index.
    //
    private class OriginalOrderGroupView
    {
        /**
         * One map per original order group, from absolute record number to that record's group
         * index; records without an entry use their own record number.
         */
        private final List<HashMap<Integer, Integer>> groupIndexesMap;
        /**
         * Non-null means the group indexes still sit in the formula batches as fixed-size fields
         * and must be read out before any lookup.
         */
        private List<FieldOffsetItem> originalOrderGroupOffsetsForCR12;

        /**
         * Creates one empty map per original order group; with no such groups an empty immutable
         * list is used.
         */
        OriginalOrderGroupView()
        {
            int nGroups = processingState.getOriginalOrderGroups().size();
            if (nGroups > 0)
            {
                groupIndexesMap = new ArrayList<HashMap<Integer, Integer>>(nGroups);
                for (int groupN = 0; groupN < nGroups; ++groupN)
                    groupIndexesMap.add(new HashMap<Integer, Integer>());
            }
            else
            {
                groupIndexesMap = Collections.emptyList();
            }
        }

        /**
         * Pending CR12 data is loaded on first lookup. A record with no entry returns its own
         * number, so group 0 and record 7 with no stored index gives 7.
         */
        int getGroupIndex(int groupN, int recordN) throws SavedDataException
        {
            if (originalOrderGroupOffsetsForCR12 != null)
                loadFromCR12Data();
            Integer i = groupIndexesMap.get(groupN).get(recordN);
            if (i == null)
            {
                // the group index is the same as recordN,
                // if the recordN does not present in the map.
                i = recordN;
            }
            return i;
        }

        /**
         * Overwrites any earlier index for the same group and record.
         */
        void setGroupIndex(int groupN, int recordN, int indexN) throws SavedDataException
        {
            groupIndexesMap.get(groupN).put(recordN, indexN);
        }

        /**
         * Empties every map and the list itself, so the object cannot answer lookups afterwards;
         * invalidateTotaller drops its reference right after calling this.
         */
        void clear()
        {
            for (HashMap groupMap : groupIndexesMap)
                groupMap.clear();
            groupIndexesMap.clear();

            if (originalOrderGroupOffsetsForCR12 != null)
            {
                originalOrderGroupOffsetsForCR12.clear();
                originalOrderGroupOffsetsForCR12 = null;
            }
        }

        /**
         * Describes one unsigned 32-bit field per group, placed one after another after a bit
         * vector sized for the group count plus the recurring formula count; group 0 starts at
         * that vector size and each later group starts one field length further on.
         */
        void setLoadFromCR12Data()
        {
            int nGroups = processingState.getOriginalOrderGroups().size();
            int offsetInRecord = BitVector.BitVectorSize(nGroups + processingState.getRecurringFormulaFields().size());
            ValueType vt = ValueType.int32u;
            int lengthInRecord = Utils.GetSizeForValueType(vt);
            
            originalOrderGroupOffsetsForCR12 = new ArrayList<FieldOffsetItem>(nGroups);
            for (int groupN = 0; groupN < nGroups; ++groupN)
            {
                DummyField field = new DummyField("OriginalOrderGroupIndex" + groupN, vt, lengthInRecord);
                FieldOffsetItem fieldOffset = new FieldOffsetItem(field, offsetInRecord, groupN);
                fieldOffset.setLengthInRecord(lengthInRecord);
                originalOrderGroupOffsetsForCR12.add(fieldOffset);
                offsetInRecord += lengthInRecord;
            }
        }

        boolean needLoadFromCR12Data()
        {
            return originalOrderGroupOffsetsForCR12 != null;
        }

        List<FieldOffsetItem> getOriginalOrderGroupOffsets()
        {
            return originalOrderGroupOffsetsForCR12;
        }

        /**
         * Reads every saved record's formula record and stores each group's index, reusing one
         * Record object across records; afterwards the offset list is dropped so
         * needLoadFromCR12Data turns false and later lookups do not read again.
         */
        void loadFromCR12Data() throws SavedDataException
        {
            assert DataView.this.formulaBatches != null;

            if (originalOrderGroupOffsetsForCR12 == null || DataView.this.formulaBatches == null)
                return;

            int nGroups = processingState.getOriginalOrderGroups().size();
            Record formulaRecord = null;

            int nRecords = DataView.this.savedData.getNRows();
            for (int recordN = 0; recordN < nRecords; ++recordN)
            {
                // Passing the previous record lets the formula batches fill it again instead of
                // allocating a new one per record.
                formulaRecord = DataView.this.formulaBatches.getRecord(recordN, formulaRecord);

                for (int groupN = 0; groupN < nGroups; ++groupN)
                {
                    CrystalValue value = formulaRecord.getFieldData(originalOrderGroupOffsetsForCR12.get(groupN));
                    // The stored field is an unsigned 32-bit number, so the value is expected to
                    // be a NumberValue and is read as an int.
                    assert value instanceof NumberValue;
                    setGroupIndex(groupN, recordN, ((NumberValue)value).getInt());
                }
            }

            originalOrderGroupOffsetsForCR12.clear();
            originalOrderGroupOffsetsForCR12 = null;
        }
    }

    /**
     * Builds the view in dependency order: the filter decision first, then formula batches (which
     * copy batch layout from savedData), then the constant record, and finally the totaller, whose
     * failure is rethrown as SavedDataException.
     */
    public DataView(ContextProcessingState processingState,
                    ISavedData savedData,
                    TempFileManager2 tempFileMgr,
                    int tempFileKey,
                    BDPPmtFileManager pmtFileMgr,
                    IHierarchyProvider hierarchyProvider) throws SavedDataException
    {

        this.processingState = processingState;
        this.savedData = savedData;
        this.tempFileMgr = tempFileMgr;
        this.tempFileKey = tempFileKey;
        this.pmtFileMgr = pmtFileMgr;
        this.hierarchyProvider = hierarchyProvider;

        // No batch views exist yet, so this only decides whether a new empty filter is needed and
        // whether validFilter starts true.
        createRecordFilter(false);
        createFormulaBatches();
        createConstantRecord();
        try
        {
            createTotaller();
        }
        catch(TotallerException e)
        {
            throw new SavedDataException(null, e);
        }
    }


    //This constructor only used during loading
    private DataView(TempFileManager2 tempFileMgr,
                     int tempFileKey,
                     BDPPmtFileManager pmtFileMgr)
    {
        // Leaves processingState and savedData unset; Load assigns them before calling load, which
        // needs both.
        this.tempFileMgr = tempFileMgr;
        this.tempFileKey = tempFileKey;
        this.pmtFileMgr = pmtFileMgr;
    }


    /**
     * The cache kind is chosen once from the row count at first use; with 10 filtered rows a
     * NullCache is used, which accepts puts but keeps nothing, so callers need no special case.
     */
    private void initializeRowCache()
    {
        assert rowCache == null;
        boolean needCaching = (getNRows() >= CACHING_THRESHOLD);
        if (needCaching)
        {
            int highCount = 256;
            // Up to 256 formula rows are kept, softly referenced so the garbage collector can
            // reclaim them.
            rowCache = new LRUSoftCache<Integer, IRow>(highCount, false);
        }
        else    //We'll create a NullRowCache to simplify logic
        {
            rowCache = NullCache.<Integer, IRow>getInstance();
        }
    }

    /**
     * Only the contents are cleared, so the cache kind chosen at first use stays for the life of
     * the view.
     */
    private void invalidateRowCache()
    {
        // rowCache would be null when view hasn't yet been
        // queried with getFormulaRow
        if (rowCache != null) rowCache.clear();
    }

    /**
     * Returns the live list, so callers see later rebuilds and must not change it.
     */
    List<BatchView> getBatchViews()
    {
        return batchViews;
    }


    /**
     * A filter is needed when any of the three selection formulas has to be evaluated, or when
     * some group without a sort order formula may discard unspecified values.
     */
    private static boolean RequiresFilter(ContextDefinition contextDefinition)
    {
        //Determines whether the context definition requires a dataFilter
        FormulaFieldBase recSelectionFormula = contextDefinition.getRecordSelection();
        FormulaFieldBase savedDataSelectionFormula = contextDefinition.getSavedDataSelection();

        FormulaFieldBase viewTimeSelectionFormula = contextDefinition.getViewTimeRecordSelection();

        //See if any selection formula applies an user filter
        if ( (recSelectionFormula != null) && (!FormulaUtils.skipEvaluation(recSelectionFormula)) )
            return true;
        if ((savedDataSelectionFormula != null) && (!FormulaUtils.skipEvaluation(savedDataSelectionFormula))) {
            return true;
        }

        if ( (viewTimeSelectionFormula != null) && (!FormulaUtils.skipEvaluation(viewTimeSelectionFormula)) )
            return true;

        //See if any group discards unspecified values
        for (Group g : contextDefinition.getGroups() )
        {
            GroupOptions options = g.getGroupOptions();
            // Only groups whose sort order formula evaluates to nothing are checked for discarding
            // unspecified values.
            if (FormulaUtils.getFormulaToEvaluate(options.getGroupSortOrderFormula()) == null && options.canDiscardUnspecifiedValues())
                return true;
        }

        // no record filter is needed
        return false;
    }

    //
    // Convenience to know if we need a record filter
    //
    private boolean requiresFilter()
    {
        // Beyond what the context definition needs, a filter is also required when select distinct
        // runs locally, because duplicates are removed by clearing their filter bits.
        ContextDefinition contextDefinition = getContextDefinition();

        //See if we must always create a filter, based on context def and processing states
        if (RequiresFilter(contextDefinition)) return true;

        //See if select distinct has to be applied locally
        ContextProcessingState state = getProcessingState();
        if (state.needSelectDistinctRecordsLocally())return true;

        //if none of the above apply, we don't need a filter
        return false;
    }

    //
    // Create a new record filter object as needed
    //
    private void createRecordFilter(boolean force)
    {
        // A valid filter is kept unless the caller forces a rebuild.
        if (validFilter && !force)  return;

        if ( force || (recordFilter == null && requiresFilter()) )
        {
            // The new filter starts empty and validFilter is false, so the next record pass fills
            // it through update; the bursting index may also pre-mark it.
            recordFilter = new DataFilter();
            validFilter = false;
            recordFilterIndex = null;
        }
        else
            validFilter = true;  //No new filter created: either a filter already exists or none is needed

        // Update the Filter references of the individual batches
        // if null, then all records are part of filter
        for (BatchView batchView : batchViews)
        {
            // Every batch view shares the same filter object; a null filter makes each view treat
            // all its records as selected.
            batchView.setDataFilter(recordFilter);
        }
    }

    //
    // Builds the set of constant value fields, used for containment tests.
    //
    private void buildConstantValueFieldSet()
    {
        // The set is sized to the number of constant value fields and filled from the context
        // definition's list.
        List<ConstantValueField> constValueFieldList = processingState.getContextDefinition().getConstantValueFields();
        constantValueFieldsSet = new GlobalOrderedFieldValueSet<ConstantValueField>(constValueFieldList.size());
        for (ConstantValueField field: constValueFieldList)
            constantValueFieldsSet.add(field);
    }


    //Create constant record as needed
    private void createConstantRecord()
    {
        // Replaces constantValues with a new record holding the constant value fields and the
        // shared global formula state; its constant formula values are filled later by
        // buildConstantRecord or by the external-data path.
        List<ConstantValueField> constValueFields = processingState.getContextDefinition().getConstantValueFields();

        constantValues = new ConstantRecord(
                                    processingState.getContextDefinition().getProcessingOptions(),
                                    constValueFields,
                                    processingState.getGlobalFormulaState() );

        // if there are constant formulas to be evaluated, then mark
        // the constant formulas as invalid.
        if ( processingState.getConstantFormulaFields().size() > 0)
            validConstantFormulas = false;
        else validConstantFormulas = true;
    }

    //
    // Create a new sortIndex object
    //
    private void createSortIndex()
    {
        // Sized from getNRows, so with a filter the index covers only the selected records.
        sortIndex = new SortIndex(savedData.getEncryptionKey(), tempFileMgr, getNRows());
    }

    //
    // Get the sort index without any filtering applied.  It builds the index if need to.
    //
    SortIndex getUnfilteredSortIndex()
    throws SavedDataException {
        //Check if soft reference stores cached or not
        if (unfilteredSortIndexCache != null)
        {
            SortIndex indexInCache = unfilteredSortIndexCache.get();
            if (indexInCache != null) return indexInCache;
            //Else clear dead reference
            unfilteredSortIndexCache = null;
        }

        // Indexes every saved record regardless of the filter, built completely at once because
        // lastRecordN is the final record; with 0 records the limit is -1 and nothing is indexed.
        int nRecords = savedData.getNRows();
        int lastRecordN = nRecords - 1;
        SortIndex cachedSortIndex = new SortIndex(savedData.getEncryptionKey(), tempFileMgr, nRecords);

        // A null filter makes the temporary views walk all records; they share the per-batch sort
        // orders already held by batchViews, so those views must exist.
        Queue<BatchView> newQueue = createTemporarySortedBatchViews(null);
        // supporting infrastructure build, now build sortIndex
        BuildSortIndex(cachedSortIndex, newQueue, lastRecordN, nRecords);

        //Now store Soft ref and return
        unfilteredSortIndexCache = new SoftReference<SortIndex>(cachedSortIndex);
        return cachedSortIndex;
    }

    /**
     * Builds throwaway batch views so a full merge can run without disturbing the lazily extended
     * sortedBatchViews used by translateRecordN.
     */
    private Queue<BatchView> createTemporarySortedBatchViews(DataFilter masterFilter)
    throws SavedDataException
    {
        int nBatches = savedData.getNBatches();
        List<BatchView> masterBatchViews= new ArrayList<BatchView>();

        int startingRecordNum = 0;
        for (int batchN = 0; batchN < nBatches; batchN++)
        {
            // Starting record numbers accumulate over the batches; batches of 100 and 50 records
            // start at 0 and 100.
            BatchView batchView = new BatchView(batchN, savedData.getNRecordsInBatch(batchN), startingRecordNum);
            startingRecordNum += batchView.getNRecordsInBatch();

            //Logic for setting sort info for new batch
            batchView.setSortIndex( (batchViews.get(batchN)).getSortIndex() );

            //If a filter is given, use it to restrict the subset of entries
            if (masterFilter != null) batchView.setDataFilter(masterFilter);

            masterBatchViews.add(batchView);
        }

        // now store the batchViews in a Queue for building sortIndex
        Queue<BatchView> newQueue = new BatchViewHeap(masterBatchViews.size(), getRecordSortInfo(), this);

        //Reset all Views,  and initialize the heapSort queue
        for (BatchView batchView: masterBatchViews)
        {
            // reset the current record;
            batchView.reset();
            // fetch the first record
            batchView.next();
            // add it to sortedBatchViews
            newQueue.add(batchView);
        }
        return newQueue;
    }

    //
    // Get the sort index of the records passing the filter without saved data selection.
    // It builds the index if need to.
    //
    SortIndex getSortIndexWithoutSavedDataSelection()
    throws SavedDataException
    {
        //Check if soft reference stores cached or not
        if (sortIndexWithoutSavedDataSelectionCache != null) {
            SortIndex indexInCache = sortIndexWithoutSavedDataSelectionCache.get();
            if (indexInCache != null) return indexInCache;
            //Else clear dead reference
            sortIndexWithoutSavedDataSelectionCache = null;
        }

        // May return null, meaning no filter, in which case the full saved row count is indexed
        // below.
        DataFilter filterWithoutSavedData = getFilterWithoutSavedDataSelection();
        Queue<BatchView> newQueue = createTemporarySortedBatchViews(filterWithoutSavedData);

        // we need sort index with N items = to totalNofRecords in filter
        int nFilteredRecords = (filterWithoutSavedData != null) ? filterWithoutSavedData.getNTotalFilteredRecords() : savedData.getNRows();
        // The last wanted position is the final filtered record, so BuildSortIndex indexes the
        // whole filtered set in one call.
        int lastRecordN = nFilteredRecords - 1;

        // create a new sortIndex
        SortIndex cachedSortIndex = new SortIndex(savedData.getEncryptionKey(), tempFileMgr, nFilteredRecords);

        // supporting infrastructure build, now build sortIndex
        BuildSortIndex(cachedSortIndex, newQueue, lastRecordN, nFilteredRecords);

        //Now store Soft ref and return
        sortIndexWithoutSavedDataSelectionCache = new SoftReference<SortIndex>(cachedSortIndex);
        return cachedSortIndex;
    }


    //
    // Get a datafilter without the saved data selection applied
    //
    DataFilter getFilterWithoutSavedDataSelection() throws SavedDataException
    {
        //Check if soft reference stores cached or not
        if (filterWithoutSavedDataSelectionCache != null) {
            DataFilter filterInCache = filterWithoutSavedDataSelectionCache.get();
            if (filterInCache != null) return filterInCache;
            //Else clear dead reference
            filterWithoutSavedDataSelectionCache = null;
        }

        // With no batches, or when nothing in the context needs filtering, there is no filter and
        // null stands for all records.
        if ((savedData.getNBatches() == 0)  || !RequiresFilter(getContextDefinition())) return null;
        FormulaFieldBase savedDataSelectionFormula = getContextDefinition().getSavedDataSelection();
        // When the saved data selection is skipped, the regular filter already equals a filter
        // without it and is returned directly.
        if (FormulaUtils.skipEvaluation(savedDataSelectionFormula))   return recordFilter;

        // a single record selection formula needs no filter
        if ( processingState.getRecordSelectionFormulas().size() == 1)
            return null;

        DataFilter filterWithoutSavedData = null;
        // A fresh filter is built by re-evaluating, for every record, the record selection,
        // view-time selection and unspecified value groups; the saved data selection is not part
        // of that evaluation.
        filterWithoutSavedData = new DataFilter();
        BurstingIndexExpressionBuilderBase.EvaluateSelectionType evalSelectionType =
                updateFilterUsingBurstingIndex(this, savedData, filterWithoutSavedData, false);
        // With DoNotEvaluateSelection the bursting index has already decided every record, so the
        // record loop is skipped and the pre-marked filter is kept as built.
        if (evalSelectionType != BurstingIndexExpressionBuilderBase.EvaluateSelectionType.DoNotEvaluateSelection) {
            int nBatches = savedData.getNBatches();
            WorkingRecord workingRecord = null;
            for (int batchN = 0; batchN < nBatches; ++batchN) {
                int nRecordsInBatch = savedData.getNRecordsInBatch(batchN);
                for (int batchRecordN = 0; batchRecordN < nRecordsInBatch; ++batchRecordN) {
                    // One WorkingRecord is reused for all records and refilled with each record's
                    // database row and stored formula values.
                    workingRecord = getWorkingRecord(workingRecord,
                                                     null,
                                                     batchN,
                                                     batchRecordN);
                    boolean newValue = evaluateSelectionFormulas(
                                            filterWithoutSavedData,
                                            evalSelectionType,
                                            workingRecord,
                                            batchN,
                                            batchRecordN);
                    if (newValue)
                        filterWithoutSavedData.add(batchN, batchRecordN);
                }
            }
        }
        // Marked complete so counts and index lookups on it are allowed, then cached through a
        // soft reference.
        filterWithoutSavedData.setComplete();
        filterWithoutSavedDataSelectionCache = new SoftReference<DataFilter>(filterWithoutSavedData);
        return filterWithoutSavedData;
    }

    /**
     * Creates a totaller only when none exists, wiring in this view for group names and an
     * aggregate callback that reads the server aggregate store; the new totaller is empty, so
     * validTotaller is false until records are fed.
     */
    private void createTotaller() throws TotallerException
    {
        if (totaller == null)
        {
            DataView dataView = this;   // used in anonymous inner classes.
            IFetchAggregateValue fetchAggregateValue = new IFetchAggregateValue()
            {
                public CrystalValue getAggregateValue(IField fieldDef, CrystalValue[] crystalValues) {
                    return DataView.this.getServerAggregate(fieldDef, crystalValues);
                }

                public CrystalValue getAggregateValue(IField fieldDef, CrystalValue[] crystalValues,
                        CrystalValue[] parameterValues) {
                    // Only the two-argument aggregate lookup is supported by this callback.
                    throw new UnsupportedOperationException();
                }
            };

            totaller = TotallerFactory.NewTotaller(
                    processingState.getTotallerInfo(),
                    isSavedDataPreSorted,null, dataView,
                    this.hierarchyProvider, fetchAggregateValue);
            validTotaller = false;
        }
        else if (!totaller.hasValidTotallerInfo())
        {
                // An existing totaller whose info is no longer valid is rebuilt from itself, but
                // only once processingState's totaller info is valid again.
                TotallerInfo ti = processingState.getTotallerInfo();
                if (ti.isValidTotallerInfo())
                totaller = TotallerFactory.NewTotaller(totaller, ti);
        }
    }

    private void createFormulaBatches()
    {
        // Batches are created only when none exist and recurring formulas take up space in a
        // record; otherwise recurring formulas are marked valid, whether because there is nothing
        // to store or because existing batches are kept.
        if (formulaBatches == null && processingState.getFieldOffsetManager().getRecurringFormulaRecordLength() > 0)
        {
            createFormulaBatchesInternal();
        }
        else
        {
            validRecurringFormulas = true;
        }
    }

    // <summary>
    // Utility function to construct the formula batch manager.
    // </summary>
    private void createFormulaBatchesInternal()
    {
        // The batch field layout comes from the recurring formula offsets, so each formula record
        // has one slot per recurring formula.
        List bfl = Batch.buildBatchFieldLayout(processingState.getFieldOffsetManager().getRecurringFormulaOffsets());
        // The batches take the context ID, the saved data's encryption key and temp files; the
        // pre-sorted flag and batch sizing below are copied so formula batch N and record N line
        // up with saved batch N.
        formulaBatches = new FormulaBatchManager(getContextDefinition().getID(),
                                                 savedData.getEncryptionKey(),
                                                 tempFileMgr,
                                                 null,
                                                 bfl
                                                 );
        formulaBatches.setPreSortedRecords(isSavedDataPreSorted);
        formulaBatches.setVariableSizedBatches(savedData.hasVariableSizedBatches());
        formulaBatches.setBatchSize(savedData.getRecordBatchSize());
        formulaBatches.setItemSize(processingState.getFieldOffsetManager().getRecurringFormulaRecordLength());
        // The new batches are empty, so recurring formulas must be recomputed during the next
        // record pass.
        validRecurringFormulas = false;

        // Must run after formulaBatches is assigned, because the bursting index manager is
        // attached to it.
        initializeBurstingIndexManager();
    }

    ContextProcessingState getProcessingState()
    {
        return processingState;
    }

    public FormulaState getGlobalFormulaState()
    {
        return processingState.getGlobalFormulaState();
    }

    // <summary>
    // Signal that the set of fields which are constant available has changed
    // </summary>
    //
    private void invalidateConstantValueFields()
    {
        // The set is rebuilt by buildConstantValueFieldSet; cached formula rows hold the old set,
        // so the row cache is cleared too.
        constantValueFieldsSet = null;
        invalidateRowCache();
    }


    //
    // Signal that constant formulas are invalid
    //
    private void invalidateConstantFormulas()
    {
        // The constant record is disposed and left null until createConstantRecord or
        // buildConstantRecord makes a new one; cached rows refer to it and are cleared.
        validConstantFormulas = false;
        if (constantValues != null)
        {
            constantValues.dispose();
            constantValues = null;
        }
        invalidateRowCache();
    }

    // <summary>
    // Mark the recurring formulas as needing to be recomputed
    // </summary>
    private void invalidateRecurringFormulas()
    {
        if (formulaBatches != null)
        {
            // Original order group indexes that have not yet been read from the formula batches
            // must be read before the batches are disposed; if reading fails the totaller is
            // invalidated so those indexes are rebuilt with it.
            if (originalOrderGroupView != null && originalOrderGroupView.needLoadFromCR12Data()) {
                try
                {
                    originalOrderGroupView.loadFromCR12Data();
                }
                catch (SavedDataException sde)
                {
                    invalidateTotaller();
                }
            }
            // Disposing the batches discards every stored recurring value, so the next record pass
            // must evaluate recurring formulas again.
            validRecurringFormulas = false;
            formulaBatches.dispose();
            formulaBatches = null;
        }
        invalidateRowCache();
    }

    // <summary>
    // Mark the recordFilter as needing to be recomputed
    // </summary>
    private void invalidateFilter()
    {
        // The bursting index must be applied again to the next filter build, so the flag that
        // allows it is set again.
        validFilter = false;
        needToUpdateFilterUsingBurstingIndex = true;
        if (recordFilter != null)
        {
            recordFilter.clear();
            recordFilter = null;
            recordFilterIndex = null;
        }
        // The select distinct sorter remembers records from the previous pass and would reject
        // records as duplicates if kept.
        if (selectDistinctSorter  != null)
        {
            selectDistinctSorter.clear();
            selectDistinctSorter = null;
        }
        //clear references of the individual batches
        for (BatchView batchView: batchViews)
        {
            batchView.setDataFilter(null);
        }
        //
        // Invalidate the filter without any saved data selection.
        //
        filterWithoutSavedDataSelectionCache = null;
    }


    // <summary>
    // Signal that the totaller values are not valid
    // </summary>
    private void invalidateTotaller()
    {
        // Clearing the original order group view calls invalidateSorting, which in turn calls
        // invalidateTotaller only when that view is null; since it is already null by then, the
        // second call disposes nothing further and does not recurse again.
        validTotaller = false;
        if (totaller != null)
        {
            totaller.dispose();
            totaller = null;
        }

        //Also clear original order groups
        if (originalOrderGroupView != null) {
            originalOrderGroupView.clear();
            originalOrderGroupView = null;
            //notify that table sorting is invalid
            invalidateSorting();
        }
    }
    private void invalidateSorting()
    {
        // Drops the merged index and heap, each batch view's own sort order and the cached sort
        // info, because any of them may depend on the old sort fields, filter or constant values.
        validSorting = false;
        // Reset here, so callers that need the pre-sorted shortcut call checkForPreSortedSavedData
        // afterwards.
        isSavedDataPreSorted = false;
        if (sortedBatchViews != null)
        {
            sortedBatchViews.clear();
            sortedBatchViews= null;
        }
        if (sortIndex != null)
        {
            sortIndex.dispose();
            sortIndex = null;
        }
        // Reset all the Sort indexes to null
        for (BatchView batchView : batchViews)
        {
            batchView.setSortIndex(null);
        }
        rsi = null; //clear cached sort info
        //Invalidate cached sort indexes
        unfilteredSortIndexCache = null;
        // The soft-cached sort indexes are dropped too; with original order groups present and no
        // view left, the totaller is invalidated so the group indexes are rebuilt together with
        // it.
        sortIndexWithoutSavedDataSelectionCache = null;

        //When sorting is invalid, the original order group indexes
        //must be rebuilt with the totaller as well.
        if (processingState.hasOriginalOrderGroups())
            if (originalOrderGroupView == null)
                this.invalidateTotaller();
    }

    //
    // <summary>
    // Mark the DataView as needing rebuild due to state changes
    // </summary>
    //
    public void handleStateChanges(ContextStateChange change) throws SavedDataException
    {
        // A null provider means constant formulas are always evaluated locally rather than copied
        // from external data.
        handleStateChangesInternal(change, (IRecordProvider) null);
    }

    // <summary>
    // Determine whether the saved data is already sorted by the current record sort fields.
    // </summary>
    private void checkForPreSortedSavedData()
    {
        // Requires valid constant formulas, since getRecordSortInfo asserts them. Pre-sorted needs
        // equal counts and equal fields position by position: applied [A asc] against current [A
        // asc, B desc] is not pre-sorted, while two empty lists are.
        List<SortFieldInfo> srtInfo = getRecordSortInfo().getSortFieldInfos();
        List<SortFieldInfo> savedDataSrtInfo = savedData.getAppliedSorts();

        if (savedDataSrtInfo.size() == srtInfo.size())
        {
            for (int srtN = 0; srtN < srtInfo.size() ; ++srtN)
            {
                if (!savedDataSrtInfo.get(srtN).equals(srtInfo.get(srtN)))
                {
                    isSavedDataPreSorted = false;
                    return;
                }
            }
            isSavedDataPreSorted = true;
        }
        else
        {
            isSavedDataPreSorted = false;
        }
    }

    /**
     * Invalidates parts in dependency order: constant value fields, constant and recurring
     * formulas, filter, alerts, totaller, sorting, then grouping and TopN, and finally recreates
     * empty holders so the next record pass can refill whatever is invalid.
     */
    private void handleStateChangesInternal(ContextStateChange change, IRecordProvider recordProvider) throws SavedDataException
    {
        if (logger.isInfoEnabled())
        {
            if (recordProvider == null)
                logger.info("Data View handling report changes.");
            else
                logger.info("Data View handling report changes for loading from exteranal data.");
        }

        if (change.areConstantValueFieldsChanged() )
        {
            if (logger.isInfoEnabled())
            logger.info("Rebuilding list of Constant Value Fields");
            invalidateConstantValueFields();
            // The set is rebuilt at once; when constant formulas stay valid the existing constant
            // record just takes the new constant value fields instead of being recreated.
            buildConstantValueFieldSet();
            // If the constant formulas stay valid, just update the constant value fields of the constant record.
            if (validConstantFormulas && !change.areConstantFormulaFieldsChanged())
            {
                List<ConstantValueField> constValueFields = processingState.getContextDefinition().getConstantValueFields();
                constantValues.setConstantValueFields(constValueFields);
            }
        }

        // With a still-valid constant record, evaluating each group's sort direction and TopN
        // value makes a bad formula fail here rather than later.
        if(validConstantFormulas && !(change.areConstantFormulaFieldsChanged()))
            checkGroupSortFormulas();

        // The global formula state is reset whenever any formula part must be rebuilt; a null
        // constantFormulaState forces this path on the first call.
        if (change.areConstantFormulaFieldsChanged() || change.areRecurringFormulaFieldsChanged() ||
            (!validConstantFormulas || !validRecurringFormulas) || constantFormulaState==null)
        {
            processingState.getGlobalFormulaState().resetTo(null);
            if (!change.areConstantFormulaFieldsChanged() && validConstantFormulas)
            {
                // When only recurring formulas changed, the state is rewound to the snapshot taken
                // after constant formulas were evaluated, so recurring evaluation starts from that
                // state instead of recomputing constants.
                processingState.getGlobalFormulaState().resetTo(constantFormulaState);
            }
            else
            {
                if (logger.isInfoEnabled())
                    logger.info( "Need to re-evaluate constant formulas, formulas have changed.");
                invalidateConstantFormulas();
                // External constant values are tried first; when that fails the record is
                // invalidated again and buildConstantRecord evaluates the formulas locally.
                if (recordProvider != null)
                {
                    if (!buildConstantRecordFromExternalData(recordProvider)) {
                        invalidateConstantFormulas();
                    }
                }
                if (!validConstantFormulas) buildConstantRecord();
                if (recordProvider != null)
                {
                    IRecordProvider.RecordProviderInfo rpi = recordProvider.getMetaInfo();
                    // When the provider's records are already sorted and no regeneration is
                    // forced, the saved data is marked as sorted by the current sort fields, so
                    // checkForPreSortedSavedData later reports pre-sorted.
                    if (rpi.blRecordSorted && !rpi.forceRegeneration)
                        ((SavedData) savedData).setAppliedSorts(getRecordSortInfo().getSortFieldInfos());
                }
            }

            if (change.areRecurringFormulaFieldsChanged() || !validRecurringFormulas)
            {
                if (logger.isInfoEnabled())
                    logger.info("Need to re-evaluate recurring formulas, formulas have changed.");
                invalidateRecurringFormulas();
            }
        }
        // A filter change also invalidates sorting, because the sort index covers only selected
        // records, the totaller, because it was fed only selected records, and triggered alerts,
        // because they are gathered only from selected records.
        if (change.isRecordSelectionChanged() || change.isSavedDataSelectionChanged() || change.isViewTimeRecordSelectionChanged() ||
            change.isSelectDistinctRecordsOptionChanged() || change.doesGroupChangeNeedRefilter()  || !validFilter)
        {
            if (logger.isInfoEnabled())
                logger.info("Need to refilter records, record selection or view time selection is changed.");
            invalidateFilter();
            invalidateSorting();    // User filter is changed, so the sort index is no longer being valid
            invalidateTotaller();
            invalidateTriggeredAlertInfos();
        }
        if (change.areRecordAlertsChanged())
        {
            if (logger.isInfoEnabled())
                logger.info("Need to re-evaluate record alerts, record alerts are changed.");
            invalidateTriggeredAlertInfos();
        }
        // Also runs when the totaller was never finalized, for example after construction or an
        // aborted pass.
        if (change.needInvalidateTotaller() || !validTotaller)
        {
            if (logger.isInfoEnabled())
                logger.info("Invalidate totaller, there are changes in summaries or grouping.");
            invalidateTotaller();
        }

        if (change.isSortingChanged() || !validSorting)
        {
            if (logger.isInfoEnabled())
                logger.info("Invalidate sorting, sort order is changed.");
            invalidateSorting();
            // Must follow invalidateSorting, which resets isSavedDataPreSorted to false.
            checkForPreSortedSavedData();
        }

        if (change.isGroupingChanged() )
        {
            if (logger.isInfoEnabled())
                logger.info("Invalidate totaller, there are changes in group sort order formula.");
            invalidateTotaller();
            checkForPreSortedSavedData();
            // Group sort directions are evaluated against the constant record and pushed into the
            // processing state before the totaller is recreated.
            finalizeGroupSortOrder();
        }

        if (change.isGroupingChanged() && change.doesGroupChangeNeedRefilter())
        {
            if (logger.isInfoEnabled())
                logger.info("Need to refilter the data, some types of changes to specified value groups require us to refilter the data.");
            invalidateFilter();
        }

        if (change.isGroupingChanged() ||  change.isTopNChanged() )
        {
            if (logger.isInfoEnabled())
                logger.info("Invalidate totaller, there are changes in TopN group sort.");
            invalidateTotaller();
            // TopN values are recomputed from the constant record for every group whenever
            // grouping or TopN changes.
            finalizeTopNSorting();
        }

        // Recreates the holders that invalidation left empty; every part still flagged invalid is
        // filled during the next record pass and finalized by finishedAddingRecords.
        createRecordFilter(false);
        createFormulaBatches();
        try {
            createTotaller();
        } catch (TotallerException e) {
            throw new SavedDataException(null, e);
        }
        
        // Counts handled changes so callers can tell that results read earlier may be out of date.
        if (change.hasAnythingChanged())
        {
            //the data view state changed
            ++generationNumber;
        }
    }

    // this is identical to handleStateChangesInternal above, but uses dataSourceInfo in place of recordProvider
    private void handleStateChangesInternal(ContextStateChange change, IExternalSavedDataInfo.DataSourceInfo dataSourceInfo) throws SavedDataException
    {
        if (logger.isInfoEnabled())
        {
            if (dataSourceInfo == null)
                logger.info("Data View handling report changes.");
            else
                logger.info("Data View handling report changes for loading from exteranal data.");
        }

        if (change.areConstantValueFieldsChanged() )
        {
            if (logger.isInfoEnabled())
            logger.info("Rebuilding list of Constant Value Fields");
            invalidateConstantValueFields();
            buildConstantValueFieldSet();
            // If the constant formulas stay valid, just update the constant value fields of the constant record.
            if (validConstantFormulas && !change.areConstantFormulaFieldsChanged())
            {
                List<ConstantValueField> constValueFields = processingState.getContextDefinition().getConstantValueFields();
                constantValues.setConstantValueFields(constValueFields);
            }
        }

        if(validConstantFormulas && !(change.areConstantFormulaFieldsChanged()))
            checkGroupSortFormulas();

        if (change.areConstantFormulaFieldsChanged() || change.areRecurringFormulaFieldsChanged() ||
            (!validConstantFormulas || !validRecurringFormulas) || constantFormulaState==null)
        {
            processingState.getGlobalFormulaState().resetTo(null);
            if (!change.areConstantFormulaFieldsChanged() && validConstantFormulas)
            {
                processingState.getGlobalFormulaState().resetTo(constantFormulaState);
            }
            else
            {
                if (logger.isInfoEnabled())
                    logger.info( "Need to re-evaluate constant formulas, formulas have changed.");
                invalidateConstantFormulas();
                if (dataSourceInfo != null)
                {
                    // This variant fails over to local evaluation also when the data source
                    // carries no constant formula values at all.
                    if (!buildConstantRecordFromExternalData(dataSourceInfo)) {
                        invalidateConstantFormulas();
                    }
                }
                if (!validConstantFormulas) buildConstantRecord();
                if (dataSourceInfo != null)
                {
                    // The sorted and regeneration flags are read straight from the data source
                    // info here.
                    if (dataSourceInfo.blRecordSorted && !dataSourceInfo.forceRegeneration)
                        ((SavedData) savedData).setAppliedSorts(getRecordSortInfo().getSortFieldInfos());
                }
            }

            if (change.areRecurringFormulaFieldsChanged() || !validRecurringFormulas)
            {
                if (logger.isInfoEnabled())
                    logger.info("Need to re-evaluate recurring formulas, formulas have changed.");
                invalidateRecurringFormulas();
            }
        }
        if (change.isRecordSelectionChanged() || change.isSavedDataSelectionChanged() || change.isViewTimeRecordSelectionChanged() ||
            change.isSelectDistinctRecordsOptionChanged() || change.doesGroupChangeNeedRefilter()  || !validFilter)
        {
            if (logger.isInfoEnabled())
                logger.info("Need to refilter records, record selection or view time selection is changed.");
            invalidateFilter();
            invalidateSorting();    // User filter is changed, so the sort index is no longer being valid
            invalidateTotaller();
            invalidateTriggeredAlertInfos();
        }
        if (change.areRecordAlertsChanged())
        {
            if (logger.isInfoEnabled())
                logger.info("Need to re-evaluate record alerts, record alerts are changed.");
            invalidateTriggeredAlertInfos();
        }
        if (change.needInvalidateTotaller() || !validTotaller)
        {
            if (logger.isInfoEnabled())
                logger.info("Invalidate totaller, there are changes in summaries or grouping.");
            invalidateTotaller();
        }

        if (change.isSortingChanged() || !validSorting)
        {
            if (logger.isInfoEnabled())
                logger.info("Invalidate sorting, sort order is changed.");
            invalidateSorting();
            checkForPreSortedSavedData();
        }

        if (change.isGroupingChanged() )
        {
            if (logger.isInfoEnabled())
                logger.info("Invalidate totaller, there are changes in group sort order formula.");
            invalidateTotaller();
            checkForPreSortedSavedData();
            finalizeGroupSortOrder();
        }

        if (change.isGroupingChanged() && change.doesGroupChangeNeedRefilter())
        {
            if (logger.isInfoEnabled())
                logger.info("Need to refilter the data, some types of changes to specified value groups require us to refilter the data.");
            invalidateFilter();
        }

        if (change.isGroupingChanged() ||  change.isTopNChanged() )
        {
            if (logger.isInfoEnabled())
                logger.info("Invalidate totaller, there are changes in TopN group sort.");
            invalidateTotaller();
            finalizeTopNSorting();
        }

        createRecordFilter(false);
        createFormulaBatches();
        try {
            createTotaller();
        } catch (TotallerException e) {
            throw new SavedDataException(null, e);
        }
        
        if (change.hasAnythingChanged())
        {
            //the data view state changed
            ++generationNumber;
        }
    }

    private void createBatchViews() throws SavedDataException
    {
        //If either the filter or the report's table sort order changed
        // we have to recompute the sort index for all batch views
        if (validSorting && !batchViews.isEmpty())  return;

        int lastRecord = 0;
        int nBatches = savedData.getNBatches();
        if(nBatches == 0) return;

        if (logger.isInfoEnabled())
            logger.info("Create Batch Views, nBatches: " + nBatches + ", validSorting: " + validSorting );

        batchViews.clear();

        for (int i = 0; i < nBatches; ++i)
        {
            // Each view records its batch number, its record count and the absolute number of its
            // first record, accumulated over the earlier batches.
            BatchView batchView = new BatchView(i, savedData.getNRecordsInBatch(i), lastRecord);
            lastRecord += batchView.getNRecordsInBatch();
            // Per-batch sort orders are built only while sorting is invalid; when sorting is
            // already valid the views get no sort order here.
            if (!validSorting)
                buildBatchSortIndex(batchView);
            batchView.setDataFilter(recordFilter);
            batchViews.add(batchView);
        }
    }

    public int getNRows()
    {
        // With a filter this is the number of selected records, so context-order numbers range
        // over the selected records only.
        return (recordFilter != null)
                ? recordFilter.getNTotalFilteredRecords()
                : savedData.getNRows();
    }


    //
    // Called on demand to build constant formula field values
    //
    private void buildConstantRecord() throws SavedDataException
    {
        // Evaluates into a fresh constant record, then snapshots the global formula state so
        // handleStateChanges can rewind to this point instead of evaluating again.
        createConstantRecord();
        EvaluateConstantFormulas(processingState.getConstantFormulaFields(), constantValues);
        constantFormulaState = processingState.getGlobalFormulaState().makeSnapshot(
                            GlobalFormulaState.Snapshot.WhenUsed.usedBeforePrinting);
        validConstantFormulas = true;
    }


    /**
     * Builds a standalone constant record with its own GlobalFormulaState from the context's
     * non-recurring formulas; nothing is stored on a view, and failures surface as an unchecked
     * GeneralException because the method declares no checked exceptions.
     */
    public static IRow BuildConstantRecord(ContextDefinition contextDef)
    {
        ConstantRecord crecord = new ConstantRecord(
                                    contextDef.getProcessingOptions(),
                                    contextDef.getConstantValueFields(),
                                    new GlobalFormulaState() );
        Set<FormulaFieldBase> formulaFields = new GlobalOrderedFieldValueSet<FormulaFieldBase>();
        for(FormulaFieldBase ff : contextDef.getFormulaFields())  //Only non-recurring formulas
        {
            if (ff.getEvaluationType() == EvaluationType.recurring) continue;
            formulaFields.add(ff);
        }
        try {
            EvaluateConstantFormulas(formulaFields, crecord);
        } catch (SavedDataException sde) {
          throw new GeneralException(null, sde);
        }
        return crecord;
    }

    private static void EvaluateConstantFormulas(Set<FormulaFieldBase> formulaFields, ConstantRecord crecord) throws SavedDataException
    {
        // An empty set leaves the record holding only constant value fields.
        if (formulaFields.isEmpty())
        {
            if (logger.isInfoEnabled())
                logger.info("No constant formulas");
            return;
        }
        if (logger.isInfoEnabled())
            logger.info("Evaluating constant formulas");

        // Formulas are evaluated in the set's iteration order with the constant record as context;
        // the first failure stops the loop and leaves later formulas without values.
        for(FormulaFieldBase field: formulaFields)
        {
            assert field.isConstantField();
            try
            {
                FormulaValue value = field.evaluate(crecord);
                crecord.setConstantFormulaValue(field, value);
            }
            catch (FormulaException fe)
            {
                SavedDataException sde = new SavedDataException(null, fe);
                throw sde;
            }
        }
    }


    // <summary>
    // Evaluates the recurring formulas on the working record
    // </summary>
    private void evaluateRecurringFormulas(WorkingRecord workingRecord) throws SavedDataException
    {
        Set<FormulaFieldBase> recurringFormulaFields = processingState.getRecurringFormulaFields();
        // Each recurring formula is evaluated against the working record and its value stored back
        // into it, so addFormulaRecord can later copy it into the formula batch.
        if ( recurringFormulaFields.isEmpty()  ) return;

        FormulaValue value = null ;
        for(FormulaFieldBase field: recurringFormulaFields)
        {
            assert field.isRecurringField();
            try
            {
                value = field.evaluate(workingRecord);
                if (logger.isDebugEnabled())
                {
                    if (value == null)
                        logger.debug( "The field value for " + field.toString() + " is null." );
                    else
                        logger.debug( "The field value for " + field.toString() + " is " + value.toString());
                }
                workingRecord.setFormulaValue(field, value);
            }
            catch (FormulaException fe)
            {
                // The first failing formula stops evaluation and the pass fails, since a record
                // without all recurring values cannot be stored.
                logger.error("Failed to evaluate recurring formulas", fe);
                throw new SavedDataException(null, fe);
            }
        }
    }


    /**
     * Chooses per mode: EvaluateAllRecords evaluates the formula; EvaluateSelectedRecords
     * evaluates only records already marked in the filter and rejects the rest;
     * EvaluateUnselectedRecords keeps marked records and evaluates the rest;
     * DoNotEvaluateSelection uses the filter bit alone.
     */
    private static boolean filterRecord(DataFilter dataFilter,
                                 BurstingIndexExpressionBuilderBase.EvaluateSelectionType evaluateSelectionType,
                                 FormulaFieldBase selectFormula,
                                 WorkingRecord workingRecord,
                                 int batchN,
                                 int batchRecN) throws SavedDataException {
        boolean newValue = true;
        switch (evaluateSelectionType) {
            case EvaluateAllRecords:
            default:
                newValue = evaluateToBoolean(selectFormula, workingRecord);
                break;
            case EvaluateSelectedRecords:
                // A record the bursting index did not mark is rejected without evaluation; a
                // marked one must still pass the formula.
                newValue = dataFilter.isRecordInFilterInternal(batchN, batchRecN);

                if (newValue == true)
                    newValue = evaluateToBoolean(selectFormula, workingRecord);
                break;
            case EvaluateUnselectedRecords:
                // A record the bursting index already marked passes without evaluation; only
                // unmarked ones are evaluated.
                newValue = dataFilter.isRecordInFilterInternal(batchN, batchRecN);
                if (newValue == false)
                    newValue = evaluateToBoolean(selectFormula, workingRecord);
                break;
            case DoNotEvaluateSelection:
                newValue = dataFilter.isRecordInFilterInternal(batchN, batchRecN);
                break;
        }
        return newValue;
    }


    private static boolean evaluateToBoolean(FormulaFieldBase selectFormula, WorkingRecord workingRecord) throws SavedDataException
    {
        //Shared code to evaluate a boolean formula; skipped formulas evaluate to true
        boolean newValue = true;
        // A missing or skipped formula selects every record; evaluation failures are rethrown as
        // SavedDataException.
        if (!FormulaUtils.skipEvaluation(selectFormula))
        {
            try
            {
                newValue = selectFormula.evaluateToBoolean(workingRecord);
            }
            catch (CrystalException ce)
            {
                throw new SavedDataException(null, ce);
            }
        }
        return newValue;
    }

    /**
     * Applies only the saved data selection, using the filter bits and mode prepared by the
     * bursting index, and gathers record alerts for selected records while alerts are being
     * rebuilt.
     */
    public boolean processRow2(WorkingRecord workingRecord, int batchN, int batchRecN) throws SavedDataException
    {
        ContextDefinition cd = processingState.getContextDefinition();

        //Evaluate the saved data selection on the record
        boolean newValue = true;
        FormulaFieldBase selectFormula = cd.getSavedDataSelection();
        // In modes other than EvaluateAllRecords this reads the filter bits, so a filter must
        // exist.
        newValue = filterRecord(recordFilter, evaluateSelectionType, selectFormula, workingRecord, batchN, batchRecN);

        if (newValue && !validTriggeredAlertInfos) evaluateRecordAlerts(workingRecord);

        return newValue;
    }

    public void setProcessingState(ContextProcessingState newState)
    {
        processingState = newState;
    }

    //
    // Evaluates the recurring formulas as needed and returns whether the record passes the selection
    //
    public boolean processRow(WorkingRecord workingRecord, int batchN, int batchRecN) throws SavedDataException
    {
        // Recurring formulas are computed before selection so selection formulas that refer to
        // them see this record's values.
        if (!validRecurringFormulas)
        {
            evaluateRecurringFormulas(workingRecord);
        }

        return evaluateSelectionFormulas(workingRecord, batchN, batchRecN);
    }

    /**
     * Attaches the constant record and, when stored recurring values are valid, copies each
     * recurring formula's value from the formula batch; otherwise the working record has no
     * recurring values until evaluateRecurringFormulas runs.
     */
    private void setFormulaValuesToWorkingRecord(WorkingRecord workingRecord, int batchN, int batchRecord) throws SavedDataException
    {
        workingRecord.setConstantValues(constantValues);
        //Populate recurring formula values, if they exist
        if ( validRecurringFormulas  && formulaBatches != null)
        {
            Set<FormulaFieldBase> recurringFormulaFields = processingState.getRecurringFormulaFields();
            if (!recurringFormulaFields.isEmpty())
            {
                // Passing null makes the formula batches return a new Record for this position.
                Record formulaRec = formulaBatches.getRecord(batchN, batchRecord, null);
                ContextFieldOffsetManager offsetMgr = processingState.getFieldOffsetManager();
                for(FormulaFieldBase field: recurringFormulaFields)
                {
                    workingRecord.setFormulaValue( field,
                               formulaRec.getFieldData( offsetMgr.getRecurringFormulaOffsetItem(field) ) );
                }
            }
        }
    }

    // Evaluates the selection formulas while the filter is invalid, otherwise returns the result of the recordFilter
    //<returns>whether the record is selected</returns>
    boolean evaluateSelectionFormulas(WorkingRecord workingRecord, int batchN, int batchRecN)
    throws SavedDataException
    {
        boolean newValue = false;
        // While the filter is being built the formulas are evaluated; once it is valid the filter
        // answers, and no filter means every record is selected.
        if (! validFilter)
        {
            newValue = evaluateSelectionFormulas(recordFilter, evaluateSelectionType, workingRecord, batchN, batchRecN);
        }
        else
        {
            newValue = true;
            if (recordFilter != null)
                newValue = recordFilter.isRecordInFilter(batchN, batchRecN);
        }
        return newValue;
    }

    /**
     * Record selection runs first, the view-time selection only if it passed, and the unspecified
     * value groups only if both passed; the saved data selection is not applied here.
     */
    private boolean evaluateSelectionFormulas(
                        DataFilter dataFilter,
                        BurstingIndexExpressionBuilderBase.EvaluateSelectionType evaluateSelectionType,
                        WorkingRecord workingRecord,
                        int batchN,
                        int batchRecN)
    throws SavedDataException
    {
        boolean newValue = false;
        
        ContextDefinition cd = processingState.getContextDefinition();
        FormulaFieldBase selectFormula = cd.getRecordSelection();
        newValue = filterRecord(dataFilter, evaluateSelectionType, selectFormula, workingRecord, batchN, batchRecN);
        if (newValue)
        {
            //evaluate the view time selection as well
            selectFormula = cd.getViewTimeRecordSelection();
            newValue = filterRecord(dataFilter, evaluateSelectionType, selectFormula, workingRecord, batchN, batchRecN);
        }

        //now check the groups whose unspecified values are filtered
        if ( newValue )
         {
          // Any group that rejects the record's unspecified value deselects it, and the loop stops
          // at the first such group.
          for ( Group g : processingState.getUnspecifiedValueGroups() )
          {
            if ( !g.getGroupOptions().filterUnspecifiedValues(workingRecord) )
            {
              newValue = false;
              break;
            }
          }
         }
         return newValue;
    }


    //
    // Updates formula batches, totaller and filter with the processed record
    //
    public void update(IRow row, boolean newValue, int batchN, int batchRecN) throws SavedDataException
    {
        if (!validRecurringFormulas)   // the case where the rows are being fed in.
        {
            // Appends this record's recurring values to batch batchN, so records must arrive in
            // batch and record order, one update per record.
            addFormulaRecord(row, batchN);
        }

        // if this record qualifies, apply select distinct records locally as needed
        if(newValue && processingState.needSelectDistinctRecordsLocally())
            newValue = handleSelectDistinctRecords (batchN, batchRecN);

        // update the totaller as needed
        if (!validTotaller && newValue == true) {
            // A record still selected after the local select distinct check is fed to the
            // totaller; updateTotaller also stores its original order group indexes.
            try {
                updateTotaller(row, batchN, batchRecN);
            } catch (TotallerException e) {
                logger.error("failed to update the totaller");
                throw new SavedDataException(null, e);
            }
        }

        if (! validFilter)
        {
            // After the constructor or handleStateChanges, an invalid filter always comes with a
            // new filter object; bits are set or cleared only when they differ from the decision,
            // so a duplicate rejected by select distinct ends up deselected.
            if ( newValue && ! recordFilter.isRecordInFilterInternal(batchN, batchRecN))
            {
                this.recordFilter.add(batchN, batchRecN);
            }
            else if ( !newValue && recordFilter.isRecordInFilterInternal(batchN, batchRecN))
            {
                recordFilter.clear(batchN, batchRecN);
            }
        }
    }

    private void addFormulaRecord(IRow row, int batchN) throws SavedDataException
    {
        //Always go to appropriate batch, and add record (cannot skip over empty batches)
        formulaBatches.addNewRecordToBatch(batchN);


        //Now set the recurring formula values only
        for( IFormulaField field : getContextDefinition().getFormulaFields())
        {
            // Only recurring formulas are stored per record; constant ones live in the constant
            // record.
            if(!field.isRecurringField())
                continue;

            FieldOffsetItem foi = processingState.getFieldOffsetManager().getRecurringFormulaOffsetItem(field);

            try
            {
                // The value is read from the row, which is the working record where
                // evaluateRecurringFormulas stored it.
                formulaBatches.setLastRecordFieldData(foi, row.getValue(field));
            }
            catch(CrystalException e)
            {
                logger.error("failed to find formula value: " + field.getFullName());
                // A SavedDataException passes through as it is; any other failure is wrapped in
                // one.
                if(e instanceof SavedDataException)
                    throw ((SavedDataException)e);
                else
                    throw new SavedDataException(null, e);
            }
        }
    }


    /**
     * Rows are keyed by absolute record number; each new FormulaRecord shares the current field
     * sets and constant record, and gets a formula record only when formula batches exist.
     */
    public IRow getFormulaRow(int recordN) throws SavedDataException
    {
        if(rowCache == null) initializeRowCache();

        IRow row = rowCache.get(recordN);
        if(row != null) return row;

        FormulaRecord fr = new FormulaRecord(processingState.getRecurringFormulaFields(),
                                        processingState.getConstantFormulaFields(),
                                        constantValueFieldsSet
                                        );
        fr.setConstantFormulas(constantValues);

        if (formulaBatches != null)
        {
            ContextFieldOffsetManager offsetMgr = processingState.getFieldOffsetManager();
            fr.setOffsetManager(offsetMgr);
            Record formulaSubRecord = formulaBatches.getRecord(recordN, fr.getRecord());
            fr.setRecord( formulaSubRecord );
        }

        // The cached row stays until one of the invalidate methods clears the cache, so changes to
        // formula values must go through them.
        rowCache.put(recordN, fr);

        return fr;
    }

    public IRow getConstantRecord()
    {
        // Callers may use this only while constant formulas are valid; otherwise the record may be
        // missing or incomplete.
        assert (this.validConstantFormulas);
        return constantValues;
    }

    //
    // Fetches the formula row using batch and record n
    //
    private IRow getFormulaRow(int batchN, int batchRecN) throws SavedDataException
    {
        // Converts the batch position to an absolute record number so the row cache is shared with
        // the absolute-number overload; this needs formula batches.
        return getFormulaRow(formulaBatches.getAbsoluteRecordNumber(batchN, batchRecN));
    }

    public GroupPath fetchGroupPath(Context context) throws TotallerException
    {
        assert isValid();
        // The context resolves its own path within the totaller; a null path is reported as an
        // invalid group path rather than returned.
        GroupPath groupPath = context.getGroupPath(totaller);
        if (groupPath == null)
            throw new TotallerException(
                "JRC00005393",
                null,
                TotallerResources.getFactory(),
                "InvalidGroupPath",
                "null");
        return groupPath;
    }

    ITotallerNode fetchTotallerNode(GroupPath groupPath) throws TotallerException
    {
        return totaller.fetchTotallerNode(groupPath);
    }

    /**
     * Answers false instead of throwing when the totaller is missing or not finalized, or when the
     * context has no path in it.
     */
    public boolean isContextValid(Context context)
    {
        if ( !validTotaller || totaller == null )
            return false;

        if ( context.getGroupPath(totaller) == null )
            return false;

        return true;
    }

    /**
     * recordN is in context order: it is translated to an absolute record to fetch the database
     * and formula rows, while the untranslated number goes to GroupNameRow for advanced summary
     * lookups in the totaller.
     */
    public FormulaValue fetchGroupName(int groupLevel,int recordN, IGroupOptions groupOptions, boolean printingTime) throws TotallerException
    {
        assert isValid();

        try
        {
            // Find the group name(IFormulaField)
            IFormulaField groupNameFormula = FormulaUtils.getFormulaToEvaluate(groupOptions.getGroupNameField().getGroupNameFormula());

            int translatedRec = this.translateRecordN(recordN);
            //gets a row with internal data
            IRow databaseRow = savedData.getRow(null, translatedRec);
            IRow formulaRow  = getFormulaRow(translatedRec);
            GroupNameRow groupNameRow = new GroupNameRow( recordN,
                                            /*record*/databaseRow,
                                            formulaRow,
                                            processingState.getGlobalFormulaState(),
                                            groupNameFormula);

            // The null-to-default options of the context decide how null field values turn into
            // group names.
            ContextProcessingOptions contextDefinition = getContextDefinition().getProcessingOptions();

            return FetchGroupNameHelper.DetermineGroupNameValue(
                    groupNameRow,
                    groupOptions,
                    printingTime,
                    contextDefinition.getConvertDatabaseNullToDefaultOption(),
                    contextDefinition.getConvertOtherNullsToDefaultOption()
                    );
        }
        catch (SavedDataException sde)
        {
            logger.error("failed to create a WorkingRecord");
            throw new TotallerException(null, sde);
        }
    }

    public FormulaValue fetchGroupConditionValue(int recordN, IGroupOptions groupOptions, boolean printingTime) throws TotallerException
    {
        assert isValid();
        try
        {
            // Find the group name(IFormulaField)
            IFormulaField groupNameFormula = FormulaUtils.getFormulaToEvaluate(groupOptions.getGroupNameField().getGroupNameFormula());
            int translatedRecord = this.translateRecordN(recordN);
            //gets a row with internal data
            IRow databaseRow = savedData.getRow(null, translatedRecord);
            IRow formulaRow  = getFormulaRow(translatedRecord);
            // -1 is passed as the record number, so this row is not meant to serve advanced
            // summaries.
            GroupNameRow groupNameRow = new GroupNameRow( -1,
                                        /*record*/databaseRow,
                                        formulaRow,
                                        processingState.getGlobalFormulaState(),
                                        groupNameFormula);

            ContextProcessingOptions cpo = getContextDefinition().getProcessingOptions();
            return FetchGroupNameHelper.DetermineGroupConditionValue(
                groupNameRow,
                groupOptions,
                printingTime,
                cpo.getConvertDatabaseNullToDefaultOption(),
                cpo.getConvertOtherNullsToDefaultOption()
                );
        }
        catch (SavedDataException sde)
        {
            logger.error("failed to create a WorkingRecord");
            throw new TotallerException(null, sde);
        }
    }

    //
    // Returns true only when all elements of the view are valid
    //
    public boolean isValid()
    {
        // A view is usable for reading only when every part is complete, which
        // finishedAddingRecords or load establishes.
        return  validRecurringFormulas && validConstantFormulas && validFilter &&
                validTotaller && validSorting && validTriggeredAlertInfos ;
    }


    //
    // Handles deferred building of the filter index
    //
    private void buildRecordFilterIndex() throws SavedDataException
    {
        // The index can only be built from a complete filter, and it reads the current batch views
        // to find per-batch counts.
        assert recordFilter.isComplete() ;
        if (logger.isInfoEnabled())
            logger.info("Build RecordFilter Index");
        recordFilterIndex = DataFilterIndex.create(recordFilter, batchViews);
    }
    // <summary>
    // Finalizes formula batches, filter, batch sort indexes and totaller after all records were added
    // </summary>
    //
    public void finishedAddingRecords() throws SavedDataException
    {
        // Parts are finalized in dependency order: formula batches, filter, batch sort orders,
        // totaller, then alerts.
        if (!validRecurringFormulas)
        {
            formulaBatches.finishedAddingRecords();
            validRecurringFormulas = true;

            //See if the row streaming actually provided all batches we know about.
            if (formulaBatches.getBatchCount() != savedData.getNBatches())
                throw new IllegalStateException("InvalidFormulaData");
        }
        if (!validFilter)
        {
            validFilter = true;
            if (recordFilter != null)
                recordFilter.setComplete();

            // The select distinct sorter is only needed while records arrive, so its state is
            // released once the filter is complete.
            if(selectDistinctSorter != null)
                selectDistinctSorter.clear();
        }
        if (!validSorting)
        {
            // Per-batch sort orders are built here, after formula values and the filter are final,
            // because sorting may read formula values.
            createBatchViews();  /// sort index is being built here.
            validSorting = true;
        }
        if (!validTotaller)
        {
            try{
                // The totaller is told that input has ended and then converted to its spilled,
                // temp-file backed form, which replaces the in-memory one.
                totaller.noMoreRecords();
                IWorkerProgress progressListener = this.processingState.getWorkerProgress();
                totaller = TotallerFactory.ConvertToSpilledTotaller(totaller, tempFileMgr, progressListener);
                validTotaller = true;
            }
            catch(TotallerException te)
            {
                logger.error("failed to finalize the totaller");
                throw new SavedDataException(null, te);
            }
        }

        // Alerts gathered during the pass now count as complete; the bursting index needs no
        // further application to this filter.
        validTriggeredAlertInfos = true;

        this.needToUpdateFilterUsingBurstingIndex = false;
    }

    // <summary>
    // Return whether there are record sort fields
    // </summary>
    //
    private boolean hasSort()
    {
        // Sort fields come from getRecordSortInfo, so this also requires valid constant formulas.
        List<SortFieldInfo> sortFields = getRecordSortInfo().getSortFieldInfos();
        if ( sortFields.size() > 0 ) return true;

        return false;
    }

    boolean hasSortIndex()
    {
        if (sortIndex == null ) return false;
        return true;
    }

    // <summary>
    // Returns the absolute record number for a filtered record number.
    // </summary>
    //
    private int getAbsoluteRecordN(int contextOrderRecord) throws SavedDataException
    {
        //Build the filter index if the filter is complete
        if (this.recordFilterIndex == null &&
            recordFilter != null && recordFilter.isComplete())
        {
            // The index is built on first use once the filter is complete; before that, lookups
            // walk the batch views.
            this.buildRecordFilterIndex();
        }

        if (recordFilterIndex != null)
            return recordFilterIndex.getAbsoluteRecordNumber(contextOrderRecord);
        else
            return getAbsoluteRecordN0(contextOrderRecord);
    }

    // Converts a filtered record number to an absolute record number by walking the batch views.
    private int getAbsoluteRecordN0(int contextOrderRecord) throws SavedDataException
    {
        // Without a filter, context order and absolute numbering coincide before sorting.
        if (recordFilter == null)
            return contextOrderRecord;

        int totalFilteredSoFar = 0;           //number of filtered records in the batches before the current one
        int recordN = contextOrderRecord;    //The position of the record within a batch
        int batchOffset = 0;                  // The number of records in the batches before the current one

        int nBatches = batchViews.size();
        if (nBatches == 0) return contextOrderRecord;
        BatchView currentBatch;
        int nBatch;

        // Finds the batch that holds the requested filtered record: with filtered counts 3 and 5
        // in batches of 10 records, record 4 skips batch 0 (3 selected, offset 10), lands in batch
        // 1 at filtered position 1, and resolves to the filter's absolute position for batch 1,
        // record 1, plus 10.
        for (nBatch = 0; nBatch < nBatches; nBatch++)
        {
            currentBatch = batchViews.get(nBatch);
            if (totalFilteredSoFar + currentBatch.getNFilteredRecords() > contextOrderRecord )
            {
                recordN -= totalFilteredSoFar;
                break;
            }

            totalFilteredSoFar += currentBatch.getNFilteredRecords();
            batchOffset += currentBatch.getNRecordsInBatch();
        }

        // A number beyond the last selected record matches no batch and is rejected.
        if (nBatch >= nBatches)
            throw new SavedDataException("JRC00003540", null, SavedDataResources.getFactory(), "InvalidRecordNumber", new Integer(contextOrderRecord));

        return recordFilter.getAbsoluteRecordN(nBatch, recordN ) + batchOffset;
    }

    // <summary>
    // Takes a record number in context order and converts it to an absolute record number
    //
    // May require building more of the sort index
    // </summary>
    //
    public int translateRecordN(int contextRecN) throws SavedDataException
    {
        // Negative numbers and numbers at or beyond getNRows are rejected before any index work.
        if (contextRecN < 0 )
            throw new InvalidParameterException();

        int savedDataN = contextRecN;

        int maxNRecords = getNRows();

        if (contextRecN >= maxNRecords)
            throw new SavedDataException("JRC00003541", null, SavedDataResources.getFactory(), "InvalidRecordNumber", Integer.valueOf(contextRecN));

        // if is pre-sorted, the sortIndex is not needed
        if (isPreSorted() ) return getAbsoluteRecordN(savedDataN);


        if (sortIndex == null)
        {
            // The first unsorted lookup creates the merged index and the heap of batch views it is
            // built from.
            initSortIndex();
        }

        // build the sortIndex on demand.
        if (contextRecN >= sortIndex.getNIndexItems())
        {
            // Positions at or beyond the indexed count extend the index to this position plus the
            // lookahead.
            buildSortIndex(contextRecN, maxNRecords);
        }
        // The sorted position gives a batch and record-in-batch; adding the batch's start gives
        // the absolute number, so batch 2 starting at 200 with record 7 yields 207.
        RecordPosition sortedRecordPosition = sortIndex.getSortedPosition(savedDataN);

        BatchView sortedBatch = batchViews.get(sortedRecordPosition.batchNum);

        savedDataN = sortedBatch.getBatchStartRecord() +
                     sortedRecordPosition.batchRecNum;

        return savedDataN;
    }

    // builds the sort index of a single batch
    private void buildBatchSortIndex(BatchView batchView) throws SavedDataException
    {
        // The batch sorter orders the records of one batch by the current record sort info and
        // stores that order on the batch view.
        RecordSorter sorter = RecordSorter.getBatchSorter(this, batchView, getRecordSortInfo());
        sorter.buildBatchSortIndex();
    }

    // <summary>
    // Creates the sort index and the heap of batch views used to merge the sorted batches
    // </summary>
    //
    private void initSortIndex() throws SavedDataException
    {
        // The heap must not already exist; invalidateSorting clears it before the index is
        // rebuilt.
        assert sortedBatchViews == null;
        createSortIndex();

        //First, create new temporary sorter
        sortedBatchViews = new BatchViewHeap(batchViews.size(), getRecordSortInfo(), this);

        //Reset all Views,  and initialize the heapSort queue
        for (BatchView batchView: batchViews)
        {
            batchView.reset();  // reset the current record for each batch sort index
            // Only batches with selected records join the heap; each is advanced to its first
            // record so the heap compares real records.
            if (batchView.getNFilteredRecords() > 0)
            {
                batchView.next();  //.next() will move to the first record in the batch
                sortedBatchViews.add(batchView);
            }
        }
    }

    // <summary>
    // Builds the sort index up to the given record, plus a lookahead.
    // </summary>
    //
    private void buildSortIndex(int recordN, int nTotalFilteredRecords) throws SavedDataException
    {
        // Extends the persistent index using the persistent heap, so each call continues where the
        // previous one stopped.
        BuildSortIndex(sortIndex, sortedBatchViews, recordN, nTotalFilteredRecords);
    }
    
    //For internal & caching use
    private static void BuildSortIndex(SortIndex sortIndex, Queue<BatchView> sortedBatchViews, int recordN, int nTotalFilteredRecords) throws SavedDataException
    {
        if (logger.isInfoEnabled())
            logger.info("Build sort index, RecordN: " + recordN + ", TotalFilteredRecords" + nTotalFilteredRecords);
        BatchView batchView;
        int oldNIndexItems = 0;

        // position of the last indexed record
        int batchNum = 0;
        int batchRecNum = 0;
        // the real limit for building sort index
        int limit = (recordN + SORT_INDEX_LOOKAHEAD < nTotalFilteredRecords) ?
                        recordN + SORT_INDEX_LOOKAHEAD :
                        nTotalFilteredRecords - 1;

        // Building starts at the current item count, so a repeated call only appends positions
        // that are still missing.
        oldNIndexItems = sortIndex.getNIndexItems();

        // Each pass moves the smallest current record among all batches into the index, advances
        // that batch and reinserts it unless the batch is exhausted; this is a k-way merge of
        // already sorted batches.
        while( oldNIndexItems <= limit)
        {
            // Needing more positions after every batch was exhausted means the requested record is
            // beyond what can be indexed.
            if (sortIndex.isIndexFinished()) {
                // all the records are indexed already.
                throw new SavedDataException(
                    "JRC00002045",
                    "",
                    SavedDataResources.getFactory(),
                    "SortOrderDoesNotIncludeRecordNumber",
                    Integer.valueOf(limit));
            }

            // fetch the top Batch view item,
            batchView = sortedBatchViews.poll();

            batchNum = batchView.getBatchNumber();
            batchRecNum = batchView.getCurrentRecNumber();

            // insert an index for the current record into the sort index
            sortIndex.addIndex(batchNum, batchRecNum);

            batchView.next();

            // put the view back unless its batch is exhausted
            if (!batchView.endOfBatch())
            {
                sortedBatchViews.add(batchView);
            }

            // the queue is empty, notify the sortIndex
            if(sortedBatchViews.size() == 0) sortIndex.setIndexFinished(); 
            // The index is marked finished as soon as the heap empties, so any later request past
            // the end fails at the check above.
            oldNIndexItems++;
        }
    

        // just a sanity asserts to check that the sort index build is working
        assert validateRecordPos(sortIndex, batchNum, batchRecNum, limit);
    }

    //See if correct record was hit...
    private static boolean validateRecordPos(SortIndex index, int constrainedBatchN, int constrainedBatchRecN, int limit) throws SavedDataException
    {
        // The record added last must sit at position limit; this is checked only when assertions
        // are enabled.
        RecordPosition recPos = index.getSortedPosition(limit);
        return (constrainedBatchN == recPos.batchNum &&
            constrainedBatchRecN == recPos.batchRecNum);
    }

    /**
     * Releases the sort index, formula batches, totaller, constant record and filter, then drops
     * references so the view cannot be used again.
     */
    public void dispose()
    {
        if (sortIndex != null)
            sortIndex.dispose();

        if (formulaBatches != null)
            formulaBatches.dispose();

        if (totaller != null)
            totaller.dispose();

        if (constantValues != null)
            constantValues.dispose();
        constantValueFieldsSet = null;

        if ( recordFilter != null)
        {
            recordFilter.dispose();
            recordFilter = null;
            recordFilterIndex = null;
        }
        savedData = null;

        if (sortedBatchViews != null)
        {
            sortedBatchViews.clear();
            sortedBatchViews  = null;
        }

        batchViews.clear();
        batchViews =null;

        processingState = null;

        rowCache = null;

        if (unfilteredSortIndexCache != null) {
            unfilteredSortIndexCache = null;
        }
        if (filterWithoutSavedDataSelectionCache != null) {
            filterWithoutSavedDataSelectionCache = null;
        }
        if (sortIndexWithoutSavedDataSelectionCache != null) {
            sortIndexWithoutSavedDataSelectionCache = null;
        }

    }

    public void store(ReportArchive archive) throws SaveLoadException , SavedDataException
    {
        // A totaller that only provides nodes is first converted into a spilled totaller, so the
        // saved state holds a complete totaller.
        if (totaller instanceof IRecordProvider.ITotallerNodeProvider) {
            buildV13TotallerFromExternalData((IRecordProvider.ITotallerNodeProvider) totaller);
            validTotaller = true;
        }
        // Make sure indexes are complete
        finalizeBeforeSaving();

        // The header records which optional parts follow and how many batch views and alerts
        // follow; load reads the four flags and two counts in exactly this order.
        archive.startBlock(3600, 3072, 4);

        boolean hasRecFilter = recordFilter != null;
        archive.storeBoolean(hasRecFilter);
        boolean hasSortIndex = sortIndex != null;
        archive.storeBoolean(hasSortIndex);
        boolean hasFormulaBatches = formulaBatches != null;
        archive.storeBoolean(hasFormulaBatches);
        boolean hasConstantValues = constantValues != null;
        archive.storeBoolean(hasConstantValues);
        archive.storeInt32(batchViews.size());
        archive.storeInt32(triggeredAlertInfos.size());

        archive.endBlock();

        try
        {
            IWorkerProgress progressListener = this.processingState.getWorkerProgress();
            BDPPmtFileHolder pmtFileHolder = pmtFileMgr.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.Totaller);
            // SaveIn writes the totaller and returns the totaller this view keeps using
            // afterwards.
            totaller = TotallerFactory.SaveIn(totaller, tempFileMgr, pmtFileHolder, archive, progressListener);

            if (hasRecFilter)
            {
                BDPPmtFileHolder pmtFileHolderFilter = pmtFileMgr.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.RecordFilter);
                recordFilter.store(pmtFileHolderFilter, archive);
            }
            if (hasSortIndex)
            {
                sortIndex.store(pmtFileMgr, archive);
            }
            if (hasFormulaBatches)
            {
                formulaBatches.store(pmtFileMgr, archive);
            }
            if (hasConstantValues)
            {
                BDPPmtFileHolder pmtFileHolderConstant = pmtFileMgr.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ConstantFormulaRecords);
                constantValues.store(pmtFileHolderConstant, archive, this.getContextDefinition());
                // The constant formula state snapshot is stored right after the constant record,
                // matching the order load reads them.
                constantFormulaState.store(archive);
            }
        }
        catch(IOException ioe)
        {
            throw new SaveLoadException("JRC00003542", null, ioe);
        }
        catch(CrystalException e)
        {
            if (e instanceof SaveLoadException)
                throw (SaveLoadException)e;
            else
                throw new SaveLoadException(null, e);
        }

        //Save per batch info
        for(BatchView bv: this.batchViews)
        {
            // Batch views and then alerts are written in the counts announced in the header, so
            // load can read them in fixed-length loops.
            bv.store(archive);
        }
        //save triggered alerts
        for(TriggeredAlertInfo info : triggeredAlertInfos.values())
        {
            info.store(archive);
        }
        
        // A closing empty block ends this view's section; load checks it the same way.
        archive.startBlock(3601, 3072, 0);
        archive.endBlock();
        
    }

    // <summary>
    // Creates a data view and loads its state from the reader.
    // </summary>
    public static DataView Load(
                        ContextProcessingState procState,
                        ISavedData savedData,
                        TempFileManager2 tempFileManager,
                        int tempFileKey,
                        BDPPmtFileManager bdpPmtFileManager,
                        RecordReader reader)
    throws SaveLoadException
    {
        // The private constructor skips the creation steps of the public one; processingState and
        // savedData are set directly because load needs them.
        DataView dataView = new DataView(tempFileManager, tempFileKey, bdpPmtFileManager);
        dataView.processingState = procState;
        dataView.savedData = savedData;
        dataView.load(reader);

        return dataView;
    }

    private void load(RecordReader reader)  throws SaveLoadException
    {
        // Reads the header written by store: four presence flags followed by the batch view and
        // alert counts.
        reader.startBlock(3600, 3072, 3601);

        boolean hasRecordFilter = reader.loadBoolean();
        boolean hasSortIndex = reader.loadBoolean();
        boolean hasFormulaBatches = reader.loadBoolean();
        boolean hasConstantValues = reader.loadBoolean();
        int batches = reader.loadInt32();
        int triggeredAlerts = reader.loadInt32();

        reader.endBlock();

        try
        {
            IWorkerProgress progressListener = this.processingState.getWorkerProgress();
            BDPPmtFileHolder pmtFileHolder = pmtFileMgr.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.Totaller);
            // The totaller is always loaded and counts as valid, since store always writes one.
            this.totaller = TotallerFactory.Load(processingState.getTotallerInfo(), this, tempFileMgr, pmtFileHolder, reader, progressListener);
            this.validTotaller = true;

            if (hasRecordFilter)
            {
                BDPPmtFileHolder pmtFileHolderFilter = pmtFileMgr.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.RecordFilter);

                recordFilter = DataFilter.Load(pmtFileHolderFilter, reader);
            }
            // Each part absent from the archive stays null while its flag is still set valid; a
            // null filter means every record is selected.
            this.validFilter = true;
            this.needToUpdateFilterUsingBurstingIndex = false;

            if (hasSortIndex)
            {
                createSortIndex();
                // The sort index is created empty and then filled from the stored files.
                sortIndex.load(pmtFileMgr, reader, progressListener);
            }
            this.validSorting = true;

            if (hasFormulaBatches)
            {
                createFormulaBatches();
                formulaBatches.load(pmtFileMgr, reader, progressListener);
            }
            this.validRecurringFormulas = true;

            if (hasConstantValues)
            {
                BDPPmtFileHolder pmtFileHolderConstant = pmtFileMgr.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ConstantFormulaRecords);
                createConstantRecord();
                // The constant record is recreated and its formula values loaded, then it takes
                // the current constant value fields and the stored formula state snapshot.
                constantValues.load(pmtFileHolderConstant, reader, getContextDefinition());
                // set the constant value fields of the context definition
                constantValues.setConstantValueFields(processingState.getContextDefinition().getConstantValueFields());
                // Restore the constant formula state
                constantFormulaState = GlobalFormulaState.Snapshot.Load(reader);
            }
            this.validConstantFormulas =true;
        }
        catch(CrystalException e)
        {
            if (e instanceof SaveLoadException)
                throw (SaveLoadException)e;
            else
                throw new SaveLoadException(null, e);
        }

        for (int i = 0; i < batches; i++)
        {
            // Batch views are appended in stored order, so batch numbers match the saved batches.
            BatchView newView = BatchView.Load(reader);
            batchViews.add(newView);
        }
        //Similarly, reload the list of triggered alert infos (if any)
        for (int alertN = 0; alertN < triggeredAlerts; ++alertN)
        {
            TriggeredAlertInfo info = TriggeredAlertInfo.Load(reader);
            triggeredAlertInfos.put(info.getName(), info);
        }
        validTriggeredAlertInfos = true;

        // Rebuilt because the containment set itself is not stored.
        buildConstantValueFieldSet();  //Set's internal map of values for containment tests

        reader.startBlock(3601, 3072, 3601);
        reader.endBlock();
    }



    //
    // Fetch the totaller node for the context
    //
    public IContextNode getContextNode(Context context) throws SavedDataException
    {

        // Path and node lookups fail with totaller exceptions, which are rewrapped as
        // SavedDataException.
        ITotallerNode node = null;
        GroupPath allGroups;
        try {
            allGroups = fetchGroupPath(context);

            if (allGroups != null)
                node = totaller.fetchTotallerNode(allGroups);
            return node;
        } catch (CrystalException e) {
            throw new SavedDataException(null, e);
        }
    }

    /**
     * Returns null when the context's path has no totaller node.
     */
    public IHierarchyInfo getHierarchyInfo(Context context)
    throws SavedDataException
    {
        try {
        ITotallerNode node = null;
    GroupPath allGroups = fetchGroupPath(context);

    if (allGroups != null)
      node = totaller.fetchTotallerNode(allGroups);
            if (node == null) return null;
            return node.getHierarchyInfo();
        }
        catch (CrystalException e)
        {
            throw new SavedDataException(null, e);
        }
    }

    private SortDirection getSortDirection(Group group)
    {
        // The group sort order formula is evaluated against the constant record, so valid constant
        // formulas are required.
        return SortInfoBuilder.getSortDirection(group.getGroupOptions().getGroupSortOrderFormula(), getConstantRecord());
    }

    private void finalizeGroupSortOrder()
    {
        // One direction per group in group order is pushed into the processing state for the
        // totaller to use.
        List<Group> groups = processingState.getContextDefinition().getGroups();
        List<SortDirection> sortDirs = new ArrayList<SortDirection>();

        for (Group g : groups)
        {
            sortDirs.add(getSortDirection(g));
        }

        processingState.updateGroupSortDirections(sortDirs);
    }

    private CrystalValue getTopNFormulaValue (Group group)
    {
        // The TopN formula is evaluated against the constant record, just like the sort direction.
        return SortInfoBuilder.getTopNFormulaValue(group.getGroupOptions().getTopNInfo(), getConstantRecord());

    }

    private void finalizeTopNSorting() throws SavedDataException
    {
        // One TopN value per group, in group order; each must be a NumberValue.
        List<Group> groups = processingState.getContextDefinition().getGroups();
        List<NumberValue> topNFmlValues = new ArrayList<NumberValue>();

        for (Group g : groups)
        {
            topNFmlValues.add((NumberValue)getTopNFormulaValue(g));
        }
        processingState.updateTopNFormulaValues(topNFmlValues);
    }

    private void checkGroupSortFormulas() throws SavedDataException
    {
        List<Group> groups = processingState.getContextDefinition().getGroups();

        for (Group g : groups)
        {
            //get the group sort direction to make sure the formula is valid
            getSortDirection(g);

            //get the top n formula value to make sure the formula is valid
            getTopNFormulaValue(g);
        }
    }

    /**
     * Returns true when the totaller is already valid, when the data source supplies a loader, or
     * when there are no rows; otherwise or on failure it returns false and the caller rebuilds the
     * totaller from saved data.
     */
    private boolean buildTotallerFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo)
    {
        if (validTotaller == false)
        {
            try
            {
                if (dataSourceInfo.totallerLoader != null)
                {
                    DataView dataView = this;
                    IWorkerProgress progressListener = this.processingState.getWorkerProgress();
                    IExternalSavedDataInfo.IExternalTotaller externalTotaller = TotallerFactory.NewTotallerForLoading(
                            processingState.getTotallerInfo(), dataView, tempFileMgr, progressListener);
                    // The loader fills a new loading totaller, which then replaces the current one
                    // and counts as valid.
                    dataSourceInfo.totallerLoader.load(externalTotaller);
                    invalidateTotaller();
                    this.totaller = (ITotaller) externalTotaller;
                    validTotaller = true;
                    return true;
                }
                else if (getNRows() <= 0)
                {
                    return true;
                }
                return false;
            }
            catch (TotallerException e)
            {
                return false;
            }
            catch (SaveLoadException e)
            {
                return false;
            }
        }

        return true;
    }

    //
    // Builds the totaller from the record provider, either from its totaller adapter or from its totaller nodes
    //
    private boolean buildTotallerFromExternalData(SharedObject<IRecordProvider> recProvider) throws SaveLoadException
    {
        // Tries the provider's totaller adapter first; when it yields nothing or throws, the
        // provider's totaller nodes are used instead.
        IRecordProvider recordProvider = recProvider.get();

        if (validTotaller == false)
        {
            try
            {
                Object totaller = recordProvider.getTotallerAdapter(this, processingState.getTotallerInfo(), recProvider);
                if (totaller != null)
                {
                    // The adapter becomes owned by this view, so the old totaller is disposed
                    // before it is replaced.
                    invalidateTotaller();
                    //we own this object
                    this.totaller = (ITotaller) totaller;
                    validTotaller = true;
                    return true;
                }
            }
            catch (Exception e)
            {
                //Do nothing
            }

            return buildV13TotallerFromExternalData(recordProvider.getTotallerNodeProvider());
        }

        return true;
    }

    /**
     * Builds a spilled totaller from the provider's nodes; with no provider, an empty view still
     * succeeds. validTotaller is not changed here, which store sets itself after calling this.
     */
    private boolean buildV13TotallerFromExternalData(IRecordProvider.ITotallerNodeProvider totallerNodeProvider) throws SaveLoadException {
        try
        {
            if (totallerNodeProvider != null)
            {
                DataView dataView = this;
                IWorkerProgress progressListener = this.processingState.getWorkerProgress();
                SpilledTotaller spilledTotaller = TotallerFactory.NewTotallerFromExternalData(
                        processingState.getTotallerInfo(), dataView,
                        tempFileMgr, totallerNodeProvider, progressListener);
                invalidateTotaller();
                this.totaller = spilledTotaller;
                return true;
            }
            else if (getNRows() <= 0)
            {
                return true;
            }
        }
        catch (TotallerException e)
        {
            //Ignore
        }
        return false;
    }

    private void buildDataFilterFromExternalData(SharedObject<IRecordProvider> recProvider) throws CrystalException
    {
        if (reportLoadingSavingLogger.isInfoEnabled())
            reportLoadingSavingLogger.info("Start Building Filter");

        int recordCount = 0;
        int filteredCount = 0;

        // When the provider's records are not already filtered, a filter is rebuilt from its
        // per-record stream; otherwise there is no filter and all records are selected.
        if (!recProvider.get().getMetaInfo().blRecordFiltered)
        {
            createRecordFilter(true);

            if(recordFilter != null)
            {
                IRecordProvider.IDataFilterProvider filterProvider = recProvider.get().getDataFilterProvider();

                int batchNum = -1;
                int maxRecInBatch = -1;
                int batchRecNum = -1;
                // Each next() is one record in saved order; batches are switched when the count in
                // the current batch is used up. With batches of 3 and 2 records, positions run
                // (0,0)..(0,2) then (1,0)..(1,1); the -1 start moves to batch 0 on the first
                // record.
                while(filterProvider.next())
                {
                    if(batchRecNum >= maxRecInBatch) //move on to the next batch
                    {
                        batchNum++;
                        batchRecNum = 0;
                        maxRecInBatch = savedData.getNRecordsInBatch(batchNum);
                    }

                    if(filterProvider.isInFilter())
                    {
                        recordFilter.add(batchNum, batchRecNum);

                        if (reportLoadingSavingLogger.isDebugEnabled())
                        {
                            reportLoadingSavingLogger.debug("Batch Absolute Record Number: " + recordCount
                                                + ", Filtered Record Number: " + filteredCount
                                                + ", BatchNum: " + batchNum
                                                + ", BatchRecNum: " + batchRecNum);
                        }
                        filteredCount++;
                    }
                    batchRecNum++;
                    recordCount++;
                }

                // add this to finish the filter build
                recordFilter.setComplete();
            }
        }
        else
        {
            recordFilter = null;
        }

        validFilter = true;

        if (reportLoadingSavingLogger.isInfoEnabled())
            reportLoadingSavingLogger.info("Finish Building Filter, nRecords: " + recordCount + ", nRecordsInFilter: " + filteredCount);
    }

    
    private void buildDataFilterFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo) throws CrystalException
    {
        if (reportLoadingSavingLogger.isInfoEnabled())
            reportLoadingSavingLogger.info("Start Building Filter from external data");

        int recordCount = 0;
        int filteredCount = 0;

        // The filter is rebuilt from the data source's per-record bits only when those bits and
        // the batch infos exist; otherwise there is no filter.
        List<IExternalSavedDataInfo.BatchInfo> batchInfos = dataSourceInfo.savedDataInfo.dbBatchManagerInfo.batchInfos;

        if (dataSourceInfo.dataViewInfo.dataFilter_vectors != null &&
                batchInfos != null && batchInfos.size() > 0 )
        {
            createRecordFilter(true);

            if(recordFilter != null)
            {
                int batchCount = batchInfos.size();
                for (int batchNum = 0; batchNum < batchCount; batchNum++)
                {
                    int recordCountInBatch = batchInfos.get(batchNum).nRecords;
                    
                    // Every record of every batch is checked against the stored bits in batch
                    // order.
                    for (int batchRecNum = 0; batchRecNum < recordCountInBatch; batchRecNum++)
                    {
                        if (dataSourceInfo.dataViewInfo.isRecordInFilter(batchNum, batchRecNum))
                        {
                            recordFilter.add(batchNum, batchRecNum);
                            filteredCount++;
                        }
                        recordCount++;
                    }
                }

                recordFilter.setComplete();
            }
        }
        else
        {
            recordFilter = null;
        }

        validFilter = true;

        if (reportLoadingSavingLogger.isInfoEnabled())
            reportLoadingSavingLogger.info("Finish Building Filter, nRecords: " + recordCount + ", nRecordsInFilter: " + filteredCount);
    }
    
    /**
     * Presents the provider's list of absolute record numbers as a row set whose one pseudo-column
     * yields the batch position of the record at the cursor, which the sort index reads to build
     * itself.
     */
    final private class SortIndexRowSet implements IRARowSet
    {
        private final IRecordProvider.ISortIndexProvider provider;
        private final int size;
        /**
         * Starts before the first row; seek or next moves it.
         */
        private int cursor = -1;

        private SortIndexRowSet(IRecordProvider.ISortIndexProvider provider) 
        {
            this.provider = provider;
            this.size = provider.size();
        }
        
        public void seek(int i)
        {
            assert 0 <= i && i < size;
            cursor = i;
        }
    
        public void close()
        {
            //nop
        }
    
        public int getNRows()
        {
            return size;
        }
    
        /**
         * The one shared row converts the provider's absolute number at the cursor into a batch
         * and record-in-batch; the field argument is unused and expected to be null.
         */
        final private IRow row = new IRow() {
          
            public CrystalValue getValue(IField field)
            {
                assert field == null;
                
                int absId = provider.getAbsoluteRecordNumber(cursor);
                RecordPosition rpos = savedData.getRecordPosition(absId);
                return new SortIndexValue(rpos.batchNum, rpos.batchRecNum);
            }
        };
        
        public IRow getRow() 
        {
            return row;
        }
        
        /**
         * Always returns the shared row; the passed row is not filled.
         */
        public IRow getRow(IRow row) 
        {
            return this.row;
        }
    
        public int getRowN()
        {
            return cursor;
        }
    
        public boolean isAfterLast()
        {
            throw new UnsupportedOperationException();
        }
    
        public boolean isBeforeFirst()
        {
            throw new UnsupportedOperationException();
        }
    
        public boolean isFirst()
        {
            throw new UnsupportedOperationException();
        }
    
        public boolean isLast()
        {
            throw new UnsupportedOperationException();
        }
    
        /**
         * Stops at size: with two rows, successive calls move the cursor to 0, 1 and 2 and return
         * true, true and false, and later calls stay at 2 and return false.
         */
        public boolean next()
        {
            if (cursor < size) ++cursor;
            return cursor < size;
        }
        
        public void dispose()
        {
            provider.dispose();
        }
    }

    private void buildSortIndexFromExternalData(SharedObject<IRecordProvider> recProvider)
    throws SavedDataException
    {
        // The index is built from the provider only when sorting is invalid and the provider's
        // records are not already in sort order.
        boolean buildSortOrder = !validSorting && !recProvider.get().getMetaInfo().blRecordSorted;
        if(buildSortOrder) {
            IRecordProvider.ISortIndexProvider sortIndexProvider = recProvider.get().getSortIndexProvider();
            
            if (reportLoadingSavingLogger.isInfoEnabled())
            {
                reportLoadingSavingLogger.info("Building Sort Index, Build Filter: false, nRecords: " + sortIndexProvider.size());
                
                if (reportLoadingSavingLogger.isDebugEnabled())
                {
                    int recordN = sortIndexProvider.size();
                    for (int i = 0; i < recordN; ++i)
                    {
                        int absoluteRecordNumber = sortIndexProvider.getAbsoluteRecordNumber(i);
                        RecordPosition recordPos = savedData.getRecordPosition(absoluteRecordNumber);
                        reportLoadingSavingLogger.debug("Batch Absolute Record Number: " + absoluteRecordNumber
                                + ", BatchNum: " + recordPos.batchNum 
                                + ", BatchRecNum: " + recordPos.batchRecNum);
                    }
                }
            }
            
            // The row set feeds the sort index its batch positions on demand; the dummy provider
            // info and the single offset item at 0 describe that one pseudo-column.
            IRARowSet indexRowSet = new SortIndexRowSet(sortIndexProvider);
            createSortIndex();
            
            //dummy infos
            IRecordProvider.RecordProviderInfo rpi = new IRecordProvider.RecordProviderInfo();
            rpi.variableSizedBatches = false;
            rpi.batchInfos = null;
            
            IWorkerProgress progressListener = this.processingState.getWorkerProgress();
            sortIndex.initOnDemandBatch(rpi, new SharedObject<IRARowSet>(indexRowSet), Collections.<FieldOffsetItem>singleton(new FieldOffsetItem(null, 0, 0)), progressListener);
        }
        // Sorting counts as valid either way; createBatchViews then builds views only if none
        // exist yet, without per-batch sorting.
        this.validSorting = true;
        
        assert this.validSorting && this.validFilter;
        createBatchViews();
    }

    private void buildSortIndexFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo)
    throws SavedDataException
    {
        // Built only when sorting is invalid, the source is not already sorted and it carries sort
        // index batches.
        boolean buildSortOrder = !validSorting && !dataSourceInfo.blRecordSorted 
                                && dataSourceInfo.dataViewInfo.sortIndexBatchManagerInfo.batchInfos != null
                                                                       && dataSourceInfo.dataViewInfo.sortIndexBatchManagerInfo.batchInfos.size() > 0;
        if(buildSortOrder) {
            // The size is -1 because the index is filled on demand from the data source rather
            // than built here.
            sortIndex = new SortIndex(savedData.getEncryptionKey(), tempFileMgr, -1);
            
            IWorkerProgress progressListener = this.processingState.getWorkerProgress();
            sortIndex.initOnDemandBatch(dataSourceInfo, dataSourceInfo.dataViewInfo.sortIndexBatchManagerInfo, new ArrayList<FieldOffsetItem>(0), progressListener);
        }
        this.validSorting = true;
        
        assert this.validSorting && this.validFilter;
        createBatchViews();
    }
    
    public void handleStateChangesFromExternalData(ContextStateChange change, IRecordProvider recordProvider, GlobalFormulaState.Snapshot newConstantFormulaState) throws SavedDataException
    {
        // After the changes are handled, the externally supplied snapshot replaces whatever state
        // the handling left, both in the processing state and as the view's own rewind point.
        handleStateChangesInternal(change, recordProvider);

        // After all the change, restore the final constantFormulaState,
        // because formulaState is being reset on every state change.
        processingState.setGlobalFormulaStateFromExternal(newConstantFormulaState);
        constantFormulaState = newConstantFormulaState;
    }

    // this is identical to handleStateChangesFromExternalData above, but uses dataSourceInfo in place of recordProvider
    public void handleStateChangesFromExternalData(ContextStateChange change, IExternalSavedDataInfo.DataSourceInfo dataSourceInfo, GlobalFormulaState.Snapshot newConstantFormulaState) throws SavedDataException
    {
        handleStateChangesInternal(change, dataSourceInfo);

        // After all the change, restore the final constantFormulaState,
        // because formulaState is being reset on every state change.
        processingState.setGlobalFormulaStateFromExternal(newConstantFormulaState);
        constantFormulaState = newConstantFormulaState;
    }

    /**
     * The constant record is rebuilt and filled from the provider's row; a fetch failure returns
     * false so the caller evaluates constant formulas locally.
     */
    private boolean buildConstantRecordFromExternalData(IRecordProvider recordProvider) throws SavedDataException
    {
        // create a ConstantRecord object
        createConstantRecord();
        try
        {
            convertConstantFormulasFromExternalData(recordProvider);
        }
        catch (FieldFetchException e)
        {
            // if we fail to fetch constant fields, the constant record is not built.
            if (reportLoadingSavingLogger.isInfoEnabled())
                reportLoadingSavingLogger.info("Failed to fetch constand field. Exception:" + e.toString());
            return false;
        }
        // The snapshot taken after copying gives handleStateChanges a rewind point, the same way
        // buildConstantRecord does after evaluating.
        constantFormulaState = processingState.getGlobalFormulaState().makeSnapshot(
                GlobalFormulaState.Snapshot.WhenUsed.usedBeforePrinting);

        validConstantFormulas = true;
        return true;
    }

    /**
     * Like the provider variant, but also returns false before copying when the data source
     * carries no constant formula values.
     */
    private boolean buildConstantRecordFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo) throws SavedDataException
    {
        // create a ConstantRecord object
        createConstantRecord();

        // without constant formula values, the constant record is not built.
        if (dataSourceInfo.constantFormulaValues == null || dataSourceInfo.constantFormulaValues.size() == 0)
            return false;

        try
        {
            convertConstantFormulasFromExternalData(dataSourceInfo);
        }
        catch (FieldFetchException e)
        {
            // if we fail to fetch constant fields, the constant record is not built.
            if (reportLoadingSavingLogger.isInfoEnabled())
                reportLoadingSavingLogger.info("Failed to fetch constand field. Exception:" + e.toString());
            return false;
        }
        constantFormulaState = processingState.getGlobalFormulaState().makeSnapshot(
                GlobalFormulaState.Snapshot.WhenUsed.usedBeforePrinting);

        validConstantFormulas = true;
        return true;
    }

	/**
	 * Each constant formula's value is looked up by its field key in the data source's values and
	 * stored as it is, including null.
	 */
	private void convertConstantFormulasFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo) throws SavedDataException {
        Set<FormulaFieldBase> formulaFields = processingState.getConstantFormulaFields();

        if (reportLoadingSavingLogger.isInfoEnabled())
            reportLoadingSavingLogger.info( formulaFields.size() + " Constant Formulas");

        if (formulaFields.isEmpty())
        {
            if (logger.isInfoEnabled())
                logger.info("No constant formulas");
            return;
        }

        if (logger.isInfoEnabled())
            logger.info("Converting constant formulas");

        for(FormulaFieldBase field: formulaFields)
        {
            assert field.isConstantField();

            CrystalValue value = null;

            value = dataSourceInfo.constantFormulaValues.get(field.getFieldKey());

            constantValues.setConstantFormulaValue(field, value);

            if (reportLoadingSavingLogger.isDebugEnabled())
            {
                reportLoadingSavingLogger.debug("Field: " + field.getFormulaForm() + ", Value:" + (value != null ? value.toString() : "<null>"));
            }
        }
	}

	/**
	 * A single row from the provider serves every constant formula; each value is read from it and
	 * stored as it is.
	 */
	private void convertConstantFormulasFromExternalData(IRecordProvider recordProvider) throws SavedDataException
    {
        Set<FormulaFieldBase> formulaFields = processingState.getConstantFormulaFields();

        if (reportLoadingSavingLogger.isInfoEnabled())
            reportLoadingSavingLogger.info( formulaFields.size() + " Constant Formulas");

        if (formulaFields.isEmpty())
        {
            if (logger.isInfoEnabled())
                logger.info("No constant formulas");
            return;
        }

        if (logger.isInfoEnabled())
            logger.info("Converting constant formulas");

        IRow row = recordProvider.getRow();

        //Copy the constant formula values from the provider's row
        for(FormulaFieldBase field: formulaFields)
        {
            assert field.isConstantField();

            CrystalValue value = null;

            value = row.getValue(field);

            constantValues.setConstantFormulaValue(field, value);

            if (reportLoadingSavingLogger.isDebugEnabled())
            {
                reportLoadingSavingLogger.debug("Field: " + field.getFormulaForm() + ", Value:" + (value != null ? value.toString() : "<null>"));
            }
        }
    }


    /**
     * Completes the on-demand loading that loadFromExternalData started for the formula batches
     * and the sort index; both are skipped when absent.
     */
    public void finishLoadingFromExternalData() throws SavedDataException
    {
        // apply the progress listener from the processingState
        IWorkerProgress progressListener = this.processingState.getWorkerProgress();

        // finish loading the on demand batches
        if (formulaBatches != null)
        {
            formulaBatches.finishLoadingOnDemandBatches(progressListener);
        }

        if (sortIndex != null)
        {
            sortIndex.finishLoadingOnDemandBatches(progressListener);
        }

    }

    // <summary>
    // Build a new BatchViews from the data provider
    // </summary>
    private void buildBatchViewsFromExternalData(SharedObject<IRecordProvider> recProvider)
    {
        // Without batch infos the existing batch views are kept; otherwise the list is replaced by
        // one view per provider batch.
        List<IRecordProvider.BatchInfo> batchInfos = recProvider.get().getMetaInfo().batchInfos;
        if (batchInfos == null)
            return;

        int nBatches = batchInfos.size();
        batchViews = new ArrayList<BatchView>(nBatches);
        for (int i = 0; i < nBatches; i++)
        {
            IRecordProvider.BatchInfo batchInfo = batchInfos.get(i);
            BatchView batchView = new BatchView(i, batchInfo.nRecords, batchInfo.startingAbsoluteRecordNumber);
            
            // A batch's stored sort order is reused when present, so the batch need not be sorted
            // again.
            if (batchInfo.sortOrder != null) {
                batchView.setSortIndex(batchInfo.sortOrder);
            }
            batchViews.add(batchView);
        }
    }

    // <summary>
    // Build a new BatchViews from the data source info
    // </summary>
    private void buildBatchViewsFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo)
    {
        // Same as the provider variant, with batch sizes, start records and sort orders taken from
        // the data source's view info.
        List<IExternalSavedDataInfo.BatchViewInfo> batchViewInfos = dataSourceInfo.dataViewInfo.batchViewInfo;
        if (batchViewInfos == null)
            return;

        int nBatches = batchViewInfos.size();
        batchViews = new ArrayList<BatchView>(nBatches);
        for (int i = 0; i < nBatches; i++)
        {
            IExternalSavedDataInfo.BatchViewInfo batchViewInfo = batchViewInfos.get(i);
            BatchView batchView = new BatchView(i, batchViewInfo.nRecordsInBatch, batchViewInfo.batchStartRecord);
            
            if (batchViewInfo.sortOrder != null) {
                batchView.setSortIndex(batchViewInfo.sortOrder);
            }
            batchViews.add(batchView);
        }
        
    }

    private void buildTriggeredAlertInfosFromExternalData(SharedObject<IRecordProvider> recProvider)
    {
        // Only external alerts whose names match a current record alert are kept, so alerts that
        // were removed from the context are dropped.
        triggeredAlertInfos.clear();

        List<TriggeredAlertInfo> externalTriggeredAlerts = recProvider.get().getMetaInfo().triggeredAlertInfos;
        if (externalTriggeredAlerts == null)
            return;

        for (TriggeredAlertInfo info : externalTriggeredAlerts)
        {
            boolean isActiveAlert = false;
            for (RecordAlert alert : processingState.getRecordAlerts())
            {
                if (alert.getName().equals(info.getName()))
                {
                    isActiveAlert = true;
                    break;
                }
            }

            if (isActiveAlert)
            {
                triggeredAlertInfos.put(info.getName(), info);
            }
        }

        logTriggeredAlertInfos();
    }

    private void buildTriggeredAlertInfosFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo)
    {
        triggeredAlertInfos.clear();
        
        List<TriggeredAlertInfo> externalTriggeredAlerts = dataSourceInfo.triggeredAlertInfo;
        if (externalTriggeredAlerts == null)
            return;
        
        for (TriggeredAlertInfo info : externalTriggeredAlerts)
        {
            boolean isActiveAlert = false;
            for (RecordAlert alert : processingState.getRecordAlerts())
            {
                if (alert.getName().equals(info.getName()))
                {
                    isActiveAlert = true;
                    break;
                }
            }
            
            if (isActiveAlert)
            {
                triggeredAlertInfos.put(info.getName(), info);
            }
        }
        
        logTriggeredAlertInfos();
    }    
    
    private void logTriggeredAlertInfos()
    {
        // Logs the count of active and triggered alerts, and their names, instances and messages
        // at debug level; nothing is logged without active alerts.
        List<RecordAlert> recordAlerts = processingState.getRecordAlerts();
        if (recordAlerts.isEmpty())
            return;

        if (reportLoadingSavingLogger.isInfoEnabled())
        {
            reportLoadingSavingLogger.info("Number of active record alerts: " + recordAlerts.size());

            if (reportLoadingSavingLogger.isDebugEnabled())
            {
                for (RecordAlert alert : recordAlerts)
                {
                    reportLoadingSavingLogger.debug("Record Alert: " + alert.getName());
                }
            }

            reportLoadingSavingLogger.info("Number of triggered record alerts: " + triggeredAlertInfos.size());

            if (reportLoadingSavingLogger.isDebugEnabled())
            {
                for (TriggeredAlertInfo info : triggeredAlertInfos.values())
                {
                    reportLoadingSavingLogger.debug("Triggered record alert name : " + info.getName()
                                + ", number of instances: " + info.getNInstances()
                                + ", message: " + info.getMessage());
                }
            }
        }
    }

    /**
     * Builds a new offset list matching current recurring formulas to the provider's entries by
     * full name, but only when the counts are equal; each match updates the current item's field
     * number and adds a copy carrying the provider's offset and length.
     */
    private List<FieldOffsetItem> fixupFieldOffsets(IRecordProvider.RecordProviderInfo rpi)
    {
        Collection<FieldOffsetItem> curOffsetCol = this.processingState.getFieldOffsetManager().getRecurringFormulaOffsets();
        if (rpi.formulaFieldOffsets != null && rpi.formulaFieldOffsets.length == curOffsetCol.size())
        {
            List<FieldOffsetItem> newOffsetCol = new ArrayList<FieldOffsetItem>();

            for (FieldOffsetItem fieldItem: curOffsetCol)
            {
                String fieldName = fieldItem.getFieldDefinition().getFullName();
                for (int j = 0, len = rpi.formulaFieldOffsets.length; j < len; j++)
                {
                    if (fieldName.equals(rpi.formulaFieldOffsets[j].getFieldDefinition().getFullName()))
                    {
                        // This changes the field number on the processing state's own offset item,
                        // not only on the copy.
                        fieldItem.setFieldNInRecord(rpi.formulaFieldOffsets[j].getFieldNInRecord());
                        // copy with the provider's length and offset
                        FieldOffsetItem fu = new FieldOffsetItem(fieldItem);

                        fu.setLengthInRecord(rpi.formulaFieldOffsets[j].getLengthInRecord());
                        fu.setOffsetInRecord(rpi.formulaFieldOffsets[j].getOffsetInRecord());
                        newOffsetCol.add(fu);
                    }
                }
            }

            return newOffsetCol;
        }
        return null;
    }


    // same as fixupFieldOffsets above, but the offsets and lengths
    // are taken from dataSourceInfo
    private List<FieldOffsetItem> fixupFieldOffsets(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo)
    {
        // External offsets may outnumber current ones but not be fewer; matching by full name then
        // works as in the provider variant.
        Collection<FieldOffsetItem> curOffsetCol = this.processingState.getFieldOffsetManager().getRecurringFormulaOffsets();
        
        // if the external field offsets are fewer than the current offset collection, just return null
        if (dataSourceInfo.offsetMgrInfo.recurringFormulaFieldOffsets.size() < curOffsetCol.size())
            return null;
        
        List<FieldOffsetItem> newOffsetCol = new ArrayList<FieldOffsetItem>();
        
        for (FieldOffsetItem fieldItem: curOffsetCol)
        {
            String fieldName = fieldItem.getFieldDefinition().getFullName();
            for (int i = 0, size = dataSourceInfo.offsetMgrInfo.recurringFormulaFieldOffsets.size(); i < size; i++)
            {
                IExternalSavedDataInfo.FieldOffsetItem otherFieldItem = dataSourceInfo.offsetMgrInfo.recurringFormulaFieldOffsets.get(i);
                if (fieldName.equals(otherFieldItem.getFieldDefinition().getFullName()))
                {
                    fieldItem.setFieldNInRecord(otherFieldItem.getFieldNInRecord());
                    FieldOffsetItem fu = new FieldOffsetItem(fieldItem);
                    
                    fu.setLengthInRecord(otherFieldItem.getLengthInRecord());
                    fu.setOffsetInRecord(otherFieldItem.getOffsetInRecord());
                    newOffsetCol.add(fu);
                }
            }
        }
        
        return newOffsetCol;
    }
    
    //
    // Loads the data view from the record provider; rebuilds the totaller from the saved data if it
    // can not be loaded. Returns false if regeneration is forced.
    //
    public boolean loadFromExternalData(SharedObject<IRecordProvider> recProvider) throws SavedDataException
    {
        // A forced regeneration loads nothing and returns false, so the caller must regenerate the
        // data.
        if (recProvider.get().getMetaInfo().forceRegeneration || getContextDefinition().getProcessingOptions().isForcingRegeneration())
        {
            return false;
        }

        boolean blFixupFieldOffsets = true;

        // Fixup the field offsets
        List<FieldOffsetItem> newFormulaFieldOffsets = null;
        // Fixing up offsets is attempted first and abandoned when the provider's offsets do not
        // match the current recurring formulas.
        if (blFixupFieldOffsets)
        {
            newFormulaFieldOffsets = fixupFieldOffsets(recProvider.get().getMetaInfo());
            if (newFormulaFieldOffsets == null)
            {
                blFixupFieldOffsets = false;
            }
        }

        if (blFixupFieldOffsets)
        {
            // With fixed-up offsets, new formula batches are created, so the layout matches the
            // offsets below.
            formulaBatches = null;
            createFormulaBatches();
        }

        // prepare the initialization the raw formula batches
        if (formulaBatches != null)
        {
            Collection<FieldOffsetItem> offsets = null;
            if (newFormulaFieldOffsets != null)
            {
                offsets = newFormulaFieldOffsets;
            }
            else
            {
                offsets = this.processingState.getFieldOffsetManager().getRecurringFormulaOffsets();
            }

            IWorkerProgress progressListener = this.processingState.getWorkerProgress();
            // Formula records are read on demand from the provider, using the fixed-up offsets
            // when available and the current ones otherwise.
            formulaBatches.initOnDemandBatch(recProvider, offsets, progressListener, blFixupFieldOffsets);
        }

        try
        {
            // Batch views and the filter are built before the sort index, which asserts that the
            // filter is valid.
            buildBatchViewsFromExternalData(recProvider);
            buildDataFilterFromExternalData(recProvider);
            buildSortIndexFromExternalData(recProvider);
            buildTriggeredAlertInfosFromExternalData(recProvider);

            //Then attempt to build the totaller
            boolean needToRefresh = true;

            DataReceiverFactoryCollection dataReceiverFactories = this.processingState.getContextDefinition().getDataReceiverFactories();
            boolean hasDataReceivers = dataReceiverFactories != null && dataReceiverFactories.hasAnyDataReceiverFactories();
            // Data receivers force the rebuild pass below, because they are fed only while the
            // totaller is built from records.
            needToRefresh = hasDataReceivers;
            if (!needToRefresh)
            {
                needToRefresh = !buildTotallerFromExternalData(recProvider);
            }
            if (!needToRefresh)
            {
                // A totaller is kept only when its original order group indexes can also be
                // restored.
                needToRefresh = !buildOriginalOrderGroupsViewFromExternalData(recProvider);
            }
            
            if (needToRefresh)
            {
                // temporarily set the flag so finishedAddingRecords finishes the filter, sort and formula fields only.
                validTotaller = true;
                finishedAddingRecords();

                invalidateTotaller();
                createTotaller();

                rebuildTotaller();
            }
            // This second call finalizes the rebuilt or loaded totaller, and everything else that
            // is still invalid.
            finishedAddingRecords();
        }
        catch (SaveLoadException sle)
        {
            throw new SavedDataException(null, sle);
        }
        catch(TotallerException te)
        {
            throw new SavedDataException(null, te);
        }
        catch (CrystalException ce)
        {
            throw new SavedDataException(null, ce);
        }

        return true;
    }

    //
    // this is identical to loadFromExternalData above, but uses dataSourceInfo in place of the record provider.
    //
    public boolean loadFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo) throws SavedDataException
    {
      // A forced regeneration loads nothing and returns false.
      if (dataSourceInfo.forceRegeneration || getContextDefinition().getProcessingOptions().isForcingRegeneration())
        {
            if (logger.isInfoEnabled())
                logger.info("Force regeneration.  Can not load data view, need regenerate.");
            return false;
        }

        if (logger.isInfoEnabled())
            logger.info("Loading data view.");

        // Fixup the field offsets
        List<FieldOffsetItem> newFormulaFieldOffsets = fixupFieldOffsets(dataSourceInfo);

        // Formula batches are always recreated here, unlike the provider variant, which recreates
        // them only after a successful fixup.
        formulaBatches = null;
        createFormulaBatches();

        // prepare the initialization the raw formula batches
        if (formulaBatches != null)
        {
            Collection<FieldOffsetItem> offsets = null;
            if (newFormulaFieldOffsets != null)
            {
                offsets = newFormulaFieldOffsets;
            }
            else
            {
                offsets = this.processingState.getFieldOffsetManager().getRecurringFormulaOffsets();
            }

            IWorkerProgress progressListener = this.processingState.getWorkerProgress();
            formulaBatches.initOnDemandBatch(dataSourceInfo, dataSourceInfo.savedDataInfo.formulaBatchManagerInfo, offsets, progressListener);
            // The pre-sorted flag is taken from the data source.
            formulaBatches.setPreSortedRecords(dataSourceInfo.savedDataInfo.preSorted);
        }

        try
        {
            buildBatchViewsFromExternalData(dataSourceInfo);
            buildDataFilterFromExternalData(dataSourceInfo);
            buildSortIndexFromExternalData(dataSourceInfo);
            buildTriggeredAlertInfosFromExternalData(dataSourceInfo);

            //Then attempt to build the totaller
            boolean needToRefresh = true;

            DataReceiverFactoryCollection dataReceiverFactories = this.processingState.getContextDefinition().getDataReceiverFactories();
            boolean hasDataReceivers = dataReceiverFactories != null && dataReceiverFactories.hasAnyDataReceiverFactories();
            needToRefresh = hasDataReceivers;
            if (!needToRefresh)
            {
                needToRefresh = !buildTotallerFromExternalData(dataSourceInfo);
            }
            if (!needToRefresh)
            {
                needToRefresh = !buildOriginalOrderGroupsViewFromExternalData(dataSourceInfo);
            }
            
            if (needToRefresh)
            {
                // temporarily set the flag so finishedAddingRecords finishes the filter, sort and formula fields only.
                validTotaller = true;
                finishedAddingRecords();

                if (logger.isInfoEnabled())
                    logger.info("Fail to load totaller, regenerating from saved data.");
                invalidateTotaller();
                createTotaller();

                rebuildTotaller();
            }
            finishedAddingRecords();
            if (logger.isInfoEnabled())
                logger.info( "Finishing loading data view." );
        }
        catch (SaveLoadException sle)
        {
            throw new SavedDataException(null, sle);
        }
        catch(TotallerException te)
        {
            throw new SavedDataException(null, te);
        }
        catch (CrystalException ce)
        {
            throw new SavedDataException(null, ce);
        }

        return true;
    }

    // <summary>
    // Return the record sort information for the context definition, built on first use.
    // </summary>
    private RecordSortInfo getRecordSortInfo()
    {
        // Needs valid constant formulas because sort formulas are evaluated against the constant
        // record; the result is cached until invalidateSorting clears it.
        assert validConstantFormulas;
        if (rsi == null)
            rsi = SortInfoBuilder.BuildRecordSortInfo(processingState.getContextDefinition(), constantValues);
        return rsi;
    }

    public int getTempFileKey()
    {
        return tempFileKey;
    }

    //
    // Returns true if the specified record is included in the current record filter,
    // or if there is no record filter.
    //
    boolean isRecordInFilter(int contextOrderRecordN) throws SavedDataException
    {
        // The number is passed to savedData.getRecordPosition as it is, so it locates a batch and
        // record-in-batch in saved numbering.
        RecordPosition recPos = getRecordPosition(contextOrderRecordN);
        return isRecordInFilter(recPos.batchNum, recPos.batchRecNum);
    }
    boolean isRecordInFilter(int nBatch, int nRecInBatch) throws SavedDataException
    {
        // Without a filter every record is selected.
        if (recordFilter == null)
            return true;
        else
            return recordFilter.isRecordInFilter(nBatch, nRecInBatch );
    }

    RecordPosition getRecordPosition(int contextOrderRecordN)
    {
        return savedData.getRecordPosition(contextOrderRecordN);
    }

    boolean isPreSorted()
    {
        // Report order equals saved order when there is nothing to sort or the saved data is
        // already sorted the current way.
        return !hasSort() || isSavedDataPreSorted;
    }

    RowProvider getRowProvider() 
    {
        // Created once and reused; it reads database rows from savedData and formula rows through
        // this view's row cache.
        if (rowProvider == null) {
            rowProvider = new RowProvider() {
    
                public IRow getDatabaseRow(int batchN, int batchRecN) throws SavedDataException
                {
                    return savedData.getRow(null, batchN, batchRecN);
                }
    
                public IRow getFormulaRow(int batchN, int batchRecN) throws SavedDataException
                {
                    return DataView.this.getFormulaRow(batchN, batchRecN);
                }
            };
        }
        return rowProvider;
    }

    //
    // Prepare select distinct sorting by determining the fields compared by select distinct records locally.
    //
    private void prepareSelectDistinctSorting()
    {
        // The compared fields are the database and SQL expression fields except blob and memo
        // fields, plus recurring formulas when the option asks for them; with no such field no
        // sorter is made and every record counts as distinct.
        if (selectDistinctSorter == null)
        {
            //Collect the database and SQL expression fields
            List<IField> fields = new ArrayList<IField>();
            Iterator<DatabaseField> dbIter = this.getProcessingState().getDatabaseFields().iterator();
            while (dbIter.hasNext())
            {
                //Filter out memo and blob fields
                DatabaseField dbField = dbIter.next();
                ValueType fieldVT = dbField.getBaseValueType();
                if (fieldVT == ValueType.blob || fieldVT == ValueType.memo)
                    continue;
                fields.add(dbField);
            }
            Iterator<SQLExpressionField> exprIter = this.getProcessingState().getSQLExpressionFields().iterator();
            while (exprIter.hasNext())
            {
                //Filter out memo and blob fields
                SQLExpressionField sqlExpr = exprIter.next();
                ValueType fieldVT = sqlExpr.getBaseValueType();
                if (fieldVT == ValueType.blob || fieldVT == ValueType.memo)
                    continue;
                fields.add(sqlExpr);
            }

            ContextDefinition contextDef = this.getContextDefinition();

            // include the recurring formulas if the option says so
            if (contextDef.getProcessingOptions().getSelectDistinctAllRecurringRecordsOption())
            {
                fields.addAll(this.getProcessingState().getRecurringFormulaFields());
            }
            if (!fields.isEmpty())
            {
                selectDistinctSorter = RecordSorter.getRegularRecordSorter(this, fields);
            }
        }
    }

    //
    // Applies select distinct records locally to the record just processed.
    //
    //  <returns>whether the record is distinct</returns>
    private boolean handleSelectDistinctRecords(int batchN, int batchRecN)
    {
        boolean selectRecord = true;

        // Applies only while the filter is being built and select distinct runs locally; the
        // sorter's answer decides whether this record stays selected.
        if (!this.validFilter && this.processingState.needSelectDistinctRecordsLocally())
        {
            this.prepareSelectDistinctSorting();
            if (selectDistinctSorter != null)
            {
                selectRecord = selectDistinctSorter.sort(batchN, batchRecN);
            }
        }
        return selectRecord;
    }

    // ensure the filter counts and the sort index are built before saving.
    public void finalizeBeforeSaving() throws SavedDataException
    {
        // With a complete filter, asking each batch view for its filtered count makes sure those
        // counts exist before saving.
        boolean hasCompleteFilter = (recordFilter != null) && recordFilter.isComplete();

        if (hasCompleteFilter)
        {
            int nBatches = batchViews.size();
            for (int i = 0; i < nBatches; i++)
            {
                BatchView batchView = batchViews.get(i);
                batchView.getNFilteredRecords();
            }
        }

        // this is to build the whole sort index
        int nFilteredTotalRecords = this.getNRows();
        // Translating the last filtered record forces the whole sort index: for 50 rows, record 49
        // makes the limit 49, so positions 0 through 49 are indexed.
        if (nFilteredTotalRecords > 0)
        {
            // the parameter is the value of the last record.
            translateRecordN(nFilteredTotalRecords -1);
        }
    }

    //---------------------------------------------------------------
    // returns triggered alert informations
    //---------------------------------------------------------------
    public List<ITriggeredAlertInfo> getTriggeredAlertInfos()
    {
        // Returns a new list, so callers may change it without affecting this view.
        return new ArrayList<ITriggeredAlertInfo>(triggeredAlertInfos.values());
    }

    //---------------------------------------------------------------
    // returns whether any alert has been triggered
    //---------------------------------------------------------------
    public boolean hasTriggeredAlerts()
    {
        return triggeredAlertInfos.size() > 0;
    }

    //---------------------------------------------------------------
    // evaluate the record alerts on the current record and record triggered alerts and messages
    //---------------------------------------------------------------
    private void evaluateRecordAlerts(WorkingRecord workingRecord) throws SavedDataException
    {
        // Each alert whose condition holds adds an instance; its message is the default message
        // unless a message formula gives a string or a member whose display name is used.
        boolean conditionApplies = false;
        for (RecordAlert alert : processingState.getRecordAlerts())
        {
            conditionApplies = evaluateToBoolean(alert.getConditionFormula(), workingRecord);
            if (conditionApplies)
            {
                String finalMessage  = alert.getDefaultMessage();
                FormulaFieldBase messageFormula = alert.getMessageFormula();
                if (!FormulaUtils.skipEvaluation(messageFormula))
                {
                    FormulaValue evaluatedMessage = null;
                    try{
                    evaluatedMessage = messageFormula.evaluate(workingRecord);
                    }
                    catch (FormulaException formulaEx)
                    {
                        logger.error("Failed to evaluate alert message formula",formulaEx);
                        throw new SavedDataException(null, formulaEx);
                    }
                    assert evaluatedMessage instanceof StringValue || evaluatedMessage instanceof MemberValue;
                    if (evaluatedMessage instanceof StringValue)
                    {
                        finalMessage = ((StringValue)evaluatedMessage).getString();
                    }
                    else    //its a MemberValue
                    {
                        finalMessage = ((MemberValue)evaluatedMessage).getDisplayName().getString();
                    }
                }
                addTriggeredAlert(alert.getName(),finalMessage);
            }
        }
    }

    //---------------------------------------------------------------
    // Add an instance (message) to the TriggeredAlertInfo of the alert
    //---------------------------------------------------------------
    private void addTriggeredAlert(String alertName, String message)
    {
        // The entry is created on the first trigger; later triggers add instances and replace the
        // message, so the last triggering record's message is kept.
        TriggeredAlertInfo triggeredInfo = triggeredAlertInfos.get(alertName);
        if ( triggeredInfo == null )
        {
            triggeredInfo = new TriggeredAlertInfo(alertName);
            triggeredAlertInfos.put(alertName, triggeredInfo);
        }
        triggeredInfo.addInstance();
        triggeredInfo.setMessage(message);
    }

    //---------------------------------------------------------------
    // invalidate any computed triggered alert informations
    //---------------------------------------------------------------
    private void invalidateTriggeredAlertInfos()
    {
        // Cleared with the flag, so the next record pass gathers alerts from scratch through
        // processRow2.
        validTriggeredAlertInfos = false;
        triggeredAlertInfos.clear();
    }

    //---------------------------------------------------------------
    // Adds the row to the server aggregate store, creating the store on first use.
    //---------------------------------------------------------------
    public void updateServerAggregate(IRow row) throws SavedDataException
    {
        // The store is created on the first call; group fields are gathered from leading groups
        // until the first group the condition below stops at.
        if (this.store == null) {
            ContextDefinition contextDef = processingState.getContextDefinition();
            List<IField> groupFields = new ArrayList<IField>();
            for (Group group: contextDef.getGroups()) {
                IField field = group.getGroupOptions().getPrimaryConditionField();
                if (field instanceof IDatabaseField &&
                        ((IDatabaseField) field).isServerAggregatable() ||
                        !(field instanceof IDatabaseField)) {
                    break;
                }
                groupFields.add(field);
            }

            store = new AggregateStore(groupFields, contextDef.getServerAggregateFields(), CommonDefaults.AGGREGATE_STORE_OPTION, tempFileMgr);
        }

        // row is null when there are no more rows
        if (row != null) {
            store.addRow(row);
        }
    }

    public void storePostV12SavedData(ReportArchive archive, BDPPmtFileManager pmtFileManager) throws SaveLoadException
    {
        archive.startBlock(3600, 0, 4);

        // A presence flag precedes the store so loadPostV12SavedData knows whether to read one.
        archive.storeBoolean(this.store != null);
        if (this.store != null) {
            this.store.storePostV12SavedData(archive, pmtFileManager);
        }
        
        archive.endBlock();
    }

    public void loadPostV12SavedData(RecordReader reader, BDPPmtFileManager pmtFileManager, IWorkerProgress progressListener) throws SaveLoadException
    {
        // The store is recreated without group fields and filled from the saved data.
        reader.startBlock(3600, 0, 3600);

        boolean hasAggregateStore = reader.loadBoolean();
        
        ContextDefinition contextDef = processingState.getContextDefinition();
        
        if (hasAggregateStore) {            
            this.store = new AggregateStore(null, contextDef.getServerAggregateFields(), CommonDefaults.AGGREGATE_STORE_OPTION, tempFileMgr);   
            this.store.loadPostV12SavedData(reader, pmtFileManager, progressListener);
        }
        
        reader.endBlock();
    }

    //---------------------------------------------------------------
    // Returns the server aggregate value for the field and key values.
    //---------------------------------------------------------------
    public CrystalValue getServerAggregate(IField key, CrystalValue[] keyValues)
    {
        // Returns null when no store exists; this is what the totaller's aggregate callback
        // receives.
        return store != null ? store.getAggregateValue(key, keyValues) : null;
    }

    //
    // Remove all partially built state when record processing is aborted
    //
    public void abortCurrentRecordProcessing() throws SavedDataException
    {
        // Each part that was still being built is discarded and its flag stays false, so the next
        // handleStateChanges rebuilds it.
        if (!validTotaller) invalidateTotaller();

        if (!validFilter) invalidateFilter();

        if (!validRecurringFormulas) invalidateRecurringFormulas();

        if (!validSorting) invalidateSorting();

        if (!validConstantFormulas) invalidateConstantFormulas();
    }


    /**
     * Attaches a bursting index manager to the formula batches only when the context has formula
     * bursting index fields; formula batches must already exist.
     */
    private void initializeBurstingIndexManager() {
        ContextDefinition contextDef = this.getContextDefinition();
        List<FormulaFieldBase> formulaFields = contextDef.getFormulaBurstingIndexFields();

        if (formulaFields.isEmpty()) {
            return;
        }

        BurstingIndexManager.BurstingIndexPmtFileInfo pmtFileInfo =
                new BurstingIndexManager.
                    BurstingIndexPmtFileInfo(
                        BDPPmtFileHolder.BDPPmtFileType.FormulaBatchIndex,
                        BDPPmtFileHolder.BDPPmtFileType.FormulaBurstValues);

        BurstingIndexManager.BurstingIndexTempFileInfo tempFileInfo =
                new BurstingIndexManager.
                    BurstingIndexTempFileInfo(
                        BDPTempFileTypes.FormulaBatchIndex,
                        BDPTempFileTypes.FormulaTempBatchIndex,
                        BDPTempFileTypes.FormulaBurstValues,
                        BDPTempFileTypes.FormulaTempBurstValues);

        Comparator stringComparator = contextDef.getProcessingOptions().getStringComparator();
        BurstingIndexManager burstingIndexManager =
            new BurstingIndexManager(formulaFields,
                                     this.processingState.getFieldOffsetMap(),
                                     this.pmtFileMgr,
                                     this.tempFileMgr,
                                     pmtFileInfo,
                                     tempFileInfo,
                                     stringComparator);
        formulaBatches.setBurstingIndexManager(burstingIndexManager);
    }

    FieldBurstingIndex getFieldBurstingIndex(IField field)
    throws SavedDataException {
        // Database and SQL expression fields use the saved data's index; formula fields use the
        // formula batches' manager only when recurring values are valid; every other case returns
        // null.
        if ((field instanceof IDatabaseField) || (field instanceof ISQLExpressionField)) {
            return savedData.getFieldBurstingIndex(field);
        } else if ((field instanceof IFormulaField) && this.validRecurringFormulas && this.formulaBatches != null) {

            BurstingIndexManager burstingIndexManager = formulaBatches.getBurstingIndexManager();
            if (burstingIndexManager != null) {
                return burstingIndexManager.getFieldBurstingIndex(field);
            }
        }

        return null;
    }

    public void updateFilterUsingBurstingIndex() throws SavedDataException {
        // Applied once per filter build and only when a filter exists.
        if (!needToUpdateFilterUsingBurstingIndex || this.recordFilter == null) {
            return;
        }

        boolean sdBI = savedData.hasFieldBurstingIndex();
        boolean fbBI =  (formulaBatches != null && formulaBatches.getBurstingIndexManager() != null &&
                         formulaBatches.getBurstingIndexManager().hasFieldBurstingIndex());

        // With no bursting index anywhere, every record is evaluated; otherwise the builder may
        // pre-mark the filter and choose a narrower mode for filterRecord.
        if (!sdBI && !fbBI) {
            this.evaluateSelectionType =
                BurstingIndexExpressionBuilderBase.EvaluateSelectionType.EvaluateAllRecords;
        } else {
            this.evaluateSelectionType =
                    updateFilterUsingBurstingIndex(this, this.savedData ,this.recordFilter, true);
        }
        needToUpdateFilterUsingBurstingIndex = false;
    }

    /**
     * Static so getFilterWithoutSavedDataSelection can apply it to a filter other than
     * recordFilter; the flag says whether formula bursting indexes take part.
     */
    private static BurstingIndexExpressionBuilderBase.EvaluateSelectionType
        updateFilterUsingBurstingIndex(
              DataView dataView,
              ISavedData savedData,
              DataFilter filter,
              boolean includeFormulaFields) {

        BurstingIndexExpressionBuilderBase.EvaluateSelectionType
           ret = BurstingIndexExpressionBuilderBase.EvaluateSelectionType.EvaluateAllRecords;

        if (savedData.getNBatches() == 0) {
            return ret;
        }

        BurstingIndexExpressionBuilder bei = BurstingIndexExpressionBuilder.newBuilder(dataView, savedData, includeFormulaFields);
        List leafNodeInfos = bei.updateFilterUsingBurstingIndex();
        ret = bei.getEvaluateSelectionType();

        // The filter is changed only when the builder chose a narrower mode and returned leaf node
        // infos.
        if (ret != BurstingIndexExpressionBuilderBase.EvaluateSelectionType.EvaluateAllRecords && leafNodeInfos != null) {
            if (logger.isInfoEnabled())
                logger.info("Updating filter using bursting index");
            filter.updateFilterUsingBurstingIndex(leafNodeInfos);
        }

        return ret;
    }

    private void updateOriginalOrderGroupsView(int batchNum, int batchRecordNum) throws SavedDataException
    {
        // After the totaller has taken a record, its last updated group path gives the record's
        // index at each original order group's level; the view is created on first use.
        if (processingState.hasOriginalOrderGroups())
        {
            if (originalOrderGroupView == null)
                originalOrderGroupView = new OriginalOrderGroupView();

            int recordNum = savedData.getAbsoluteRecordNumber(batchNum, batchRecordNum);
            GroupPath gp = totaller.getLastUpdatedGroupPath();

            List<Group> originalOrderGroups = processingState.getOriginalOrderGroups();
            int groupCount = originalOrderGroups.size();

            for (int groupN = 0; groupN < groupCount; ++groupN)
            {
                int groupIndex = gp.getGroupIndex(originalOrderGroups.get(groupN).getGroupLevel());
                originalOrderGroupView.setGroupIndex(groupN, recordNum, groupIndex);
            }
        }
    }

    //
    // returns the group index of the nth original order group for the record.
    //
    int getNthOriginalOrderGroupIndex(int groupN, int batchN, int batchRecordN) throws SavedDataException
    {
        // Converts the batch position to an absolute record number first.
        int recordN = savedData.getAbsoluteRecordNumber(batchN, batchRecordN);
        return getNthOriginalOrderGroupIndex(groupN, recordN);
    }

    /**
     * Records beyond the saved row count are rejected; without a view every record is its own
     * group index.
     */
    int getNthOriginalOrderGroupIndex(int groupN, int recordN) throws SavedDataException
    {
        if (recordN >= savedData.getNRows())
            throw new SavedDataException("JRC00005321", null, SavedDataResources.getFactory(), "InvalidRecordNumber");

        if (this.originalOrderGroupView != null)
            return originalOrderGroupView.getGroupIndex(groupN, recordN);
        else
            return recordN;
    }

    private boolean buildOriginalOrderGroupsViewFromExternalData(SharedObject<IRecordProvider> recProvider) throws SavedDataException
    {
        assert(this.originalOrderGroupView == null);

        // Returns true when there are no original order groups, and false when the provider offers
        // no indexes, which makes the caller rebuild the totaller.
        if (!processingState.hasOriginalOrderGroups())
            return true;

        IRecordProvider.IOriginalOrderGroupsViewProvider viewProvider = recProvider.get().getOriginalOrderGroupsViewProvider();
        if (viewProvider == null)
            return false;

        originalOrderGroupView = new OriginalOrderGroupView();
        int groupCount = processingState.getOriginalOrderGroups().size();

        int recordNum = 0;
        // Records are numbered from 0 in the provider's order, one row of group indexes per
        // record.
        while (viewProvider.next())
        {
            for (int groupN = 0; groupN < groupCount; ++groupN)
            {
                int groupIndex = viewProvider.getGroupIndex(groupN);
                originalOrderGroupView.setGroupIndex(groupN, recordNum, groupIndex);
            }
            ++recordNum;
        }
        return true;
    }

    private boolean buildOriginalOrderGroupsViewFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo) throws SavedDataException
    {
        assert(this.originalOrderGroupView == null);
        
        // The data source must describe the same number of original order groups; a mismatch
        // returns false so the caller rebuilds the totaller.
        int groupCount = processingState.getOriginalOrderGroups().size();
        if (groupCount > 0)
        {
            if (dataSourceInfo.offsetMgrInfo.nOriginalOrderGroups != groupCount)
                return false;

            originalOrderGroupView = new OriginalOrderGroupView();
            // The group indexes are then read from the formula batches as CR12 data, either right
            // here or later on first lookup.
            originalOrderGroupView.setLoadFromCR12Data();

            // Without formula batches, temporary ones are created only to read the indexes and are
            // disposed at once; recurring formulas are then marked valid since none are stored.
            if (formulaBatches == null)
            {
                createFormulaBatchesInternal();

                List<FieldOffsetItem> origOrderFields = originalOrderGroupView.getOriginalOrderGroupOffsets();

                IWorkerProgress progressListener = this.processingState.getWorkerProgress();
                formulaBatches.initOnDemandBatch(dataSourceInfo, dataSourceInfo.savedDataInfo.formulaBatchManagerInfo, origOrderFields, progressListener);

                originalOrderGroupView.loadFromCR12Data();

                //Clean up not used formula batches.
                formulaBatches.dispose();
                formulaBatches = null;
                validRecurringFormulas = true;
            }
        }
        
        return true;
    }

    // fetch the row based on the context order record number
    public IRow fetchRow(IRow row, int contextOrderRecordN) throws CrystalException
    {
        // The context-order number is translated to an absolute number and then to a batch
        // position before the row is assembled.
        int recordN = translateRecordN(contextOrderRecordN);
        RecordPosition pos = getRecordPosition(recordN);
        return getWorkingRecord((row instanceof WorkingRecord) ? (WorkingRecord) row : null, null, pos.batchNum, pos.batchRecNum);
    }

    // assemble a working record out of the row and the formula values
    public WorkingRecord getWorkingRecord(WorkingRecord existingWorkingRecord, IRow row, int batchN, int batchRecN)
    throws SavedDataException
    {
        // With no row given, the database row is fetched from savedData for the batch position.
        IRow newRow = row != null ? row : savedData.getRow(row, batchN, batchRecN);

        // An existing working record is updated in place rather than replaced, so callers can
        // reuse one object across records.
        WorkingRecord workingRecord = existingWorkingRecord;
        if (workingRecord == null) {
            workingRecord = new WorkingRecord(newRow, processingState.getContextDefinition().getProcessingOptions(),
                        getGlobalFormulaState());
        } else {
            workingRecord.updateRecord(newRow);
        }
        setFormulaValuesToWorkingRecord(workingRecord, batchN, batchRecN);

        return workingRecord;
    }

    //
    // Rebuild the totaller from the saved data, feeding it every record in the filter.
    //
    private void rebuildTotaller() throws SavedDataException, TotallerException
    {
        // Feeds every selected saved record into the current totaller in saved order; the totaller
        // must be freshly created and not yet valid.
        assert(!this.validTotaller);

        // report progress using the IWorkerProgress of the processingState
        IWorkerProgress progressListener = this.processingState.getWorkerProgress();
        progressListener.setStatus("current_activity", new LocalizableMessage(SavedDataResources.getFactory(), "RebuildingTotaller"));

        try
        {
            int batchCount = savedData.getNBatches();

            WorkingRecord workingRecord = null;

            // Counts every record scanned, selected or not; status is reported when the count is a
            // multiple of 256, so at 256, 512 and so on.
            int recordNumFilter = 0;
            for (int batchN = 0; batchN < batchCount; ++batchN)
            {
                int batchRecordCount = savedData.getNRecordsInBatch(batchN);

                for (int batchRecordN = 0; batchRecordN < batchRecordCount; ++batchRecordN)
                {
                    workingRecord = getWorkingRecord(workingRecord, null, batchN, batchRecordN);
                    boolean newValue = isRecordInFilter(batchN, batchRecordN);
                    if (newValue)
                    {
                        updateTotaller(workingRecord, batchN, batchRecordN);
                    }
                    ++recordNumFilter;
                    // update the progress bar after every 256 records
                    if ((recordNumFilter & 0xff) == 0)
                    {
                        progressListener.setStatus("processed_records", recordNumFilter);
                    }
                }
            }
        }
        catch (CancellationException cancelEx)
        {
            //Invalidate partial totaller object that might have been created
            this.invalidateTotaller();
            // On cancellation the partly built totaller is discarded before the exception is
            // rethrown to the caller.
            throw cancelEx;  //This must be re-thrown
        }
        finally
        {
            // reset the state message
            progressListener.setStatus("current_activity", null);
        }

    }

    private void updateTotaller(IRow row, int batchN, int batchRecN) throws TotallerException, SavedDataException
    {
        // The original order group indexes are recorded right after the totaller takes the record,
        // because they read the totaller's last updated group path.
        totaller.oneMoreRecord(row);
        updateOriginalOrderGroupsView(batchN, batchRecN);
    }
    
    protected int getGenerationNumber()
    {
        // Increases by one for each handled state change that reported any change.
        return generationNumber;
    }
    //
    // Interface for fetching database and formula rows by batch and record number.
    //
    interface RowProvider
    {
        /**
         * Returns formula values for a batch position, going through the view's row cache.
         */
        IRow  getFormulaRow(int batchN, int batchRecordN) throws SavedDataException;
        /**
         * Returns the database row for a batch position from the saved data.
         */
        IRow  getDatabaseRow(int batchN, int batchRecordN) throws SavedDataException;
    }


}
