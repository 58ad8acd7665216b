/*
 * Builds queries and list-of-values rowsets for one DSL connection of a report data-foundation
 * design. The constructor indexes the design's tables and fields that belong to this connection,
 * and the public query-building methods pass them, with the connection's input parameters, to a
 * query builder created on first use. The query spec comes from the connection's query info, held
 * in the shared QueryInfoManager. fetchLOVRowset opens the connection and resolves an LOV provider
 * by field ID or by parameter, then reads one batch of members and turns each into a row of
 * FormulaValues. A use counter is raised and lowered by acquire and release.
 */
package com.dranetor.reports.dsl;

import com.torvevia.dsl.services.dataprovider.EmptyQueryOrStaleObjectsInQueryException;
import com.torvevia.dsl.services.lov.LovException;
import com.torvevia.dsl.services.lov.LovLimitExceededException;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.LOVInfoFactory;
import com.torvevia.mds.olap.protocol.bics.BICSRuntimeConfig;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.reports.datainterface.IHierarchyValueStore;
import com.torvevia.reports.datainterface.dataset.IDSLLOVRowsetDescription;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.DFQueryInfo;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.datamodel.IDFSQLExpressionField;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.datamodel.IMultiDimensionalDFRuntime;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalExceptionUtil;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.DslLovException;
import com.dranetor.reports.common.ExceededDslLovMaxSizeException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.dranetor.reports.dsl.shared.DSLEngineResources;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.lib.RequestTracer;
import com.sap.sl.common.SortOrder;
import com.sap.sl.lov.LovColumn;
import com.sap.sl.lov.LovProperties;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.LovValues;
import com.sap.sl.lov.SearchSettings;
import com.sap.sl.lov.SortSettings;
import com.sap.sl.member.Member;
import com.sap.sl.member.MemberFactory;
import com.sap.sl.member.MemberProperty;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.queryspec.DepthSetExpression;
import com.sap.sl.queryspec.LevelSetExpression;
import com.sap.sl.queryspec.MemberSetExpression;
import com.sap.sl.queryspec.PromptSetExpression;
import com.sap.sl.queryspec.QueryDataNode;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.QueryTreeNode;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.SetExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Runtime class for the DSL connections.
 */
public class DSLRuntime implements IMultiDimensionalDFRuntime
{
    /**
     * Shared class logger; fetchLOVRowset logs its inputs only when debug output is enabled.
     */
    private static final Logger logger = Logger.getLogger(DSLRuntime.class);
    /**
     * Design whose tables, connections and verify-on-first-refresh flag this runtime reads.
     */
    private final IDFDesign df;
    /**
     * Holds the per-connection DSLQueryInfo; the build and finish methods look it up by dslConn
     * and cast it, so an entry must exist for this connection.
     */
    private final QueryInfoManager queryInfoMgr;

    /**
     * Rejects a null design or query-info manager, but accepts dslConn as given; the table filter
     * below compares each table's connection with it by reference.
     */
    public DSLRuntime(IDFDesign df, QueryInfoManager queryInfoMgr, DSLConnection dslConn)
    {
        if ((df == null) || (queryInfoMgr == null))
            throw new CrystalIllegalArgumentException("JRC00004202");
        this.df = df;
        this.queryInfoMgr = queryInfoMgr;
        this.dslConn = dslConn;

        // Map of all the fields
        // So we'll load up all the tables and fields into memory now.
        final Map<String, IDFTable> _allTables = new HashMap<String, IDFTable>();
        final Map<String, IField> _allFields = new HashMap<String, IField>();

        // Only tables whose connection is the very same object as dslConn are indexed; tables of
        // other connections in the design are skipped.
        for( IDFMTable tbl : this.df.getTables() )
        {
            if( tbl.getConnection() != dslConn )
                continue;

            // Keyed by alias, so a later table with the same alias replaces an earlier one.
            _allTables.put(tbl.getAlias(), tbl);

            for( IDFField field : tbl.getFields() )
            {
                // Fields are keyed by full name across all kept tables; a duplicate full name
                // keeps the last field seen.
                _allFields.put(field.getFullName(), field);
            }
        }

        List<IField> _allFieldsList = new ArrayList<IField>();
        _allFieldsList.addAll(_allFields.values());

        // These read-only wrappers replace the LinkedHashMaps from the field initializers, so
        // iteration order follows HashMap order, not the order of df.getTables().
        allFields = Collections.unmodifiableMap(_allFields);
        allTables = Collections.unmodifiableMap(_allTables);
    }

    /**
     * @return the query builder, created on first use.
     */
    private DSLQueryBuilder getDSLQueryBuilder()
    {
        // The builder is made once and keeps the parameter list collected at that moment;
        // parameters added to the connection or tables afterwards are not passed to it.
        if( queryBuilder == null )
            queryBuilder = new DSLQueryBuilder(getParameters(), dslConn);

        return ( queryBuilder );
    }


    /**
     * Hands the sort fields and the map of fields to the query builder without any local checks.
     */
    public Collection<IDFQuery> buildAggregateQueries(List<IField> sortFields, Map<IField, Set<IField>> fields)
    {
        return getDSLQueryBuilder().buildAggregateQueries(sortFields, fields);
    }


