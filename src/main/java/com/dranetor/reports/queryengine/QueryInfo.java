/*
 * Holds the description of a query: its required, sort, group and detail fields, parameter values,
 * record and group range conditions, join tree and links. It turns that description into a rowset,
 * command strings or a table list by building a CompositeQueryInfo from itself and working from
 * that structure's root QueryNode. Every collection starts null and is created on first access by
 * its synchronized getter, and both the load path and the static field walk rely on those getters.
 * Saving is two steps: prepareToSave registers this object and its field and link dependencies,
 * then saveObject writes the collections in a fixed order that load reads back in the same order.
 */
package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.SideOfNode;
import com.dranetor.reports.common.A.QueryArchiveReader;
import com.dranetor.reports.common.A.QueryArchiveWriter;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.queryengine.collections.Fields;
import com.dranetor.reports.queryengine.collections.Links;
import com.dranetor.reports.queryengine.collections.ParameterValues;
import com.dranetor.reports.queryengine.collections.SortFields;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Most accessors are synchronized on this instance, so two threads cannot lazily create the same
 * collection twice. getQueryOptions, the query type accessors and the command text accessors are
 * not synchronized.
 */
public class QueryInfo extends QEBase implements IQueryInfo, IQEPersist, Cloneable
{
    private QueryType queryType;
    QueryOptions queryOptions;

    private String commandText;

    ICollectionBase<IField> requiredFields;
    private ICollectionBase<ISortField> sortFields;
    private Fields<IField> groupFields;
    private Fields<IField> detailFields;
    private ParameterValues parameterValues;

    /**
     * Record-level and group-level range conditions have no lazy default; null means none is set.
     * Both are passed as they are, null included, to the range helpers in GetQueryFields and
     * saveObject.
     */
    private RangeInfoNode rangeInfo;
    private RangeInfoNode groupRangeInfo;

    /**
     * saveObject asserts that this is null and does not write it, and load never sets it.
     */
    private IJoinNode joinInfo;

    private ICollectionBase<ILink> links;

    private static final Logger QELogger = Logger.getLogger("com.dranetor.reports.queryengine.QueryInfo");

    public QueryInfo(Session session)
    {
        super(session);
        this.queryType = QueryType.compositeQuery;

        // The options are the only member built eagerly, so getQueryOptions does not return null
        // on a new object.
        queryOptions = new QueryOptions(session);

        commandText = null;

        requiredFields = null;
        sortFields = null;
        groupFields = null;
        detailFields = null;
        parameterValues = null;

        rangeInfo = null;
        groupRangeInfo = null;
        joinInfo = null;
        links = null;
    }

    public synchronized Object clone() throws CloneNotSupportedException
    {
        // super.clone copies every field by reference, so commandText, queryType and the session
        // stay shared with the original. The options and each non-null member below are then
        // replaced by the results of their own clone or setFrom calls.
        QueryInfo clonedQuery = (QueryInfo)super.clone();

        // The clone gets a new QueryOptions filled by setFrom rather than holding the original's
        // instance.
        clonedQuery.queryOptions = new QueryOptions(session);
        clonedQuery.queryOptions.setFrom(queryOptions);

        // Null members stay null in the clone and are created lazily on first access, as they
        // would be in the original.
        if (requiredFields != null)
        {
            clonedQuery.requiredFields = (ICollectionBase<IField>)requiredFields.clone();
        }

        if (sortFields != null)
        {
            clonedQuery.sortFields = (ICollectionBase<ISortField>)(sortFields).clone();
        }

        if (groupFields != null)
        {
            clonedQuery.groupFields = groupFields.clone();;
        }

        if (detailFields != null)
        {
            clonedQuery.detailFields = detailFields.clone();
        }

        if (parameterValues != null)
        {
            clonedQuery.parameterValues = parameterValues.clone();
        }

        if (rangeInfo != null)
            clonedQuery.rangeInfo = (RangeInfoNode)rangeInfo.clone();

        if (groupRangeInfo != null)
            clonedQuery.groupRangeInfo = (RangeInfoNode)groupRangeInfo.clone();

        if (joinInfo != null)
        {
            clonedQuery.joinInfo = (IJoinNode)joinInfo.clone();
        }

        if (links != null)
        {
            clonedQuery.links = (ICollectionBase<ILink>)links.clone();
        }

        return clonedQuery;
    }