    public Collection<IDFQuery> buildGridAggregateQueries(List<IField> rowFields, List<IField> colFields,
            List<IField> aggBookSetFields, List<IField> aggValueFields)
    {
        // Returns null rather than an empty collection when there are no aggregate value fields;
        // callers must handle null.
        if( aggValueFields.isEmpty() )
            return null; // no query is needed without aggregate value fields

        // The grid query is built against the user query spec kept in this connection's
        // DSLQueryInfo, so that info must already be registered.
        DSLQueryInfo queryInfo = (DSLQueryInfo) queryInfoMgr.getQueryInfo(dslConn);
        assert queryInfo != null;

        Collection<IDFQuery> result = getDSLQueryBuilder().buildGridAggregateQueries(rowFields, colFields,
                aggBookSetFields, aggValueFields, queryInfo.getUserQuerySpec());

        return result;
    }


    /**
     * Hierarchy value stores are not provided for DSL; always returns null.
     */
    public IHierarchyValueStore fetchHierarchyValueStore(IField uniqueLevel,
            String hierarchyUniqueName)
    {
        return null;
    }


    /**
     * Paired with release; the assertion guards the counter against passing Integer.MAX_VALUE.
     */
    public void acquire()
    {
        assert useCount < Integer.MAX_VALUE;
        ++useCount;
    }

    /**
     * Returns null when no fields are required. Otherwise it makes sure a user query spec exists,
     * merges query options, and asks the builder for a detail query.
     */
    public IDFQuery buildQuery(DFQueryInfo queryInfo)
    {
        if( queryInfo.getRequiredFields().isEmpty() )
            return null;

        DSLQueryInfo _queryInfo = (DSLQueryInfo) queryInfoMgr.getQueryInfo(dslConn);
        assert _queryInfo != null;

        // With no user query spec yet, the spec of the only DSL table is used; the assertion
        // expects exactly one table for this connection.
        if( _queryInfo.hasUserQuerySpec() == false )
        {
            CrystalAssert.ASSERT((allTables != null) && (allTables.size() == 1));
            _queryInfo.setUserQuerySpec(((DSLTable) allTables.values().toArray()[0]).getQuerySpec());
        }

        // DSL query options: options given in the request override the ones kept in DSLQueryInfo.
        final DSLQueryOptions oldDSLOptions = _queryInfo.getQueryOptions();

        // Each option is taken from the request map when its key is present and otherwise from the
        // stored options; the request values must be BooleanValue or NumberValue, matching the
        // casts below.
        Map requestOptions = queryInfo.getQueryOptions();

        boolean bValue = requestOptions.containsKey("asyncExecution")
                ? ((BooleanValue) requestOptions.get("asyncExecution")).getBoolean()
                : oldDSLOptions.asyncExecution;
        final boolean asyncExecution = bValue;

        bValue = requestOptions.containsKey("caseSensitiveStringData")
                ? ((BooleanValue) requestOptions.get("caseSensitiveStringData")).getBoolean()
                : oldDSLOptions.caseSensitiveStringData;
        final boolean caseSensitiveStringData = bValue;

        int iValue = requestOptions.containsKey("maxRecordsToRead")
                ? ((NumberValue) requestOptions.get("maxRecordsToRead")).getInt()
                : oldDSLOptions.maxRecordsToRead;
        final int maxRecordsToRead = iValue;

        bValue = requestOptions.containsKey("selectDistinctRecords")
                ? ((BooleanValue) requestOptions.get("selectDistinctRecords")).getBoolean()
                : oldDSLOptions.selectDistinctRecords;
        final boolean selectDistinctRecords = bValue;

        // The merged values are written back into the stored options object, so a value given in
        // one request becomes the default for later calls that omit it.
        oldDSLOptions.asyncExecution = asyncExecution;
        oldDSLOptions.caseSensitiveStringData = caseSensitiveStringData;
        oldDSLOptions.maxRecordsToRead = maxRecordsToRead;
        oldDSLOptions.selectDistinctRecords = selectDistinctRecords;

        // The detail query is built only after the options are stored, so the builder sees the
        // merged settings.
        IDFQuery result = getDSLQueryBuilder().buildDetailQuery(queryInfo, _queryInfo.getUserQuerySpec());
        return result;
    }

    /**
     * Collects the input parameters of the connection and of its tables.
     * @return List<IDFParameter>
     */
    private List<IDFParameter> getParameters()
    {
        // Input parameters of the connection come first, followed by each table's input parameters
        // in table iteration order; parameters of any other direction are left out.
        List<IDFParameter> params = new ArrayList<IDFParameter>();

        for( IDFParameter param : dslConn.getParameters() )
        {
            if( param.getDirection() == DFParameterDirection.input )
                params.add(param);
        }

        for( IDFTable table : getTables() )
        {
            // Every indexed table is expected to be a DSLTable; the cast below depends on it.
            assert table instanceof DSLTable;

            for( IDFParameter param : ( (DSLTable) table ).getParameters() )
            {
                if( param.getDirection() == DFParameterDirection.input )
                    params.add(param);
            }
        }

        return ( params );
    }


    public IDFField getField(String fullyQualifiedName)
    {
        // Returns null for a name that is not indexed; the cast assumes indexed fields are
        // IDFField instances, which the constructor guarantees.
        IDFField result = (IDFField) ( this.allFields.get(fullyQualifiedName) );

        return ( result );
    }

    public Collection<IField> getFields()
    {
        // Read-only view over the field map, reflecting its contents and HashMap order.
        return ( Collections.unmodifiableCollection(allFields.values()) );
    }


    public IDFSQLExpressionField getSQLExressionField(String tableAlias)
    {
        throw new UnsupportedOperationException("Not Implemented");
    }


    public Collection<IDFTable> getTables()
    {
        // Iteration order here decides which table getDSLTable treats as the first one.
        return ( allTables.values() );
    }

    public IDFTable getTable(String alias)
    {
        // Returns null when no indexed table has this alias.
        return ( allTables.get(alias) );
    }


    /**
     * Initial empty maps; the constructor always replaces both with read-only maps of this
     * connection's tables and fields.
     */
    private Map<String, IDFTable> allTables = new LinkedHashMap<String, IDFTable>();
    private Map<String, IField> allFields = new LinkedHashMap<String, IField>();

    /**
     * DSLRuntime will not utilize the link between tables
     */
    public Collection<? extends IDFTableJoin> getTableJoins()
    {
        return Collections.emptyList();
    }


    /**
     * @return the current usage count
     */
    public int getUseCount()
    {
        // Number of acquire calls not yet matched by release.
        return useCount;
    }

    /**
     * Releases this object by decrementing the use counter.
     * @throws IllegalStateException if <code>useCount</code> is 0
     */
    public void release()
    {
        // Releasing more times than acquired throws instead of letting the counter go negative.
        if (useCount <= 0)
            throw new IllegalStateException();

        --useCount;

        if (useCount == 0)
        {
        }
    }

    /**
     * Finds the member property whose name equals the column's property name and converts its
     * field to the requested value type. The first matching property wins; null is returned when
     * no property matches or when the matching field holds a null object.
     */
    private FormulaValue getColumnValue(Member member, LovColumn column, ValueType valueType)
    {
        String columnIdentifier = column.getProperyName();

        for( MemberProperty prop : member.getProperties() )
        {
            if( prop.getName().equals(columnIdentifier) )
            {
                return ( prop.getField().getObject() == null ? null
                        : DSLCommon.makeFormulaValueFromDSLField(prop.getField(), valueType) );
            }
        }

        return null;
    }

    /**
     * Fetches the LOV info provider for the table's query spec. If the failure is caused by an
     * empty query or stale objects, it retries once with the validated spec from the table info
     * provider; other runtime failures and a failing retry propagate unchanged.
     */
    private DSLLovInfoProvider getLovInfoProvider(IDFTable table)
    {
        try
        {
            return dslConn.fetchLovInfoProvider(( (DSLTable) table ).getQuerySpec());
        }
        catch( RuntimeException e )
        {
            if( CrystalExceptionUtil.isCausedByA(e, EmptyQueryOrStaleObjectsInQueryException.class) )
            {
                // The retry path is expected only when the design still needs verification on
                // first refresh.
                assert df.isVerifyOnFirstRefreshNeeded();

                // retry with the validated QuerySpec
                final DSLTableInfoProvider tip = dslConn.fetchTableInfoProvider(( (DSLTable) table )
                        .getQuerySpec());

                return dslConn.fetchLovInfoProvider(tip.getValidatedQuerySpec());
            }

            throw e;
        }
    }