    /**
     * Creates the collection on first call and returns the same instance afterwards, so callers
     * never get null and can add to it directly.
     */
    public synchronized ICollectionBase<IField> getRequiredFields() throws QueryEngineException
    {
        if (requiredFields == null)
        {
            requiredFields = new Fields<IField>(true);
        }

        return requiredFields;
    }

    public synchronized ICollectionBase<ISortField> getSortFields() throws QueryEngineException
    {
        if (sortFields == null)
        {
            // Sort fields use their own session-bound SortFields collection rather than the
            // generic Fields type.
            sortFields = new SortFields(session);
        }

        return sortFields;
    }

    public synchronized ICollectionBase<IField> getGroupFields()
    {
        if (groupFields == null)
        {
            groupFields = new Fields<IField>(true);
        }

        return groupFields;
    }

    /**
     * Declared as a plain Collection but backed by the same Fields type as the group fields.
     */
    public synchronized Collection<IField> getDetailFields()
    {
        if (detailFields == null)
        {
            detailFields = new Fields<IField>(true);
        }

        return detailFields;
    }

    public synchronized Collection<IParameterValue> getParameterInputValues()
    {
        if (parameterValues == null)
        {
            parameterValues = new ParameterValues();
        }

        return parameterValues;
    }

    public synchronized RangeInfoNode getRangeInfo()
    {
        return rangeInfo;
    }

    public synchronized void setRangeInfo(RangeInfoNode value)
    {
        rangeInfo = value;
    }

    public synchronized RangeInfoNode getGroupRangeInfo()
    {
        return groupRangeInfo;
    }

    public synchronized void setGroupRangeInfo(RangeInfoNode value)
    {
        groupRangeInfo = value;
    }

    public synchronized IJoinNode getJoinInfo()
    {
        return joinInfo;
    }

    public synchronized void setJoinInfo(IJoinNode value)
    {
        joinInfo = value;
    }

    public synchronized ICollectionBase<ILink> getLinks() throws QueryEngineException
    {
        if (links == null)
        {
            links = new Links();
        }

        return links;
    }

    /**
     * Builds the composite query with expressions allowed, then collects the whole node tree's
     * tables into a HashSet so each table appears once. The returned list follows the set's
     * iteration order, not the order of the query.
     */
    public synchronized List<ITable> calculateUsedTables() throws QueryEngineException
    {
        CompositeQueryInfo compositeQueryInfo = new CompositeQueryInfo(session);
        // allow expressions to be used
        compositeQueryInfo.build(this, true, false);

        QueryNode node = compositeQueryInfo.getRootQueryNode();

        HashSet<ITable> tables = new HashSet<ITable>();

        node.getAllTables(tables);

        return new ArrayList(tables);
    }

    /**
     * Get a rowset for this QueryInfo.
     * @throws QueryEngineException
     */
    public synchronized IRowset openRowset() throws QueryEngineException
    {
        if (QELogger.isInfoEnabled())
            QELogger.info("QueryInfo openRowset:");

        CompositeQueryInfo compositeQueryInfo = new CompositeQueryInfo(session);

        // dont allow expressions to be used
        compositeQueryInfo.build(this, false, false);

        // An empty build is reported as an error rather than returned as an empty rowset.
        if (compositeQueryInfo.isEmpty())
        {
            throw new QueryEngineException ("JRC00000795", "", 
                QueryEngineResources.getFactory(), 
                "QueryDoesNotProduceRowset");

        }

        QueryNode node = compositeQueryInfo.getRootQueryNode();


        // Get the rowset tree
        IRowset resultRowset = node.buildRowset();
        // There should always be a root rowset
        CrystalAssert.ASSERT(resultRowset != null);

        // Are we supposed to create a composite rowset?
        if (queryOptions.createCompositeRowset)
        {
            // If there are sub-rowsets in the rowset tree then use a CompositeRowset
            // as the new resultRowset
            if (!resultRowset.getChildRowsets().isEmpty())
            {
                // Wrapping happens only when the option is on and the root rowset has children. A
                // rowset with no children is returned unwrapped even when the option is on.
                resultRowset = new CompositeRowset(session, resultRowset, queryOptions.caseSensitiveStringData);
            }
        }

        // The rowset is rewound whether or not it was wrapped.
        resultRowset.beforeFirst();

        return resultRowset;
    }