    /**
     * @param rowsetDescription provides description of the LOV that is to be fetched
     * @return a row set that describes the requested LOV.
     * @throws CrystalRuntimeException on error.
     */
    public IRARowSet fetchLOVRowset(IDSLLOVRowsetDescription rowsetDescription)
            throws CrystalRuntimeException
    {
        // String concatenation of the description is only done when debug logging is on.
        if( logger.isDebugEnabled() )
            logger.debug("fetchLOVRowset(IDSLLOVRowsetDescription) - rowsetDescription=" + rowsetDescription);

        try
        {
            // A checked CrystalException from opening is rethrown as a GeneralException with the
            // same message; the outer finally below is not reached in that case.
            dslConn.open();
        }
        catch( CrystalException e )
        {
            throw new GeneralException(e.getLocalizedMessage(), e);
        }

        try
        {
            // Uses the first DSLTable in iteration order; with none, an empty rowset with the
            // requested fields is returned.
            DSLTable dslTable = getDSLTable();

            if( dslTable == null )
            {
                assert false : "No DSLTable found";
                return new ListRowSet(rowsetDescription.getFields());
            }

            Map paramToValuesMap = rowsetDescription.getParamToValuesMap();

            IDSLLOVRowsetDescription.ISearchSettings searchSettings = rowsetDescription.getSearchSettings();

            // May retry with a validated query spec; see getLovInfoProvider.
            DSLLovInfoProvider lovInfoProvider = getLovInfoProvider(dslTable);

            LovProvider lovProvider;

            // rowsetDescription indicates whether the target rowset is coming from a DSLParameter
            // or from the list of DSLLOV's from LOVInfo
            IDSLLOVRowsetDescription.DSLObjectIDType objType =
                rowsetDescription.getDSLObjectID().getIDType();
            Parameter dslDataParameter = null;
            // The object ID names either a field, which yields an LOV provider by field ID, or a
            // parameter, which yields one through that parameter. dslDataParameter stays null in
            // the field case and is passed as null to the calls below.
            if( objType ==
               IDSLLOVRowsetDescription.DSLObjectIDType.Field )
            {
                // Column referenced by ID
                lovProvider = lovInfoProvider.openLovProviderByFieldID(rowsetDescription
                        .getDSLObjectID().getID());

                // Sort settings are only adjusted when the provider exposes them.
                SortSettings sortSettings = lovProvider.getLovProviderSettings().getSortSettings();
                if( sortSettings != null )
                {
                    List sorts = rowsetDescription.getLOVInfo().getSorts();
                    ILOVInfo.ISort sort = null;
                    // The first LOVInfo sort supplies both the sorted column index and the order.
                    // Without sorts, the column-mapping index is used and the order is set to
                    // NONE.
                    if( sorts != null && !sorts.isEmpty() )
                    {
                        sort = (ILOVInfo.ISort) sorts.get(0);
                        sortSettings.setSortedColumnIndex(sort.getSortIndex());
                    }
                    else
                        sortSettings.setSortedColumnIndex(lovProvider.getLovProperties()
                                .getColumnMappingIndex());

                    if( sort == null )
                        sortSettings.setSortOrder(SortOrder.NONE);
                    else
                        sortSettings.setSortOrder(getDSLSortOrder(sort.getSortOrder()));
                }
            }
            else
            {
                // A DSLLOV referenced by DSLDataParameter
                dslDataParameter = lovInfoProvider.fetchParameterByID(rowsetDescription
                        .getDSLObjectID().getID());
                if( logger.isDebugEnabled() )
                    logger.debug(
                            "fetchLOVRowset(IDSLLOVRowsetDescription) - dslDataParameter=" + dslDataParameter);

                lovProvider = lovInfoProvider.openLovProviderByParameter(dslDataParameter);
            }

            // When the description carries search settings, the pattern, case sensitivity and
            // key-search flag are copied and the search is marked as delegated, so filtering is
            // done by the LOV provider.
            if( searchSettings != null )
            {
                // the search is delegated to the LOV provider
                SearchSettings settings = lovProvider.getLovProviderSettings().getSearchSettings();
                settings.setDelegatedSearch(true);

                settings.setSearchPattern(searchSettings.getSearchPattern());
                settings.setCaseSensitive(searchSettings.isCaseSensitive());
                settings.setSearchOnKey(searchSettings.isSearchOnKey());
            }

            // Fills the provider's prompts from the description's parameter-to-values map before
            // any values are read.
            lovInfoProvider.fillParameterValues(dslDataParameter, lovProvider, paramToValuesMap);

            LovProperties lovProperties = lovProvider.getLovProperties();
            // Tells createAnswerValueFromDiscreteValue below whether the LOV carries key values.
            boolean typeAndSingleUse = lovProperties.isWithKeyValues();
            boolean isHierarchical =
                DSLParameterHelper.isDSLLOVHierarchical(lovProvider, dslDataParameter);
            // The LOV service's column list drives both the booked-field lookup and the per-column
            // loop in fillRowset.
            List<LovColumn> lovColumns = lovInfoProvider.getLOVService().getColumns(lovProvider);

            // Get ancestors - not used for flat DSL LOVs
            List<Member> ancestors = null;
            List path = rowsetDescription.getPath();
            // A non-empty path lists the ancestors of the level being opened; the assertion
            // requires a hierarchical LOV in that case, and the list stays null otherwise.
            if( !path.isEmpty() )
            {
                CrystalAssert.ASSERT(isHierarchical,
                        "A non-empty path should only be provided for a Hierachical LOV");

                ancestors = new ArrayList<Member>();

                for( Iterator iter = path.iterator(); iter.hasNext(); )
                {
                    // Each path item becomes a new Member holding only the caption and key fields
                    // of the converted answer value, in path order.
                    IParameterFieldDiscreteValue item = (IParameterFieldDiscreteValue) iter.next();

                    Member ancestorMember =
                        MemberFactory.eINSTANCE.createMember();

                    AnswerValue answerValue = DSLParameterHelper.createAnswerValueFromDiscreteValue(item,
                            typeAndSingleUse, false, true);

                    ancestorMember.setCaptionField(answerValue.getCaptionField());
                    ancestorMember.setKeyField(answerValue.getKeyField());

                    if( logger.isDebugEnabled() )
                        logger.debug(
                                "fetchLOVRowset(IDSLLOVRowsetDescription) - ancestorMember=" + ancestorMember);

                    ancestors.add(ancestorMember);
                }
            }

            try
            {
                // Reads the next batch of members, starting at the description's start index.
                Batch batch = getBatch(lovInfoProvider, lovProvider, ancestors, rowsetDescription);

                Map<String, ResultObject> resultObjects = getResultObjects(dslTable.getQuerySpec());
                // The booked column is the LOV column at the column-mapping index; its identifier
                // is looked up among the table query's result objects. The lookup gives null when
                // the query tree is not a data node or has no such identifier.
                String bookedField = lovColumns.get(lovProperties.getColumnMappingIndex()).getIdentifier();
                ResultObject bookedFieldResultObject = resultObjects.get(bookedField);

                // The hierarchical setting and complete status are only known when the Members are fetched
                ListRowSet result = new ListRowSet(
                        rowsetDescription.getFields(), isHierarchical, batch.isLastBatch);

                fillRowset(batch.members, rowsetDescription, result,
                        dslDataParameter, lovProvider, lovColumns, bookedFieldResultObject, ancestors);

                return result;
            }
            finally
            {
                // The LOV provider is closed through the service on both success and failure of
                // the batch read and rowset fill.
                lovInfoProvider.getLOVService().close(lovProvider);
            }
        }
        finally
        {
            // Runs on every exit once the connection has opened, including failures while building
            // the rowset.
            dslConn.touchLOV();
        }
    }


    /**
     * One page of LOV members plus a flag telling whether the source has no rows beyond it.
     */
    private static class Batch
    {
        final List<Member> members;
        final boolean isLastBatch;

        Batch(List<Member> batch, boolean p_isLastBatch)
        {
            members = batch;
            isLastBatch = p_isLastBatch;
        }
    }