    public synchronized String[] buildCommands(boolean includeParamValues)
        throws QueryEngineException
    {
        // The legacy show-SQL setting drives both the third build flag and the flag passed to
        // buildCommands. When the setting is false, both receive true.
        boolean useLegacyShowSQL = Engine.getDefault().getConfigurationManager()
            .getValue(ConfigurationManager.CONFIG_USE_LEGACY_SHOW_SQL);
        CompositeQueryInfo compositeQueryInfo = new CompositeQueryInfo(session);

        // We do not allow expressions to be used here
        compositeQueryInfo.build(this, false, !useLegacyShowSQL);

        // The root node appends the command strings to this list; despite its name, it holds what
        // is returned.
        List comments = new ArrayList();
        // An empty query produces no commands
        if (!compositeQueryInfo.isEmpty())
        {
            QueryNode node = compositeQueryInfo.getRootQueryNode();
    
            node.buildCommands(includeParamValues, comments, !useLegacyShowSQL);
        }

        // An empty query gives a zero-length array, not null.
        return (String[])comments.toArray(new String[0]);
    }

    public QueryOptions getQueryOptions()
    {
        return queryOptions;
    }

    public QueryType getQueryType()
    {
        return queryType;
    }

    public void setQueryType(QueryType value)
    {
        queryType = value;
    }

    /**
     * Always false, and setIsOffline ignores its argument, so this value cannot change.
     */
    public boolean getIsOffline()
    {
        return false;
    }

    public void setIsOffline(boolean newValue)
    {
        // Don't support setting since this query can never be offline.
    }


    /**
     * Going through the lazy getter creates an empty group collection if none existed. The result
     * is true once at least one group field is present.
     */
    public boolean isGroupByQuery()
    {
        return !getGroupFields().isEmpty();
    }

    /**
     * Gathers the non-null fields a query references in a fixed order: required fields, sort
     * targets, group fields, record range, group range, then detail fields and parameters when the
     * flags ask for them. List.contains filters duplicates by equality and the first position
     * wins, so required [A, B], a sort on B and group [C] give [A, B, C]. includeParameters is
     * also passed to both range walks.
     */
    static List<IField> GetQueryFields(IQueryInfo queryInfo, boolean includeDetailFields,
        boolean includeParameters) throws QueryEngineException
    {
        List<IField> queryFields = new ArrayList<IField>();

        // Look for required fields in the tree
        for (IField field : queryInfo.getRequiredFields())
        {
            if ((field!=null) && (!queryFields.contains(field)))
            {
                queryFields.add(field);
            }
        }

        // Look for sort fields in the tree
        for (ISortField sortField : queryInfo.getSortFields())
        {
            // A null sort field is asserted and skipped, while a sort field whose field is null is
            // skipped silently.
            if (sortField==null)
                CrystalAssert.ASSERT(false);
            else
            {
                IField field = sortField.getField();
                if ((field != null) && (!queryFields.contains(field)))
                {
                    queryFields.add(field);
                }
            }
        }

        // Look for group fields in the tree
        for (IField field : queryInfo.getGroupFields())
        {
            if ((field!=null) && (!queryFields.contains(field)))
            {
                queryFields.add(field);
            }
        }

        // Look for fields in the range info
        RangeInfoNode.GetRangeInfoFields(queryInfo.getRangeInfo(), queryFields, includeParameters);

        // Look for fields in the group range info
        RangeInfoNode.GetRangeInfoFields(queryInfo.getGroupRangeInfo(), queryFields, includeParameters);

        // Included detail fields?
        if (includeDetailFields)
        {
            // Look for detail fields in the tree
            for (IField detailField : queryInfo.getDetailFields())
            {
                if ((detailField!=null) && (!queryFields.contains(detailField)))
                {
                    queryFields.add(detailField);
                }
            }
        }

        // Included parameters?
        if (includeParameters)
        {
            // Look for parameters in the tree
            for (IParameterValue paramValue : queryInfo.getParameterInputValues())
            {
                if (paramValue==null)
                {
                    CrystalAssert.ASSERT(false);
                    continue;
                }

                IParameter parameter = paramValue.getParameter();
                // Parameters go into the same list as fields, so a parameter that is already
                // listed is not added twice.
                if ((parameter!=null) && (!queryFields.contains(parameter)))
                {
                    queryFields.add(parameter);
                }
            }
        }

        return queryFields;
    }

    // This method returns the list of tables in use
    public static List<ITable> GetQueryTables(IQueryInfo queryInfo, boolean includeJoins)
        throws QueryEngineException
    {
        ArrayList<ITable> queryTables = new ArrayList<ITable>();

        // A null query gives an empty list rather than an error.
        if (queryInfo == null)
            return queryTables;

        // Look for fields in the tree
        for (IField field : GetQueryFields(queryInfo, true, false))
        {
            if (field==null)
            {
                CrystalAssert.ASSERT(false);
                continue;
            }

            // The field walk includes detail fields but not parameters. Each field's tables are
            // appended in turn, with tables already in the list skipped.
            QueryInfo.AddTablesForField(field, queryTables);
        }

        // Check the join nodes as well
        if (includeJoins)
        {
            // Join tables are added only on request. The cast requires the node to be the concrete
            // JoinNode, which adds tables from both sides into the same list.
            IJoinNode joinNode = queryInfo.getJoinInfo();
            if (joinNode != null)
            {
                ((JoinNode)joinNode).addTables(SideOfNode.bothSides, queryTables);
            }
        }

        return queryTables;
    }

    // Helper routine to add all of the tables used by a field
    static void AddTablesForField(IField field, List<ITable> queryTables)
    {
        if (field==null)
            return;


        // Dispatches on the numeric field kind, and each case casts to the interface it handles.
        // The kind value must therefore match the field's real type, or the cast throws
        // ClassCastException.
        switch(field.getFieldKind().value())
        {
            case 1:
            {
                IDatabaseField dbField = (IDatabaseField)field;

                // Extract any table from the field
                ITable table = dbField.getTable();
                if ((table!=null) && (!queryTables.contains(table)))
                {
                    queryTables.add(table);
                }
            }
            break;

            case 2:
            {
                // Extract the tables used by the expression field
                IExpressionField expressionField = (IExpressionField)field;
                for(ITable table : expressionField.getTables())
                {
                    if ((table!=null) && (!queryTables.contains(table)))
                    {
                        queryTables.add(table);
                    }
                }
            }
            break;

            case 3:
            {
                ISummaryField sumField = (ISummaryField)field;

                IField groupField = sumField.getSummarizedField();
                if (groupField!=null)
                {
                    // Recurses on the summarized field, so nested summaries are followed until a
                    // field of another kind is reached.
                    AddTablesForField(groupField, queryTables);
                }
            }
            break;

            case 4:
            {
                // Add any table from parameter
                ITable parameterTable = ((IParameter)field).getTable();
                if ((parameterTable !=null) && (!queryTables.contains(parameterTable)))
                {
                    queryTables.add(parameterTable);
                }
            }
            break;

            default:
            {
                // Any other kind adds no tables and only asserts.
                CrystalAssert.ASSERT(false);
            }
        }
    }

    String getCommandText()
    {
        return commandText;
    }

    void setCommandText(String value)
    {
        commandText = value;
    }

    public void prepareToSave(Object obj) throws SaveLoadException, ArchiveException,
        QueryEngineException
    {
        // The argument must be a SaveState, or the cast throws ClassCastException.
        SaveState saveState = (SaveState)obj;

        List objectsToFollow = new ArrayList();

        // Get and add the fields
        List<IField> fields = QueryInfo.GetQueryFields(this, true, true);
        // Calling GetQueryFields with both flags runs every collection getter except the links
        // getter. That creates the collections that saveObject later iterates directly, which is
        // why this must run first. Each field must implement IQEPersist.
        for (IField field : fields)
            objectsToFollow.add((IQEPersist)field);

        // Add the links
        if (links != null)
        {
            // Links are collected only if the collection was already created.
            for (ILink link : links)
                objectsToFollow.add((IQEPersist)link);
        }

        // Make sure this is added before any fields
        saveState.addQueryInfoToSave(this);

        // Service any objects we may depend on before we start to use them
        saveState.prepareObject(this, objectsToFollow);
    }