    /**
     * Requests one row more than asked for, to learn whether more rows exist without a second
     * call. For example, numRows 50 asks for 51; if 51 come back the 51st is dropped and
     * isLastBatch is false, while 0 to 50 rows keep isLastBatch true.
     */
    private Batch getBatch(
            DSLLovInfoProvider lovInfoProvider,
            LovProvider lovProvider,
            List<Member> ancestors,
            IDSLLOVRowsetDescription rowsetDescription
    )
    {
        int batchSize = rowsetDescription.getNumRows();
        int chunkSize = batchSize + 1; // get one more row than requested

        LovValues lovValues;
        try
        {
            // Begin and end trace marks bracket the service call; the end mark sits in finally so
            // it is written even when the call throws.
            if( RequestTracer.isEnabled() )
                RequestTracer.trace(getClass(), "", "", "", "LOVService.getValues-request-begin");
            lovValues = lovInfoProvider.getLOVService().getLovValues(
                    lovProvider, ancestors, rowsetDescription.getStartIndex(), chunkSize);
        }
        catch( RuntimeException e )
        {
            // The size-limit cause is checked before the general LOV cause, so a cause chain
            // holding both maps to the size exception carrying the configured BICS LOV limit.
            // Other LOV causes become a DslLovException with the cause's message, and any other
            // failure is rethrown as is.
            if( CrystalExceptionUtil.isCausedByA(e, LovLimitExceededException.class) )
            {
                throw new ExceededDslLovMaxSizeException(
                        "JRC00005551", "", DSLEngineResources.getFactory(), "ExceededDslLovMaxSize",
                        Integer.toString(BICSRuntimeConfig.INSTANCE.bicsLovLimit())
                );
            }
            else if( CrystalExceptionUtil.isCausedByA(e, LovException.class) )
            {
                throw new DslLovException(
                        "JRC00005582", "", DSLEngineResources.getFactory(), "DslLovRawMessage",
                        CrystalExceptionUtil.findCause(e, LovException.class).getLocalizedMessage()
                );
            }
            else
            {
                throw e;
            }
        }
        finally
        {
            if( RequestTracer.isEnabled() )
                RequestTracer.trace(getClass(), "", "", "", "LOVService.getValues-request-end");
        }

        // A result marked both last and partial is rejected rather than returned as a complete
        // list.
        if( lovValues.isLast() && lovValues.isPartialResult() )
            throw new IllegalStateException("Partial results");

        List<Member> members = lovValues.getMembers();

        // Reaching the configured maximum fails the request; with no positive setting the maximum
        // is Integer.MAX_VALUE, so this check only trips on a configured value.
        if( members.size() >= DSLRuntime.dslLovMaxSize )
        {
            throw new ExceededDslLovMaxSizeException(
                    "JRC00005551", "", DSLEngineResources.getFactory(), "ExceededDslLovMaxSize",
                    Integer.toString(DSLRuntime.dslLovMaxSize)
            );
        }

        boolean isLastBatch = true;
        // Getting exactly chunkSize members means at least one more row exists. Index batchSize is
        // the extra row, and removing it from the service's list leaves exactly the number of rows
        // requested.
        if( members.size() == chunkSize )
        {
            isLastBatch = false;
            members.remove(batchSize);
        }

        return new Batch(members, isLastBatch);
    }


    private DSLTable getDSLTable()
    {
        // Return the first DSLTable
        for( IDFTable table : getTables() )
        {
            // Returns the first DSLTable in the table map's iteration order, or null when there is
            // none.
            if( table instanceof DSLTable )
                return ( (DSLTable) table );
        }

        return null;
    }


    /**
     * Turns each member into one row whose values line up with the LOVInfo columns, then merges
     * description columns and sets the child flag on hierarchical rows. The LOVInfo comes from the
     * description, or, for a parameter, is rebuilt from the parameter, provider and columns.
     */
    private void fillRowset(List<Member> members, IDSLLOVRowsetDescription description,
            ListRowSet rowset, Parameter parameter, LovProvider lovProvider, List<LovColumn> lovColumns,
            ResultObject resultObject, List<Member> ancestors)
    {
        final boolean treatDescriptionsAsStrings = treatDescriptionsAsStrings(description);

        LovProperties lovProperties = lovProvider.getLovProperties();
        int dslBookedIndex = lovProperties.getColumnMappingIndex();
        int dslLevelCount = lovProperties.getLevelCount();

        ILOVInfo lovInfo = parameter == null ? description.getLOVInfo() :
                DSLCommon.makeLovInfo(parameter, lovProvider, lovColumns);

        List infoColumns = lovInfo.getColumns();
        // LOVInfo may have one column more than the LOV service; that extra column means the
        // booked column is split into a key value and a caption value.
        boolean bookedValueIsColumn = infoColumns.size() == lovColumns.size() + 1;
        assert bookedValueIsColumn || (infoColumns.size() == lovColumns.size()) : "Unexpected number of columns";

        List<FormulaValue> rowValues = new ArrayList<FormulaValue>(infoColumns.size());
        getAncestorsPathsSet(ancestors);

        // On a HANA connection a missing property value is replaced by the member's key, or by its
        // caption when there is no key; elsewhere it stays null.
        boolean saveAllValues = isHANAConnection();
        for( Member member : members )
        {
            rowValues.clear();

            // colIdx indexes the LOVInfo columns and i the LOV columns; colIdx moves one extra
            // step at the split booked column. Example: three LOV columns, four info columns and
            // booked index 1 give info 0 from column 0, info 1 and 2 from key and caption, and
            // info 3 from column 2.
            for( int i = 0, colIdx = 0; i < lovColumns.size(); i++, colIdx++ )
            {
                LovColumn column = lovColumns.get(i);
                ValueType baseValueType = getBaseValueTypeForColumn(lovInfo, colIdx, treatDescriptionsAsStrings);

                if( bookedValueIsColumn && dslBookedIndex == colIdx )
                {
                    rowValues.add(DSLCommon.makeFormulaValueFromDSLField(member.getKeyField(), baseValueType));
                    colIdx++;
                    // The caption takes the value type of the next LOVInfo column, not the type of
                    // the key's column.
                    baseValueType = getBaseValueTypeForColumn(lovInfo, colIdx, treatDescriptionsAsStrings);
                    rowValues.add(DSLCommon.makeFormulaValueFromDSLField(
                            member.getCaptionField(), baseValueType));
                }
                else
                {
                    FormulaValue columnFormulaValue = getColumnValue(member, column, baseValueType);

                    if( columnFormulaValue == null && saveAllValues )
                    {
                        // on HANA, fall back to the key field, or else the caption field
                        columnFormulaValue = ( member.getKeyField() != null )
                                ? DSLCommon.makeFormulaValueFromDSLField(member.getKeyField(), baseValueType)
                                : DSLCommon.makeFormulaValueFromDSLField(
                                        member.getCaptionField(), baseValueType );
                    }

                    rowValues.add(columnFormulaValue);
                }
            }

            // The row is built from the merged values, which can hold fewer entries than rowValues
            // when description columns are combined.
            ListRowSet.ListRow row = rowset.makeRow(
                    columnMerger.mergeDescriptionColumnsIfNecessary(formulaValueAgent, lovInfo, rowValues));

            // If hierarchical, test when Member has children by levelIndex + 1 < levelCount.
            // If levelCount <= 0 the depth of the hierarchy is not known.
            if( row instanceof ListRowSet.HierarchicalListRow )
            {
                ( (ListRowSet.HierarchicalListRow) row ).setHasChildren(
                        (( dslLevelCount <= 0 ) || ( member.getLevelIndex() + 1 < dslLevelCount ))
                        && member.isWithChildren());
            }

            rowset.add(row);
        }
    }

    private boolean isHANAConnection()
    {
        // Decided by the database type of the first DSLTable's connection; false when no DSLTable
        // exists.
        DSLTable dslTable = getDSLTable();

        if( dslTable != null )
        {
            return dslTable.getConnection().getDatabaseType().equals("HANA");
        }

        return false;
    }


    private boolean treatDescriptionsAsStrings(IDSLLOVRowsetDescription description)
    {
        ILOVInfo lovInfo = description.getLOVInfo();
        List fields = description.getFields();

        // The description column is the one next to the value column: index 1 when the value index
        // is 0, otherwise index 0.
        final int descriptionIndex = lovInfo.getValueIndex() == 0 ? 1 : 0;
        // A description field past the end of the field list yields null, so descriptions are not
        // treated as strings.
        ValueType fromField = descriptionIndex < fields.size()
                ? ( (IField) fields.get(descriptionIndex) ).getBaseValueType()
                : null;

        return fromField == ValueType.string;
    }


    private ValueType getBaseValueTypeForColumn(
        ILOVInfo info, int index, boolean textDescriptions
    )
    {
        // When descriptions are text, every column except the value column is read as a string;
        // otherwise the type comes from the LOVInfo column's prompt value type.
        return (              textDescriptions
                          &&  ( index != info.getValueIndex() ) )
                              ? ValueType.string
                              : getValueTypeFromPromptValueType(
                                  info.getColumns().get(index).getValueType() );
    }


    private static ValueType getValueTypeFromPromptValueType(PromptValueType pvt)
    {
        // Maps the prompt value type's integer code to a ValueType for codes 0 through 6; any
        // other code hits the assertion and returns null.
        switch( pvt.value() )
        {
            case 0:
                return ValueType.number;
            case 1:
                return ValueType.currency;
            case 2:
                return ValueType.bool;
            case 3:
                return ValueType.date;
            case 4:
                return ValueType.string;
            case 5:
                return ValueType.dateTime;
            case 6:
                return ValueType.time;
            default:
            {
                assert false : "Unexpected PromptValueType";
            }
        }

        return null;
    }


    /**
    * Determines whether a member can be selected according to the member
    * selection of the given result object.
    *
    * @return boolean
    * @param member v1.Member
    */
    private boolean canSelect(ResultObject queryInfo, Member member, Set<String> ancestorsKeys)
    {
        // Uses the member's level index, level identifier and key value as the inputs to the
        // static check.
        return canSelect(queryInfo,
            member.getLevelIndex(),
            member.getLevelIdentifier(),
            member.getKeyField().getValue_2(),
            ancestorsKeys        );
    }