    /**
     * Writes the query as one record whose sections must follow exactly the order load reads them.
     * That order is required, sort, group and detail fields, parameter values, record range, group
     * range, links, the distinct flag, then the options. Sort fields and parameter values are
     * written in full, while fields and links go through the by-ID store, which relies on those
     * objects having been prepared by prepareToSave.
     */
    public synchronized void saveObject(Object obj) throws SaveLoadException, ArchiveException,
        QueryEngineException
    {
        SaveState saveState = (SaveState)obj;

        QueryArchiveWriter archive = saveState.getArchive();

        // Start with object record
        archive.startRecord(QEFileFormat.RecordType_QueryInfo, 2304, 4, saveState.getSaveIdForObject(this));

        // One scratch list is reused for every section and cleared between sections.
        List<IQEPersist> objectsToSave = new ArrayList<IQEPersist>();

        // Save the fields in the Required Fields collection.
        for (IField requiredField : requiredFields)
            objectsToSave.add((IQEPersist)requiredField);

        QEFileFormat.StoreCollectionObjectsByID(objectsToSave, saveState,
            QEFileFormat.CollectionType_RequiredFields, "Field");

        objectsToSave.clear();

        // Save all of the sort fields that have to get saved.
        for (ISortField sortField : sortFields)
            objectsToSave.add((IQEPersist)sortField);

        QEFileFormat.StoreCollectionObjects(objectsToSave, saveState,
            QEFileFormat.CollectionType_SortFields, false);

        objectsToSave.clear();

        // Save all of the group fields that have to get saved.
        for (IField groupField : groupFields)
            objectsToSave.add((IQEPersist)groupField);

        QEFileFormat.StoreCollectionObjectsByID(objectsToSave, saveState,
            QEFileFormat.CollectionType_GroupFields, "Field");

        objectsToSave.clear();

        // Save all of the detailFields that have to get saved.
        for (IField detailField : detailFields)
            objectsToSave.add((IQEPersist)detailField);

        QEFileFormat.StoreCollectionObjectsByID(objectsToSave, saveState,
            QEFileFormat.CollectionType_DetailFields, "Field");

        objectsToSave.clear();

        // Save all of the parameter values that have to get saved.
        for (IParameterValue paramValue : parameterValues)
            objectsToSave.add((IQEPersist)paramValue);

        QEFileFormat.StoreCollectionObjects(objectsToSave, saveState,
            QEFileFormat.CollectionType_ParameterValues, false);

        RangeInfoNode.StoreRangeInfoNode(rangeInfo, saveState, QEFileFormat.RecordType_RangeInfo);

        RangeInfoNode.StoreRangeInfoNode(groupRangeInfo, saveState,
            QEFileFormat.RecordType_GroupRangeInfo);

        // Join info is not written, and the assertion expects none to be set at save time.
        CrystalAssert.ASSERT(joinInfo == null);

        // Save all of the links of the query that have to get saved.
        objectsToSave.clear();

        if (links != null)
        {
            for (ILink link : links)
                objectsToSave.add((IQEPersist)link);
        }

        // The links section is written even when no links exist, so the record layout matches what
        // load reads.
        QEFileFormat.StoreCollectionObjectsByID(objectsToSave, saveState,
            QEFileFormat.CollectionType_Links, "Link");

        // Store the select distinct records setting
        archive.writeBoolean("SelectDistinctRecords", queryOptions.selectDistinctRecords);

        // The distinct flag is written separately, before the options write their own data; load
        // reads them in the same order.
        queryOptions.saveObject(saveState);

        archive.endRecord(); // QueryInfo_EndRecord
    }

    /**
     * Creates a new query so that every collection load appends to starts empty.
     */
    static QueryInfo Load(Session session, LoadState loadState, QueryArchiveReader archive)
        throws SaveLoadException, ArchiveException, QueryEngineException
    {
        QueryInfo result = new QueryInfo(session);
        result.load(loadState, archive);
        return result;
    }