    /**
     * Returns true when there is no result object or no member selection. Otherwise the member is
     * rejected as soon as any matching set expression is excluding, and accepted if at least one
     * expression matches.
     */
    static boolean canSelect(ResultObject queryInfo, int memberLevelIndex,
            String memberLevelIdentifier, String memberFinalKey, Set<String> ancestorsKeys)
    {
        if( queryInfo == null || queryInfo.getMemberSelection() == null )
            return true;

        List setExpressions = queryInfo.getMemberSelection().getSetExpressions();

        // Starts true only when there are no set expressions and the selection names a dimension;
        // with expressions present, a match is needed to become true.
        boolean canSelect = ( setExpressions == null || setExpressions.size() == 0 )
                && ( queryInfo.getMemberSelection().getDimensionIdentifier() != null );
        boolean metSetExpCondition = false;

        /*
            If no set expressions are specified, all members of the dimension can be selected.
            If at least 1 set expression is specified, only members meeting the condition of a
            set expression can be selected, and a member meeting the condition of an excluding
            set expression is rejected.
         */
        for( Iterator iterator = setExpressions.iterator(); iterator.hasNext(); )
        {
            SetExpression setExp = (SetExpression) iterator.next();

            metSetExpCondition = false;

            if( setExp instanceof DepthSetExpression )
            {
                DepthSetExpression depthSetExp = (DepthSetExpression) setExp;
                // Depth test: level index 1 against a max level ordinal of 2 matches, while level
                // index 2 does not.
                metSetExpCondition = memberLevelIndex < depthSetExp.getMaxLevelOrdinal();
            }
            else if( setExp instanceof LevelSetExpression )
            {
                LevelSetExpression lvlSetExp = (LevelSetExpression) setExp;
                metSetExpCondition = memberLevelIdentifier.equals(lvlSetExp.getLevelIdentifier());
            }
            else if( setExp instanceof MemberSetExpression )
            {
                metSetExpCondition =
                    checkMemberSetExpression(memberLevelIndex, memberFinalKey, ancestorsKeys, setExp);
            }
            else if( setExp instanceof PromptSetExpression )
            {
                // the answer values of prompts are not known here
                metSetExpCondition = true;
            }
            else
            {
                assert false : "It is a new type of SetExpression. Please implement for it!";
            }

            // An excluding match ends the check at once, even if earlier expressions matched, so
            // the order of expressions only matters for this early return.
            if( metSetExpCondition && setExp.isExcluded() )
                return false;

            canSelect |= metSetExpCondition;
        }

        return canSelect;
    }


    /**
     * Evaluates one member set expression by its type code against the member's key, level index
     * and ancestor keys. Working copies of the path and ancestor sets are made first, so the
     * removals and additions for types 5 and 6 leave the caller's sets unchanged.
     */
    private static boolean checkMemberSetExpression(int memberLevelIndex, String memberFinalKey,
            Set<String> ancestorsKeys, SetExpression setExp)
    {
        Set memberPaths = getMemberPathsSet(( (MemberSetExpression) setExp ).getMemberPaths());
        Set memberPathsWithoutFinalKey = new HashSet(memberPaths);
        Set ancestorsWithMemberFinalKeys = new HashSet(ancestorsKeys);

        String finalKeyFromQueryInfo = ( (MemberSetExpression) setExp ).getMemberKey();
        int distance = ( (MemberSetExpression) setExp ).getDistance();

        switch( ( (MemberSetExpression) setExp ).getType().getValue() )
        {
            case 0:    // Computational Modes
            case 4:
            case 100:
                // Meet no condition since they are for computational purposes
                return false;

            // Meet condition if not itself and included by the memberPaths.
            case 1:
                return ( !memberFinalKey.equals(finalKeyFromQueryInfo)
                           && memberPaths.contains(memberFinalKey) );

            // Meets condition if the ancestorsKeys provided in param 3 is same exact with the memberPaths.
            case 2:
                return ( ancestorsKeys.equals(memberPaths) );

            // Meets condition if the ancestorsKeys contains the finalKeyFromQueryInfo.
            case 3:
                return ( ancestorsKeys.contains(finalKeyFromQueryInfo) );

            // Meets condition if the exact ancestor keys from memberPathsWithoutFinalKey
            // are the same as ancestorsWithMemberFinalKeys
            case 5:
                // Drops the expression's own key from the paths and adds the member's key to the
                // ancestors, then compares the two sets for equality.
                memberPathsWithoutFinalKey.remove(finalKeyFromQueryInfo);
                ancestorsWithMemberFinalKeys.add(memberFinalKey);
                return ( !memberFinalKey.equals(finalKeyFromQueryInfo)
                         && ( ancestorsWithMemberFinalKeys.equals(memberPathsWithoutFinalKey) ) );

             // Meets condition if the exact ancestor keys from memberPathsWithoutFinalKey is the
             // same as the exact set of keys in param 3.
            case 6:
                memberPathsWithoutFinalKey.remove(finalKeyFromQueryInfo);
                return ( !memberFinalKey.equals(finalKeyFromQueryInfo)
                           && ( ancestorsKeys.equals(memberPathsWithoutFinalKey) ) );

            // Meets condition if you are the final key value.
            case 7:
                return ( memberFinalKey.equals(finalKeyFromQueryInfo) );

            // Meet condition always.
            case 8:
                return true;

            case 9:
            case 10:
                // Matches members whose level index is at most the expression's distance; distance
                // 2 admits levels 0, 1 and 2.
                return ( memberLevelIndex <= distance );

            case 11:
            case 12:
                // The level bound is distance plus the path count; distance 1 with two paths
                // admits level indexes below 3, but only when the ancestors contain the
                // expression's key.
                int value = distance + memberPaths.size();
                return ( ancestorsKeys.contains(finalKeyFromQueryInfo) && ( memberLevelIndex < value ) );

            default:
            {
                assert false : "It is a new QuerySetType. Please implement for it!";
                return false;
            }
        }
    }


    /**
     * A null list yields an empty set, and duplicate paths collapse into one entry.
     */
    private static Set<String> getMemberPathsSet(List<String> memberPaths)
    {
        // If list doesnt exist, return empty hashset, else the hashset that has all keys.
        return ( memberPaths == null ) ? ( new HashSet<String>() ) :
            ( new HashSet<String>(memberPaths));
    }


    /**
     * Collects each ancestor's key value into a set; a null list yields an empty set.
     */
    private Set<String> getAncestorsPathsSet(List<Member> ancestors)
    {
        Set<String> ancestorsSet = new HashSet<String>();

        if( ancestors != null )
        {

            for( Member ancestor : ancestors )
            {
                ancestorsSet.add(ancestor.getKeyField().getValue_2());
            }
        }

        return ( ancestorsSet );
    }