    /**
     * Reads the record written by saveObject, in the same section order. Each collection getter
     * runs before its section so the add calls target an existing collection. Items are appended
     * to whatever that collection already holds.
     */
    synchronized void load(LoadState loadState,
                            QueryArchiveReader archive)
        throws SaveLoadException, ArchiveException, QueryEngineException
    {
        // Get the record and register it with the load state object
        loadState.registerObject(this, archive.beginRecord(QEFileFormat.RecordType_QueryInfo).saveId);

        List loadFlatList = null;
        // Make sure the required fields collection exists
        getRequiredFields();
        // Load the saved RequiredFields
        loadFlatList = new ArrayList();
        // The load state resolves the stored references into objects, and each one must be an
        // IField or the cast below throws ClassCastException.
        QEFileFormat.LoadCollectionOfObjectIDs(loadFlatList, loadState, archive,
            QEFileFormat.CollectionType_RequiredFields, "Field");

        Iterator fieldsIterator = loadFlatList.iterator();
        while (fieldsIterator.hasNext())
        {
            IField field = (IField)(IQEPersist)fieldsIterator.next();

            // Add the individual field.
            requiredFields.add(field);
        }

        // Make sure the sort records collection exists
        getSortFields();
        // Load the sort field records
        int sortFieldCount = archive.beginCollection(QEFileFormat.CollectionType_SortFields);

        // The count comes from the collection header, and each sort field record is read in full
        // at this point in the stream.
        for (int loop = 0; loop < sortFieldCount; loop++)
        {
            // Load the object
            SortField newSortField = SortField.Load(session, loadState, archive);

            // Add it to the list
            sortFields.add(newSortField);
        }

        // Closes the collection after exactly the counted records have been read.
        archive.endCollection();

        // Get the group field
        getGroupFields();
        // Load the group fields
        loadFlatList = new ArrayList();
        QEFileFormat.LoadCollectionOfObjectIDs(loadFlatList, loadState, archive,
            QEFileFormat.CollectionType_GroupFields, "Field");

        fieldsIterator = loadFlatList.iterator();
        while (fieldsIterator.hasNext())
        {
            IField field = (IField)(IQEPersist)fieldsIterator.next();

            // Add the individual field.
            groupFields.add(field);
        }


        // Get the detailed fields collection
        getDetailFields();
        // Load the detail fields
        loadFlatList = new ArrayList();
        QEFileFormat.LoadCollectionOfObjectIDs(loadFlatList, loadState, archive,
            QEFileFormat.CollectionType_DetailFields, "Field");

        fieldsIterator = loadFlatList.iterator();
        while (fieldsIterator.hasNext())
        {
            IField field = (IField)(IQEPersist)fieldsIterator.next();

            // Add the individual field.
            detailFields.add(field);
        }

        // Make sure the parameter values collection exists
        getParameterInputValues();
        // Load the parameter value records
        int paramterValueCount = archive.beginCollection(QEFileFormat.CollectionType_ParameterValues);

        for (int loop = 0; loop < paramterValueCount; loop++)
        {
            // Load the object
            ParameterValue loadedParameterValue = ParameterValue.load(session, loadState, archive);

            // Add it to the list
            parameterValues.add(loadedParameterValue);
        }

        archive.endCollection();

        // Both range nodes replace any existing value rather than being merged.
        rangeInfo = RangeInfoNode.LoadRangeInfoNode(session, loadState, archive,
            QEFileFormat.RecordType_RangeInfo);

        groupRangeInfo = RangeInfoNode.LoadRangeInfoNode(session, loadState, archive,
            QEFileFormat.RecordType_GroupRangeInfo);

        // Get the links collection
        getLinks();
        // Load the links
        loadFlatList = new ArrayList();
        QEFileFormat.LoadCollectionOfObjectIDs(loadFlatList, loadState, archive,
            QEFileFormat.CollectionType_Links, "Link");

        Iterator linksIterator = loadFlatList.iterator();
        while (linksIterator.hasNext())
        {
            ILink link = (ILink)(IQEPersist)linksIterator.next();

            // Add the individual link.
            links.add(link);
        }

        // Read before queryOptions.load to mirror the save order, after which the options read the
        // rest of their data.
        queryOptions.selectDistinctRecords = archive.readBoolean("SelectDistinctRecords");
        queryOptions.load(loadState, archive);
        archive.endRecord(); // QueryInfo_EndRecord
    }
}