    /**
     * A helper function to retrieve the <code>ResultObject</code>s of the query.
     * @return Map< String, ResultObjects> keyed by the identifier of the ResultObject.
     */
    private Map<String, ResultObject> getResultObjects(QuerySpec querySpec)
    {
        // Only a query tree that is a QueryDataNode contributes result objects; any other tree
        // type returns an empty map. A repeated identifier keeps the last result object.
        Map<String, ResultObject> result = new HashMap<String, ResultObject>();

        // the query tree is not necessarily a query data node
        final QueryTreeNode queriesTree = querySpec.getQueriesTree();
        if( queriesTree instanceof QueryDataNode )
        {
            QueryDataNode dataNode = (QueryDataNode) queriesTree;

            for( ResultObject ro : dataNode.getBOQuery().getResultObjects() )
            {
                result.put(ro.getIdentifier(), ro);
            }
        }

        return result;
    }


    /**
     * Maps the LOV sort order enum onto the query-spec SortOrder; an unknown value asserts and
     * falls back to NONE.
     */
    public static com.sap.sl.common.SortOrder getDSLSortOrder(com.torvevia.lov.SortOrder sort)
    {
        switch( sort )
        {
            case Ascending:
                return SortOrder.ASCENDING;
            case Descending:
                return SortOrder.DESCENDING;
            case NoSort:
                return SortOrder.NONE;
            default:
                assert false : "Unrecognized SortOrder";
                return SortOrder.NONE;
        }
    }


    public Collection<? extends IDFMConnection> getConnections()
    {
        // Returns every connection of the design, not only this runtime's DSL connection.
        return df.getConnections();
    }

    public boolean checkIfFullVerifyNeeded()
        throws LogonFailureException, MissingDBDriverException
    {
        // checkDatabase is only called when the design still needs verification; a non-empty
        // result from it means a full verify is needed.
        return
                df.isVerifyOnFirstRefreshNeeded()
                && !df.checkDatabase(false, false).isEmpty();
    }

    public void finishQueryBuilding(IDFQuery query)
        throws LogonFailureException, MissingDBDriverException
    {
        // The builder is only finished if one was created; a runtime that never built a query
        // skips this step.
        if (queryBuilder != null)
            queryBuilder.finishQueryBuilding();

        // With a query built and verification still pending, the table info provider for the user
        // query spec is updated with the query's runtime info.
        if (query != null && df.isVerifyOnFirstRefreshNeeded())
        {
            final QuerySpec userQuerySpec =
                ( (DSLQueryInfo) queryInfoMgr.getQueryInfo(dslConn) ).getUserQuerySpec();
            final DSLTableInfoProvider provider =
                dslConn.fetchTableInfoProvider(userQuerySpec);

            provider.updateWithRunTimeInfo(query);
        }
    }


    /**
     * Number of current users of this object.
     */
    private int useCount;
    /**
     * The DSL connection this runtime serves; opened and touched by fetchLOVRowset and used as the
     * key into the query-info manager.
     */
    private final DSLConnection dslConn;

    /**
     * Created on first use by getDSLQueryBuilder and reused afterwards.
     */
    private DSLQueryBuilder queryBuilder;


    // LOV ROWSET FETCHING CONSTANTS

    static int dslLovMaxSize;
    /**
     * Derived in the static block from the configured maximum and the BICS LOV limit.
     */
    static int dslLovChunkSize;

    /**
     * A positive configured maximum caps LOV sizes, and the chunk size is one more than the
     * smaller of that maximum and the BICS limit; a maximum of 1000 with a limit of 500 gives 501.
     * Otherwise the maximum is Integer.MAX_VALUE and the chunk size is the BICS limit plus one.
     */
    static
    {
        final ConfigurationManager configurationManager =
            Engine.getDefault().getConfigurationManager();
        final int configMaxSize = configurationManager.getValue(
            ConfigurationManager.DSL_LOV_MAX_SIZE);

        if (configMaxSize > 0)
        {
            dslLovMaxSize = configMaxSize;
            dslLovChunkSize = Math.min(dslLovMaxSize, BICSRuntimeConfig.INSTANCE.bicsLovLimit()) + 1;
        }
        else
        {
            dslLovMaxSize = Integer.MAX_VALUE;
            dslLovChunkSize = BICSRuntimeConfig.INSTANCE.bicsLovLimit() + 1;
        }
    }

    /**
     * Stateless merger shared by all instances; fillRowset uses it to combine description columns
     * of each row.
     */
    private static final LOVInfoFactory.DescriptionColumnMerger<FormulaValue> columnMerger =
        new LOVInfoFactory.DescriptionColumnMerger<FormulaValue>();


    /**
     * Lets the merger read and write description columns as FormulaValues: StringValue contents
     * are returned as text, any other value asserts and yields an empty string, and merged text is
     * wrapped back into a StringValue.
     */
    private static final LOVInfoFactory.DescriptionColumnMerger.IAgent<FormulaValue> formulaValueAgent =
        new LOVInfoFactory.DescriptionColumnMerger.IAgent<FormulaValue>()
        {
            public String getDescriptionStringFromColumn(FormulaValue column)
            {
                if( column instanceof StringValue )
                {
                    return ( (StringValue) column ).getString();
                }
                else
                {
                    assert false : "non-String description value encountered";
                    return "";
                }
            }

            public FormulaValue getColumnFromDescriptionString(String descriptionString)
            {
                return ( StringValue.fromString(descriptionString) );
            }
        };

}
