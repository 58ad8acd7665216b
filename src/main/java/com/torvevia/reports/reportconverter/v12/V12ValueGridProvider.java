/*
 * Turns value grids stored with a v12 report document into v13 IValueGrid objects for cross tabs
 * and charts, one report object and print-time record at a time. The constructor takes a reference
 * on the v12 document and fills a key cache from every mapped data source. It disposes at once
 * when the map is empty, when building the cache fails, or when no key results. getValueGrid
 * screens a key against configuration, loading options and the cache, resolves the v12 data source
 * and object by name, and finds the v12 grid. It hands the grid to a cross-tab or chart converter,
 * then drops the key and disposes when the cache is empty. dispose clears the shared state and
 * releases the document reference at most once.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceReportObjectValueGridKeysCollection;
import com.dranetor.reports.dataengine.IValueGridProvider;
import com.dranetor.reports.dataengine.ValueGridKey;
import com.dranetor.reports.reportdefinition.AnalysisObject;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.GridObject;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.totaller.FetchGroupNameHelper;
import com.dranetor.reports.totaller.totaller90.HierarchyInfo;
import com.dranetor.reports.valuegrid.BasicValueGrid;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.dranetor.reports.valuegrid.ValueGridAttributeInterpreter;
import com.jalrolor.reports.B.V12GroupEntry;
import com.jalrolor.reports.B.V12CrossTabValueGrid;
import com.jalrolor.reports.B.V12GridCell;
import com.jalrolor.reports.E.V12GridKey;
import com.jalrolor.reports.E.V12DataSource;
import com.jalrolor.reports.F.V12Chart;
import com.jalrolor.reports.F.BG;
import com.jalrolor.reports.F.V12ValueGrid;
import com.jalrolor.reports.F.V12SummaryField;
import com.jalrolor.reports.F.V12CrossTabCell;
import com.jalrolor.reports.F.V12CrossTab;
import com.jalrolor.reports.F.V12ChartType;
import com.jalrolor.reports.F.V12TopN;
import com.jalrolor.reports.F.RC;
import com.jalrolor.reports.F.V12DetailValueGridFormat;
import com.jalrolor.reports.F.V12ValueGridFormat;
import com.jalrolor.reports.F.XH;
import com.jalrolor.reports.F.V12ReportDocument;
import com.jalrolor.reports.F.ZE;
import com.jalrolor.reports.F.ZI;
import com.jalrolor.reports.F.V12ReportObject;
import com.jalrolor.reports.F.V12Field;
import com.jalrolor.reports.F.kC;
import com.jalrolor.reports.F.kH;
import com.jalrolor.reports.F.V12ReportDefinition;
import com.jalrolor.reports.F.V12GroupField;
import com.jalrolor.reports.F.V12ReadContext;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Instances are single-use. Once disposed, getValueGrid always returns null and def12 is null, so
 * any new member that touches def12 must first check isDisposed.
 */
final class V12ValueGridProvider implements IValueGridProvider
{

    private static final Logger logger = Logger.getLogger( "com.torvevia.reports.reportconverter.v12.V12ValueGridProvider" );
    /**
     * A separate logger under a shared benchmark category; convertV12ValueGrid writes start and
     * end timestamps to it at debug level.
     */
    private static final Logger benchmarkingLogger = Logger.getLogger("com.dranetor.reports.benchmark");
    /**
     * Not final because dispose() sets it to null after reading its document, so the release
     * reaches the same document object the constructor acquired.
     */
    private V12ReportDefinition def12;
    /**
     * The v13 definition; its document resolves report objects by name in getReportObject.
     */
    private final IReportDefinition def;
    /**
     * Maps each v13 data source to its v12 counterpart. It is the caller's own map object, so the
     * clear() in dispose() empties it for the caller as well.
     */
    private final Map<IDataSource, ? extends V12DataSource> newToOldDataSourceMap;
    /**
     * Read only in getValueGrid, to refuse charts or cross tabs whose regeneration is forced for
     * their pass.
     */
    private final ReportSaveLoader.ReportLoadingOptions conversionOptions;

    /**
     * Holds keys in two structures: a HashSet for exact key lookups and a collection indexed by
     * data source and report object for hasValueGrids. The second structure changes only when the
     * set reports a change, so a duplicate add or the removal of an absent key leaves both
     * structures in step.
     */
    private static final class ValueGridKeyCache
    {
        private final Set<ValueGridKey> valueGridKeys = new HashSet<ValueGridKey>();
        private final DataSourceReportObjectValueGridKeysCollection keysByReportObjectAndDatasource = new DataSourceReportObjectValueGridKeysCollection();

        ValueGridKeyCache()
        {
        }

        void add(final ValueGridKey key)
        {
            if (valueGridKeys.add(key))
            {
                keysByReportObjectAndDatasource.add(key);
            }
        }

        void remove(final ValueGridKey key)
        {
            if (valueGridKeys.remove(key))
            {
                keysByReportObjectAndDatasource.remove(key);
            }
        }

        boolean contains(final ValueGridKey key)
        {
            return valueGridKeys.contains(key);
        }

        /**
         * This query carries no record number, unlike contains(ValueGridKey), and is answered by
         * the indexed collection.
         */
        boolean contains(final IDataSource dataSource, final ReportObject reportObject)
        {
            return keysByReportObjectAndDatasource.contains(dataSource, reportObject);
        }

        /**
         * Checking the set alone is enough because add and remove keep both structures in step.
         */
        boolean isEmpty()
        {
            return valueGridKeys.isEmpty();
        }

        void clear()
        {
            valueGridKeys.clear();
            keysByReportObjectAndDatasource.clear();
        }
    }

    // wraps an exception that stops building or converting the value grids.
    private static class FailureException extends RuntimeException
    {
        /**
         * Unchecked, so it can leave the constructor and updateCell without throws clauses.
         * getValueGrid catches it on its own and only logs it, while other exceptions are logged
         * and also trip an assert.
         */
        FailureException(final Exception e)
        {
            super(e);
        }
    }

    /**
     * Shrinks as getValueGrid makes conversion attempts; when it becomes empty the provider
     * disposes itself.
     */
    private final ValueGridKeyCache valueGridKeyCache = new ValueGridKeyCache();
    /**
     * Makes dispose() run its body once and makes getValueGrid return null from then on.
     */
    private boolean isDisposed = false;

    /**
     * A constructed provider may already be disposed. That happens with an empty data-source map,
     * with no keys produced, or after cache building threw, in which case the exception still
     * reaches the caller.
     */
    V12ValueGridProvider(final V12ReportDefinition def12, final IReportDefinition def,
            final Map<IDataSource, ? extends V12DataSource> newToOldDataSourceMap,
            final ReportSaveLoader.ReportLoadingOptions conversionOptions)
    {
        this.def12 = def12;
        this.def = def;
        this.newToOldDataSourceMap = newToOldDataSourceMap;
        this.conversionOptions = conversionOptions;

        // This must run before either early return. Every path that gives up goes through
        // dispose(), and dispose() calls releaseReference() on the same document object.
        def12.getDocument().acquireReference();
        // size() is never negative, so this is the empty-map case; the provider disposes and from
        // then on yields only null grids.
        if (newToOldDataSourceMap.size() <= 0)
        {
            dispose();
            return;
        }

        try
        {
            initializeValueGridKeyCache();
        }
        catch (final XH e)
        {
            // XH is wrapped in FailureException so the constructor needs no checked throws clause;
            // the document reference is released before the throw.
            dispose();
            throw new FailureException(e);
        }
        catch (final RuntimeException e)
        {
            // Other runtime exceptions are rethrown unchanged, again only after dispose() has
            // released the reference.
            dispose();
            throw e;
        }

        // Every entry may have been skipped because its report object has no v13 counterpart, even
        // though data sources were mapped.
        if (valueGridKeyCache.isEmpty())
        {
            dispose();
            return;
        }
    }

    /**
     * Takes keys from two places for each data source. Object entries are accepted for any report
     * object the v13 document knows; grid keys are accepted only for AnalysisObject or GridObject.
     * A key produced by both loops is stored once, because the cache's set ignores duplicates.
     */
    private void initializeValueGridKeyCache() throws XH
    {
        for (final Map.Entry entry : newToOldDataSourceMap.entrySet())
        {
            final IDataSource v13DataSource = (IDataSource)entry.getKey();
            final V12DataSource v12Datasource = (V12DataSource)entry.getValue();

            for (final V12DataSource.ObjectEntry objectEntry : v12Datasource.getObjectEntries())
            {
                // A null lookup means no v13 object of that name exists, and the entry is skipped.
                final ReportObject reportObject = getReportObject(objectEntry.reportObject);
                if (reportObject == null)
                {
                    continue;
                }

                final ValueGridKey key = new ValueGridKey(reportObject, objectEntry.recordNumber, v13DataSource);
                valueGridKeyCache.add(key);
            }

            for (final V12GridKey gridKey : v12Datasource.getGridKeys())
            {
                final ReportObject reportObject = getReportObject(gridKey.getReportObject());
                // instanceof is false for null, so a name that did not resolve is skipped here
                // too.
                if (!((reportObject instanceof AnalysisObject) || (reportObject instanceof GridObject)))
                {
                    continue;
                }

                final int recordNumber = gridKey.getRecordNumber();
                final ValueGridKey key = new ValueGridKey(reportObject, recordNumber, v13DataSource);
                valueGridKeyCache.add(key);
            }
        }
    }

    /**
     * Reads the cache only, so disposal and keys already consumed by getValueGrid both affect the
     * answer.
     */
    public boolean hasValueGrids(final IDataSource iDataSource, final ReportObject reportObject)
    {
        return valueGridKeyCache.contains(iDataSource, reportObject);
    }

    /**
     * The first call logs, clears the map and the cache, drops def12 and releases the document;
     * every later call does nothing.
     */
    public void dispose()
    {
        if (!isDisposed)
        {
            if (logger.isInfoEnabled())
                logger.info("Disposing of value grid provider.");
            isDisposed = true;
            newToOldDataSourceMap.clear();
            valueGridKeyCache.clear();

            // The document is fetched before def12 is nulled, so the release still reaches the
            // object acquired in the constructor.
            final V12ReportDocument document = def12.getDocument();
            def12 = null;
            document.releaseReference();
        }
    }

    /**
     * Matches objects across the two documents by name alone. The result is cast to ReportObject,
     * and a null lookup gives null, which both callers check.
     */
    private ReportObject getReportObject(final V12ReportObject reportObject2)
    {
        final Object o = def.getDocument().lookupNamedObject(reportObject2.getName());
        return (ReportObject)o;
    }

    /**
     * Called only from getValueGrid after its isDisposed check, so def12 is still set here.
     */
    private V12ReportObject getV12ReportObject(final ReportObject reportObject)
    {
        final Object o = def12.getDocument().getNamedObject(reportObject.getName());
        return (V12ReportObject)o;
    }

    /**
     * A direct mapping wins. Otherwise a root data source is an error, a key that may not use the
     * root data source gives null, and any other key falls back on the v12 data source mapped to
     * its v13 root, which must exist.
     */
    private V12DataSource getV12DataSource(final ValueGridKey v13Key)
    {
        final IDataSource v13DataSource = v13Key.getDataSource();
        // A null data source on the key is a caller error and throws instead of returning null.
        if (v13DataSource == null)
            throw new CrystalIllegalArgumentException("JRC00004877", "The given value grid key has a null v13 datasource.");

        final V12DataSource v12DataSource = newToOldDataSourceMap.get(v13DataSource);
        if (v12DataSource == null)
        {
            if (v13DataSource.isRootDataSource())
            {
                // a root datasource must always have a v12 counterpart.
                throw new IllegalStateException("No corresponding root v12 datasource found.");
            }
            if (!v13Key.canUseRootDataSource())
            {
                if (logger.isInfoEnabled())
                    logger.info("No corresponding v12 datasource found. Can't use the root datasource.");
                return null;
            }
            else
            {
                // fall back on the v12 datasource of the v13 root datasource
                final IDataSource v13RootDataSource = v13DataSource.getRootDataSource();
                assert (v13RootDataSource != null);

                final V12DataSource rootDataSource = newToOldDataSourceMap.get(v13RootDataSource);
                if (rootDataSource == null)
                {
                    // root datasource should be in this map
                    throw new IllegalStateException("No corresponding root v12 datasource found.");
                }

                if (logger.isDebugEnabled())
                    logger.debug("Corresponding v12 drill-down datasource not found, but v12 root datasource is usable and was found.");
                return rootDataSource;
            }
        }

        if (logger.isDebugEnabled())
            logger.debug("Found corresponding v12 datasource.");

        return v12DataSource;
    }

    /**
     * Only cross tabs and charts are looked up. Any other v12 object gives null, which
     * getValueGrid treats as not found. The cast picks the matching getValueGrid overload on the
     * data source.
     */
    private V12ValueGrid findGrid( final V12ReportObject obj, final int printTimeRecordNumber, final V12DataSource v12DataSource ) throws XH
    {
        V12ValueGrid grid = null;
        if ( obj instanceof V12CrossTab )
        {
            final V12CrossTab crossTab = (V12CrossTab) obj;
            grid = v12DataSource.getValueGrid( crossTab, printTimeRecordNumber );
        }
        else if ( obj instanceof V12Chart )
        {
            final V12Chart chart = (V12Chart) obj;
            grid = v12DataSource.getValueGrid( chart, printTimeRecordNumber );
        }
        return grid;
    }

    /**
     * Rebuilds group paths for v12 entries that carry none, treating each new entry at a level as
     * the next sibling under the current parent. Example: a level-1 entry with id 5 becomes [0],
     * and its first level-2 child becomes child 0 of [0]. The next level-1 entry, id 7, becomes
     * [1], and its first child is again child 0, because creating [1] reset the level-2 counter.
     */
    private static final class GroupPathBuilder
    {
        /**
         * Keeps one map from entry id to path for each of levels 1 to nGroups-1. Level 0 never
         * reaches it, because getGroupPath returns the shared root first. The deepest level is not
         * stored either, and out-of-range stores and lookups are ignored.
         */
        private static final class GroupIDToGroupPathCache
        {
            // the level 0 group path is the root and should never be shared.
            // store from 1 to n-1 a groupId => index
            @SuppressWarnings( "unchecked" )
            private final Map<Integer, GroupPath>[] idToGroupPath;

            @SuppressWarnings( "unchecked" )
            public GroupIDToGroupPathCache( final int nGroups )
            {
                // With nGroups 3 there are two maps, for levels 1 and 2; nGroups of 0 or 1 gives
                // no map at all.
                final int size = nGroups > 0 ? nGroups - 1 : 0;
                idToGroupPath = new Map[size];
                for ( int i = 0; i < size; i++ )
                {
                    idToGroupPath[i] = new HashMap<Integer, GroupPath>();
                }
            }

            public void addGroupPath( final int groupLevel, final int id, final GroupPath path )
            {
                assert ( path != null && groupLevel >= 0 && id >= 0 );
                final int index = groupLevel - 1;
                // Level nGroups maps to index nGroups-1, which is past the end, so paths at the
                // deepest level are never stored.
                if ( index < idToGroupPath.length )
                    idToGroupPath[index].put( id, path );
            }

            public GroupPath getGroupPath( final int groupLevel, final int id )
            {
                assert ( groupLevel >= 0 && id >= 0 );
                final int index = groupLevel - 1;
                GroupPath path = null;
                if ( index < idToGroupPath.length )
                {
                    path = idToGroupPath[index].get( id );
                }
                return path;
            }

            /**
             * Clears array indexes groupLevel and up, which hold levels groupLevel+1 and deeper;
             * with groupLevel 1 and three maps, indexes 1 and 2 are cleared. The bound check in
             * the loop always passes, since nGroups already limits the index.
             */
            public void clearCacheBelowGroupLevel( final int groupLevel )
            {
                assert ( groupLevel >= 0 );

                final int nGroups = idToGroupPath.length - groupLevel;
                for ( int i = 0; i < nGroups; i++ )
                {
                    final int index = i + groupLevel;
                    if ( index < idToGroupPath.length )
                        idToGroupPath[index].clear();
                }
            }
        }

        /**
         * Slot level-1 holds the sibling index that the next new entry at that level will receive.
         */
        private final int[] nextGroupIndex;
        private final GroupIDToGroupPathCache cache;

        public GroupPathBuilder( final int nGroups )
        {
            nextGroupIndex = new int[nGroups];
            cache = new GroupIDToGroupPathCache( nGroups );
        }

        private void resetChildGroupIndexes( final int groupLevel )
        {
            for ( int i = groupLevel; i < nextGroupIndex.length; i++ )
            {
                nextGroupIndex[i] = 0;
            }
            cache.clearCacheBelowGroupLevel( groupLevel );
        }

        /**
         * A cache hit returns the stored path without moving any counter, which is how one parent
         * looked up for several children keeps a single path. On a miss the path is the parent's
         * child at the current sibling index, or, for a parentless entry, a new path whose last
         * index is that sibling index.
         */
        public GroupPath getGroupPath( final V12GroupEntry entry )
        {
            final int level = entry.getLevel();
            if ( level == 0 )
                return GroupPath.ROOT_GROUP_PATH;

            final int id = entry.getId();
            GroupPath path = cache.getGroupPath( level, id );
            if ( path != null )
                return path;

            final V12GroupEntry parentEntry = entry.getParent();
            if ( parentEntry != null )
            {
                final GroupPath parentGroupPath = getGroupPath( parentEntry );
                final int index = nextGroupIndex[level - 1];
                path = parentGroupPath.getChildGroupPath( index );
            }
            else
            {
                assert ( level == 1 );
                // build a path of the appropriate length with 0 indices for
                // all levels except the last one.
                // The last index will be the sibling index.
                final int[] levelIndexes = new int[level];
                levelIndexes[level - 1] = nextGroupIndex[level - 1];
                path = new GroupPath( levelIndexes );
            }
            assert ( path != null );

            // This must follow building the path: the next sibling then gets index+1, and the
            // children of this entry restart at 0 with an empty cache.
            nextGroupIndex[level - 1]++;
            resetChildGroupIndexes( level );
            cache.addGroupPath( level, id, path );

            return path;
        }
    }

    /**
     * Base for converters that are used once. A subclass must create grid and fill
     * cellFieldValueTypes in plane order before any updateCell call, because updateCell reads
     * both.
     */
    private static abstract class V12ValueGridConverter
    {
        BasicValueGrid grid = null;
        List<ValueType> cellFieldValueTypes = null;

        V12ValueGridConverter()
        {
        }

        /**
         * A null value is stored unchanged. A non-null value whose type differs from its plane's
         * type is coerced through V12Primitives, and an IllegalArgumentException from that becomes
         * a FailureException, which getValueGrid logs before it returns null.
         */
        void updateCell( final int row, final int col, final int index, CrystalValue val )
        {
            if ( val != null )
            {
                final ValueType desiredType = cellFieldValueTypes.get( index );
                final ValueType actualType = val.getValueType();
                if ( actualType != desiredType )
                {
                    try
                    {
                        val = V12Primitives.coerceCrystalValueToValueType( val, desiredType );
                    }
                    catch ( final IllegalArgumentException e )
                    {
                        throw new FailureException( e );
                    }
                }
            }
            grid.setCellValue( row, col, index, val );
        }
    }

    /**
     * Converts a cross-tab grid in a fixed order: row headers, column headers, value planes, then
     * every plane of every cell. Header names and condition values come from the v13 group option
     * paired with each v12 group field.
     */
    private static final class V12CrossTabValueGridConverter extends V12ValueGridConverter
    {
        private final V12CrossTab obj12;
        private final V12CrossTabValueGrid grid12;
        private final CrossTabObject obj;

        // Associates the group fields (from the v12 grid) to a IGroupOption (for
        // the corresponding v13 grid).
        // This is used to determine the group name and condition values.
        private final Map<V12GroupField, IGroupOptions> groupOptionMap = new IdentityHashMap<V12GroupField, IGroupOptions>();

        // cell fields are summary fields.
        // this list starts by the cell summaries defined on the cross tab and
        // then contains the cross tab's other summaries from the read context.
        private List<V12Field> cellFields = null;

        /**
         * A fresh converter per grid, so no state carries over from one grid to the next.
         */
        public static IValueGrid convertGrid( final V12CrossTab obj12, final CrossTabObject obj, final V12CrossTabValueGrid grid12 )
        throws FieldFetchException, XH
        {
            final V12CrossTabValueGridConverter converter = new V12CrossTabValueGridConverter( obj12, obj, grid12 );
            return converter.convertGrid();
        }

        private V12CrossTabValueGridConverter( final V12CrossTab obj12, final CrossTabObject obj, final V12CrossTabValueGrid grid )
        {
            this.obj12 = obj12;
            this.grid12 = grid;
            this.obj = obj;
            // Runs in the constructor so the map is complete before any header asks for a group
            // option.
            setupGroupOptionsMap();
        }

        void updateColumnAttributes( final int col, final GroupPath path, final CrystalValue val, final Object attributes )
        {
            grid.setColumnGroupPath( col, path );
            grid.setColumnAssociatedValueAndAttribute( path, val, attributes );
        }

        void updateRowAttributes( final int row, final GroupPath path, final CrystalValue val, final Object attributes )
        {
            grid.setRowGroupPath( row, path );
            grid.setRowAssociatedValueAndAttribute( path, val, attributes );
        }

        /**
         * Pairs the i-th v13 column option with the i-th v12 column field, then does the same for
         * rows. The asserts expect equal counts on both sides and no field shared between the two
         * axes.
         */
        private void setupGroupOptionsMap()
        {
            int nGroups = obj.getNColumnGroups();
            assert ( nGroups == obj12.getNColumnGroups() );
            for ( int i = 0; i < nGroups; i++ )
            {
                final IGroupOptions v13GroupOption = obj.getNthColumnGroupOptions( i );
                final V12GroupField v12GroupField = obj12.getColumnGroupField( i );
                assert ( v13GroupOption != null && v12GroupField != null );
                assert ( !groupOptionMap.containsKey( v12GroupField ) );
                groupOptionMap.put( v12GroupField, v13GroupOption );
            }
            nGroups = obj.getNRowGroups();
            assert ( nGroups == obj12.getNRowGroups() );
            for ( int i = 0; i < nGroups; i++ )
            {
                final IGroupOptions v13GroupOption = obj.getNthRowGroupOptions( i );
                final V12GroupField v12GroupField = obj12.getRowGroupField( i );
                assert ( v13GroupOption != null && v12GroupField != null );
                assert ( !groupOptionMap.containsKey( v12GroupField ) );
                groupOptionMap.put( v12GroupField, v13GroupOption );
            }
        }

        /**
         * Planes 0 to nSummaries-1 take the summary fields of cell (0,0) in order. Later planes
         * take read-context summaries owned by this cross tab that are not yet present, in
         * read-context order. Example: cell summaries A and B, with read-context fields B and C
         * owned by the cross tab, give planes A, B and C.
         */
        private void initializeValueGridPlanes()
        {
            int index = 0;
            final int nEnabledSummaries = obj.getNSummaries();
            final Set<V12Field> fields = new HashSet<V12Field>();

            // set the value types at the beginning in the corresponding planes.
            cellFieldValueTypes = new ArrayList<ValueType>( nEnabledSummaries );
            cellFields = new ArrayList<V12Field>( nEnabledSummaries );

            // 1) get the summaries of the top-left cell.
            for ( ; index < nEnabledSummaries; index++ )
            {
                final V12CrossTabCell col = obj12.getCell( 0, 0 );
                assert ( col.getNSummaries() == nEnabledSummaries );
                final V12Field v12Field = col.getSummary( index ).getField();
                fields.add( v12Field );
                final ValueType valueType = v12Field.getValueType();
                grid.setAssociatedValueAttribute( index, valueType );
                cellFields.add( v12Field );
                cellFieldValueTypes.add( valueType );
            }

            // 2) get the cross tab's remaining summaries from the read context.
            final V12ReadContext readContext = obj12.ä().গ();
            final int nReadContextFields = readContext.getNFields();
            for ( int i = 0; i < nReadContextFields; i++ )
            {
                final V12SummaryField field = readContext.getField( i );
                if ( obj12.equals( field.getOwner() ) )
                {
                    if ( !fields.contains( field ) )
                    {
                        cellFields.add( field );
                        final ValueType valueType = field.getValueType();
                        cellFieldValueTypes.add( valueType );
                        // index carries on from step 1, so these planes follow the cell summaries
                        // without a gap.
                        grid.setAssociatedValueAttribute( index, valueType );
                        index++;
                    }
                }
            }
        }

        /**
         * The plane count comes from the definition's calculated summaries, and the cell loop
         * reads cellFields for each of them. cellFields must therefore hold at least nCells
         * entries once initializeValueGridPlanes has run.
         */
        private IValueGrid convertGrid() throws FieldFetchException, XH
        {
            final int nColumns = grid12.getNColumns();
            final int nRows = grid12.getNRows();
            // note: applies to the number of planes as well
            final int nCells = obj.getDefinition().getAllCalculatedSummaries().size();
            assert ( nCells >= obj12.ƨ() );

            // we can create the value grid with the correct dimensions
            grid = new BasicValueGrid( nRows, nColumns, nCells );

            // add the metadata to the grid
            grid.setValueGridMetadata( obj );

            // 1) process the row attributes.
            int nGroups = grid12.getNRowGroups();
            // Rows and columns get separate builders, because sibling counters belong to one axis.
            final GroupPathBuilder rows = new GroupPathBuilder( nGroups );
            for ( int row = 0; row < nRows; row++ )
            {
                convertRowAttributes( row, rows );
            }

            // 2) process the column attributes.
            nGroups = grid12.getNColumnGroups();
            final GroupPathBuilder columns = new GroupPathBuilder( nGroups );
            for ( int col = 0; col < nColumns; col++ )
            {
                convertColumnAttributes( col, columns );
            }

            // 3) set up the value planes.
            initializeValueGridPlanes();

            // 4) process all the cell values.
            for ( int i = 0; i < nRows; i++ )
            {
                for ( int j = 0; j < nColumns; j++ )
                {
                    final V12GridCell cell = grid12.getCell( i, j );
                    for ( int k = 0; k < nCells; k++ )
                    {
                        final V12Field field = cellFields.get( k );
                        convertCellValue( cell, field, i, j, k );
                    }
                }
            }

            return grid;
        }

        /**
         * When À() is true the cell gets no value in any plane; otherwise each plane's value is
         * read for its field and passed through updateCell.
         */
        private void convertCellValue( final V12GridCell cell, final V12Field field, final int rowIndex,
                final int colIndex, final int fieldIndex ) throws XH
        {
            if ( cell.À() )
                return;

            final CrystalValue v = grid12.getValue( field, cell );
            updateCell( rowIndex, colIndex, fieldIndex, v );
        }

        /**
         * Root entries have no condition value. For any other entry, the entry's item for this
         * cross tab is cast to kC to reach its group field, and that field's v13 option lets
         * FetchGroupNameHelper derive the value from the condition value, the second value and the
         * others flag.
         */
        private CrystalValue getGroupConditionValue( final V12GroupEntry entry ) throws FieldFetchException
        {
            if ( entry.getLevel() == 0 )
            {
                // the root group path has no condition value.
                return null;
            }
            final kC cgo = (kC) entry.A( obj12 ).getItem();
            final V12GroupField groupField = cgo.getGroupField();
            final IGroupOptions v13GroupOption = groupOptionMap.get( groupField );
            assert ( v13GroupOption != null );
            return FetchGroupNameHelper.DetermineGroupConditionValue( entry.getConditionValue(), entry
                    .getSecondValue(), v13GroupOption, entry.isOthersGroup() );
        }

        /**
         * The root test here compares the path, while getGroupConditionValue tests the entry
         * level. For a non-root path, a prefetched StringValue is used as the name directly. A
         * null or non-string prefetched value goes to FetchGroupNameHelper together with the
         * condition and second values.
         */
        private CrystalValue getGroupingFieldValue( final V12GroupEntry entry, final GroupPath path )
        throws FieldFetchException
        {
            CrystalValue namedGroupValue = null;
            if ( path.equals( GroupPath.ROOT_GROUP_PATH ) )
            {
                // no group => empty value
                namedGroupValue = StringValue.empty;
            }
            else
            {
                final kC cgo = (kC) entry.A( obj12 ).getItem();
                final V12GroupField groupField = cgo.getGroupField();
                final IGroupOptions v13GroupOption = groupOptionMap.get( groupField );
                assert ( v13GroupOption != null );
                final CrystalValue condition = entry.getConditionValue();
                final CrystalValue second = entry.getSecondValue();
                final CrystalValue prefetchedName = entry.getPrefetchedName();

                if ( prefetchedName != null && prefetchedName instanceof StringValue )
                {
                    // the prefetched name is only used when it is a StringValue.
                    namedGroupValue = prefetchedName;
                }
                else
                {
                    namedGroupValue = FetchGroupNameHelper.DetermineGroupNameValue(condition, second, prefetchedName, v13GroupOption, entry.isOthersGroup());
                }
            }
            return namedGroupValue;
        }

        /**
         * A stored group path is copied into a new GroupPath from its level indexes. Only entries
         * without one go through the builder, so the builder's counters move only for those
         * entries.
         */
        private void convertColumnAttributes( final int col, final GroupPathBuilder columns ) throws FieldFetchException
        {
            final V12GroupEntry entry = grid12.getColumnEntry( col, true );
            GroupPath path = entry.getGroupPath();
            if ( path == null )
                path = columns.getGroupPath( entry );
            else
                path = new GroupPath( path.getLevelIndexes() );

            final CrystalValue namedGroupValue = getGroupingFieldValue( entry, path );
            final CrystalValue groupConditionValue = getGroupConditionValue( entry );
            Object attributes = groupConditionValue;
            final int attribute = entry.getAttribute();
            // When getAttribute() is -1, the attribute is the condition value alone. Otherwise the
            // condition value is wrapped together with the attribute code.
            if ( attribute != -1 )
                attributes = ValueGridAttributeInterpreter.NewGridGroupAttributes( groupConditionValue, attribute );
            updateColumnAttributes( col, path, namedGroupValue, attributes );

            // Hierarchy info is attached only when the entry has a node; columns pass false here
            // where rows pass true.
            final ZI.HierarchyNode node = entry.getHierarchyNode();
            if ( node != null )
            {
                final HierarchyInfo hierarchyInfo = new HierarchyInfo( node.getLevel(), node.getNChildren(), node
                        .getNDescendants(), node.getNRows() );
                grid.setHierarchyInfo( path, hierarchyInfo, false );
            }
        }

        /**
         * Same steps as convertColumnAttributes, on the row axis and with the row builder.
         */
        private void convertRowAttributes( final int row, final GroupPathBuilder rows ) throws FieldFetchException
        {
            final V12GroupEntry entry = grid12.getRowEntry( row, true );
            GroupPath path = entry.getGroupPath();
            if ( path == null )
                path = rows.getGroupPath( entry );
            else
                path = new GroupPath( path.getLevelIndexes() );

            final CrystalValue namedGroupValue = getGroupingFieldValue( entry, path );
            final CrystalValue groupConditionValue = getGroupConditionValue( entry );
            Object attributes = groupConditionValue;
            final int attribute = entry.getAttribute();
            // The same -1 rule as for columns: -1 keeps the bare condition value.
            if ( attribute != -1 )
                attributes = ValueGridAttributeInterpreter.NewGridGroupAttributes( groupConditionValue, attribute );
            updateRowAttributes( row, path, namedGroupValue, attributes );

            final ZI.HierarchyNode node = entry.getHierarchyNode();
            if ( node != null )
            {
                final HierarchyInfo hierarchyInfo = new HierarchyInfo( node.getLevel(), node.getNChildren(), node
                        .getNDescendants(), node.getNRows() );
                grid.setHierarchyInfo( path, hierarchyInfo, true );
            }
        }
    }

    /**
     * Used for exactly two condition fields. v12 rows and columns map one to one onto output rows
     * and columns in a single plane; columns are labelled from condition field 0 and rows from
     * field 1 through convertAttribute.
     */
    private static final class V12MultiConditionFieldChartValueGridConverter extends V12ChartValueGridConverter
    {
        V12MultiConditionFieldChartValueGridConverter( final V12Chart chart, final VisualizationObject obj,
                final V12ValueGrid grid, final V12ValueGridFormat gridDef )
        {
            super( chart, obj, grid, gridDef );
        }

        @Override
        IValueGrid convertGrid() throws FieldFetchException
        {
            final int nColumns = grid12.getNColumns();
            final int nRows = grid12.getNRows();
            // ShouldNotConvert rejects two condition fields with more than one summary, so one
            // plane is enough here.
            final int nPlanes = 1;
            grid = new BasicValueGrid( nRows, nColumns, nPlanes );

            initializeGridValuePlanes();

            for ( int row = 0; row < nRows; row++ )
            {
                convertRowAttributes( row );
            }
            for ( int col = 0; col < nColumns; col++ )
            {
                convertColumnAttributes( col );
            }
            for ( int i = 0; i < nRows; i++ )
            {
                for ( int j = 0; j < nColumns; j++ )
                {
                    convertCellValue( i, j );
                }
            }
            return grid;
        }

        /**
         * Output and v12 coordinates are the same; the summary index and the v12 page are both 0.
         */
        private void convertCellValue( final int rowIndex, final int columnIndex )
        {
            final int sumIndex = 0;
            final int absRowIndex = rowIndex;
            final int absColumnIndex = columnIndex;
            final int planeIndex = 0;
            convertCellValue( rowIndex, columnIndex, sumIndex, absRowIndex, absColumnIndex, planeIndex );
        }

        /**
         * Row r gets path root child r, the row-axis condition value and the highlight of v12 row
         * r.
         */
        private void convertRowAttributes( final int row )
        {
            final CrystalValue groupCondition = convertAttribute( false, row );
            final GroupPath path = GroupPath.ROOT_GROUP_PATH.getChildGroupPath( row );
            final ChartHighlightingItem highlight = getLikelyHighlight( grid12.getRowHighlight( row ) );
            updateRowAttributes( row, path, groupCondition, highlight );
        }
    }

    /**
     * Used for zero or one condition field; v12 rows become planes of a single output row.
     * Example: a v12 grid of 3 rows and 4 columns becomes 1 row, 4 columns and 3 planes, and
     * output cell (0,c) in plane p is read from v12 row p, column c, page 0.
     */
    private static final class V12SingleConditionFieldChartValueGridConverter extends V12ChartValueGridConverter
    {
        V12SingleConditionFieldChartValueGridConverter( final V12Chart chart, final VisualizationObject obj,
                final V12ValueGrid grid, final V12ValueGridFormat gridDef )
        {
            super( chart, obj, grid, gridDef );
        }

        @Override
        IValueGrid convertGrid() throws FieldFetchException
        {
            final int nColumns = grid12.getNColumns();
            final int nRows = grid12.getNRows();
            // initializeGridValuePlanes asserts that this plane count, the v12 row count, equals
            // the format's summary field count.
            int nPlanes = nRows;
            grid = new BasicValueGrid( 1, nColumns, nPlanes );

            initializeGridValuePlanes();
            convertRowAttributes();

            for ( int col = 0; col < nColumns; col++ )
            {
                convertColumnAttributes( col );
            }

            // nPlanes is reused here as the single output row count; the innermost loop still runs
            // over nRows, the v12 row count.
            nPlanes = 1;
            for ( int row = 0; row < nPlanes; row++ )
            {
                for ( int col = 0; col < nColumns; col++ )
                {
                    for ( int plane = 0; plane < nRows; plane++ )
                    {
                        convertCellValue( row, col, plane );
                    }
                }
            }
            return grid;
        }

        private void convertCellValue( final int rowIndex, final int columnIndex, final int sumIndex )
        {
            final int v12DataRow = sumIndex;
            final int v12DataColumn = columnIndex;
            final int v12DataPage = 0;
            convertCellValue( rowIndex, columnIndex, sumIndex, v12DataRow, v12DataColumn, v12DataPage );
        }

        /**
         * The only row is child 0 of the root, with an empty string as its value and the highlight
         * of v12 row 0.
         */
        private void convertRowAttributes()
        {
            final int row = 0;
            final GroupPath path = GroupPath.ROOT_GROUP_PATH.getChildGroupPath( row );
            final ChartHighlightingItem highlight = getLikelyHighlight( grid12.getRowHighlight( row ) );
            updateRowAttributes( row, path, StringValue.empty, highlight );
        }
    }

    /**
     * Base for chart conversion. The static convertGrid screens the chart with ShouldNotConvert,
     * picks the single or two-condition subclass, and gives up on charts that need row and column
     * field values but have no column labels. The constructor fixes the format, the
     * detail-for-each-record flag, the chart type and the visualization's highlight list.
     */
    private static abstract class V12ChartValueGridConverter extends V12ValueGridConverter
    {
        final V12ValueGridFormat gridDef12;
        final V12ValueGrid grid12;
        private final V12ChartType chartType;
        final boolean blDetailForEachRecord;
        final List<ChartHighlightingItem> highlights;

        /**
         * A null TopN counts as none, and so does one whose C() is 0 and H() is 0.0; otherwise the
         * result is the negation of F().
         */
        private static boolean HasTopNWithOthers( final V12TopN topN )
        {
            if ( topN == null )
                return false;
            if ( topN.C() == 0 && topN.H() == 0.0 )
                return false;
            return !topN.F();
        }

        /**
         * Only a numeric or date/time condition field is checked. It is invalid when the grid has
         * no labels on that axis, meaning column labels for the column group and row labels
         * otherwise. A missing field, or one of any other type, passes.
         */
        private static boolean hasInvalidGroupFieldValues( final boolean blColumnGroup,
                final V12Chart chart, final V12ValueGrid grid )
        {
            final V12Field fld = getConditionField( blColumnGroup, chart.getValueGridFormat() );
            if ( fld == null )
                return false;

            final ValueType valueType = fld.getValueType();
            if ( !( valueType.isNumeric() || valueType.isDateOrTime() ) )
                return false;
            final int nLabels = blColumnGroup ? grid.getNColumnLabels() : grid.getNRowLabels();
            if ( nLabels > 0 )
                return false;
            // a numeric or date condition field without any label can't be
            // converted.
            return true;
        }

        /**
         * The column axis is checked when there is at least one condition field, and the row axis
         * only when there are two or more.
         */
        private static boolean hasInvalidGroupFieldValues( final V12Chart chart, final V12ValueGrid grid )
        {
            final V12ValueGridFormat format = chart.getValueGridFormat();
            final int nConditionFields = format.getNConditionFields();
            if ( nConditionFields < 1 )
                return false;

            // hasInvalidGroupFieldValues only uses the first 2 condition
            // fields.
            if ( hasInvalidGroupFieldValues( true, chart, grid ) )
                return true;
            if ( nConditionFields < 2 )
                return false;
            if ( hasInvalidGroupFieldValues( false, chart, grid ) )
                return true;

            return false;
        }

        /**
         * True skips the chart. That happens when labels are missing, when there are more than two
         * condition fields, or when two condition fields come with several summaries. It also
         * happens when a zero-field format is not a detail format set for all or each record, or
         * when a numeric or date/time group field has ڡ() equal to RC.F or a TopN for which
         * HasTopNWithOthers holds.
         */
        private static boolean ShouldNotConvert( final V12Chart chart, final V12ValueGrid grid )
        {
            if ( hasInvalidGroupFieldValues( chart, grid ) )
                return true;

            final V12ValueGridFormat format = chart.getValueGridFormat();
            final int nConditionFields = format.getNConditionFields();
            if ( nConditionFields > 2 )
            {
                logger.error( "Invalid chart value grid definition for object " + chart.getName() + " has "
                        + nConditionFields + " condition fields." );
                assert ( false );
                return true;
            }

            final int nSummaryFields = format.getNSummaryFields();
            if ( nConditionFields == 2 && nSummaryFields > 1 )
            {
                if ( logger.isEnabledFor( Level.ERROR ) )
                {
                    logger.error( "Chart value grid definition for object " + chart.getName()
                            + " has 2 condition fields " + "and " + nSummaryFields + " summary fields."
                            + " Can't convert value grid data." );
                }
                return true;
            }

            if ( nConditionFields == 0 )
            {
                // format must be a detail format.
                if ( !( format instanceof V12DetailValueGridFormat ) )
                {
                    logger.error( "Chart value grid definition for object " + chart.getName()
                            + " has 0 condition fields, " + "but the format is not a detail value grid."
                            + " Unexpected situation." );
                    assert ( false );
                    return true;
                }
                final V12DetailValueGridFormat detailsFormat = (V12DetailValueGridFormat) format;
                final boolean blForAllRecords = detailsFormat.isForAllRecords();
                final boolean blDetailForEachRecord = detailsFormat.isForEachRecord();

                if ( !blForAllRecords && !blDetailForEachRecord )
                {
                    logger.error( "Chart value grid definition for object " + chart.getName()
                            + " has 0 condition fields, "
                            + "but is not set to 'forAllRecords' or 'forEachRecord'. Unexpected situation." );
                    assert ( false );
                    return true;
                }
            }

            for ( int i = 0; i < nConditionFields; i++ )
            {
                V12GroupField groupField = null;
                // Group fields are read through ZE or kH, depending on the format's class; other
                // format classes give no group field and skip this check.
                if ( format instanceof ZE )
                    groupField = ( (ZE) format ).Í( i );
                else if ( format instanceof kH )
                    groupField = ( (kH) format ).Ê( i );
                if ( groupField != null )
                {
                    final ValueType valueType = groupField.getField().getValueType();
                    if ( ( valueType.isNumeric() || valueType.isDateOrTime() )
                            && ( groupField.ڡ() == RC.F || HasTopNWithOthers( groupField
                                    .getTopN() ) ) )
                    {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * A null result means no converted grid: either the chart was screened out, or
         * useRowColFieldValueAPI holds and the grid has no column labels. Zero or one condition
         * field selects the single converter and two select the multi one.
         */
        public static IValueGrid convertGrid( final V12Chart chart, final VisualizationObject obj,
                final V12ValueGrid grid ) throws FieldFetchException
        {
            if ( ShouldNotConvert( chart, grid ) )
                return null;

            V12ChartValueGridConverter converter = null;
            final V12ValueGridFormat gridDef = chart.getValueGridFormat();
            final int nConditionFields = gridDef.getNConditionFields();
            if ( nConditionFields <= 1 )
            {
                converter = new V12SingleConditionFieldChartValueGridConverter( chart, obj, grid, gridDef );
            }
            else
            {
                assert ( nConditionFields == 2 );
                converter = new V12MultiConditionFieldChartValueGridConverter( chart, obj, grid, gridDef );
            }
            if ( converter.useRowColFieldValueAPI() )
            {
                final int nColumns = grid.getNColumnLabels();
                if ( nColumns < 1 )
                    return null;
            }
            return converter.convertGrid();
        }

        abstract IValueGrid convertGrid() throws FieldFetchException;

        /**
         * The detail-for-each-record flag is read only for BG.C formats and is false otherwise;
         * convertAttribute uses it to number columns when no condition field exists.
         */
        private V12ChartValueGridConverter( final V12Chart chart, final VisualizationObject obj,
                final V12ValueGrid grid, final V12ValueGridFormat gridDef )
        {
            grid12 = grid;
            this.gridDef12 = gridDef;
            // The cast assumes that a format of type BG.C is always a V12DetailValueGridFormat.
            if ( gridDef.getType() == BG.C )
            {
                final V12DetailValueGridFormat detailsFormat = (V12DetailValueGridFormat) gridDef;
                blDetailForEachRecord = detailsFormat.isForEachRecord();
            }
            else
            {
                blDetailForEachRecord = false;
            }
            chartType = chart.ť().¥();
            highlights = obj.getVisualizationDefinition().getHighlights();
        }

        /**
         * True for date-axis or numeric-axis chart types, unless isGanttChart holds.
         */
        boolean useRowColFieldValueAPI()
        {
            return ( !isGanttChart() && ( isDateAxisChart() || isNumericAxisChart() ) );
        }

        boolean isNumericAxisChart()
        {
            return chartType.numericAxis;
        }

        boolean isDateAxisChart()
        {
            return chartType.dateAxis;
        }

        boolean isGanttChart()
        {
            return chartType.type == 14;
        }

        /**
         * Reads v12 (row, column, page) and writes output (row, column, plane sumIndex). For plane
         * type codes 9, 10 and 15, the value is read as a NumericValue and rebuilt with
         * From1900Format: as a date from its int, as a time from its double, or as a date-time
         * from its double. Other codes keep the value as read, though updateCell may still coerce
         * it. The highlight comes from the v12 row and column only.
         */
        void convertCellValue( final int rowIndex, final int columnIndex, final int sumIndex, final int v12DataRow,
                final int v12DataColumn, final int v12DataPage )
        {
            CrystalValue val = grid12.getValue( v12DataRow, v12DataColumn, v12DataPage );
            final ValueType fieldType = cellFieldValueTypes.get( sumIndex );
            final NumericValue serializedRawValues = (NumericValue) val;
            switch ( fieldType.value() )
            {
            case 9:
                val = DateValue.From1900Format( serializedRawValues.getInt() );
                break;
            case 10:
                val = TimeValue.From1900Format( serializedRawValues.getDouble() );
                break;
            case 15:
                val = DateTimeValue.From1900Format( serializedRawValues.getDouble() );
                break;
            default:
                break;
            }
            updateCell( rowIndex, columnIndex, sumIndex, val, getLikelyHighlight( grid12.getCellHighlight(
                    v12DataRow, v12DataColumn ) ) );
        }

        /**
         * Plane i uses summary field i. In a detail format set for each record, the type comes
         * instead from the field that о() returns for that summary.
         */
        private ValueType getCellFieldValueType( final int planeIndex )
        {
            V12SummaryField fld12 = gridDef12.getSummaryField( planeIndex );
            V12Field v12Field = fld12;
            if ( gridDef12 instanceof V12DetailValueGridFormat )
            {
                if ( ( (V12DetailValueGridFormat) gridDef12 ).isForEachRecord() )
                    v12Field = fld12.о();
            }
            return v12Field.getValueType();
        }

        /**
         * The plane count comes from the grid the subclass has already built, so grid must exist
         * before this call. Each plane's type goes both to the grid and to cellFieldValueTypes for
         * updateCell.
         */
        void initializeGridValuePlanes()
        {
            final int nPlanes = grid.getNValuesPerCell();
            cellFieldValueTypes = new ArrayList<ValueType>( nPlanes );
            assert ( nPlanes == gridDef12.getNSummaryFields() );
            for ( int i = 0; i < nPlanes; i++ )
            {
                final ValueType valueType = getCellFieldValueType( i );
                grid.setAssociatedValueAttribute( i, valueType );
                cellFieldValueTypes.add( valueType );
            }
        }

        /**
         * Detail for all records has no condition field on either axis. Detail for each record has
         * only a column field, taken from getColumnField(). Otherwise the column uses field 0 and
         * the row uses field 1.
         */
        private static V12Field getConditionField( final boolean blColumnGroup, final V12ValueGridFormat format )
        {
            final BG type = format.getType();
            boolean blDetailForEachRecord = false;
            boolean blDetailForAllRecords = false;
            if ( type == BG.C )
            {
                final V12DetailValueGridFormat detailsFormat = (V12DetailValueGridFormat) format;
                blDetailForEachRecord = detailsFormat.isForEachRecord();
                blDetailForAllRecords = detailsFormat.isForAllRecords();
            }
            if ( blDetailForAllRecords )
            {
                // no condition value field: dimension size 1
                return null;
            }

            if ( blDetailForEachRecord )
            {
                if ( !blColumnGroup )
                {
                    // detail for each record only has a column condition.
                    return null;
                }
                return ( (V12DetailValueGridFormat) format ).getColumnField();
            }

            // The row request, field 1, is made only with two condition fields, by
            // hasInvalidGroupFieldValues and by the two-condition converter.
            final int fieldIndex = blColumnGroup ? 0 : 1;
            return format.getConditionField( fieldIndex );
        }

        /**
         * Without a condition field, a detail-for-each-record column gets its index as a number
         * (column 3 gives 3), and every other case gets an empty string. A numeric or date/time
         * field takes the v12 axis label. When that label is null, or the field is of another
         * type, the value is field A of B(0, index) for columns or of A(0, index) for rows, which
         * is asserted to be a StringValue.
         */
        CrystalValue convertAttribute( final boolean blColumn, final int v12DataIndex )
        {
            final V12Field fld = getConditionField( blColumn, gridDef12 );
            if ( fld == null )
            {
                if ( blDetailForEachRecord && blColumn )
                {
                    return NumberValue.fromLong( v12DataIndex );
                }
                // empty string
                return StringValue.empty;
            }

            final ValueType valueType = fld.getValueType();
            CrystalValue val = null;
            if ( valueType.isNumeric() || valueType.isDateOrTime() )
            {
                final CrystalValue attribute = ( blColumn ? grid12.getColumnLabel( v12DataIndex ) : grid12
                        .getRowLabel( v12DataIndex ) );
                val = attribute;
            }

            if ( val == null )
            {
                final int planeIndex = 0;
                final CrystalValue nativeValue = ( blColumn ? grid12.B( planeIndex, v12DataIndex ) : grid12
                        .A( planeIndex, v12DataIndex ) ).A;
                val = nativeValue;
                CrystalAssert.ASSERT( val instanceof StringValue );
            }
            return val;
        }

        /**
         * Column c gets path root child c, its condition value and its v12 column highlight; both
         * chart converters use this method.
         */
        void convertColumnAttributes( final int col )
        {
            final CrystalValue groupCondition = convertAttribute( true, col );
            final GroupPath path = GroupPath.ROOT_GROUP_PATH.getChildGroupPath( col );
            final ChartHighlightingItem highlight = getLikelyHighlight( grid12.getColumnHighlight( col ) );
            updateColumnAttributes( col, path, groupCondition, highlight );
        }

        /**
         * A missing highlight is passed on as SpecialCrystalValue.NOCHANGE rather than null;
         * updateRowAttributes follows the same rule.
         */
        void updateColumnAttributes( final int col, final GroupPath path, final CrystalValue val,
                final ChartHighlightingItem highlight )
        {
            grid.setColumnGroupPath( col, path );
            grid.setColumnAssociatedValueAndAttribute( path, val, ( highlight != null ) ? highlight
                    : SpecialCrystalValue.NOCHANGE );
        }

        void updateRowAttributes( final int row, final GroupPath path, final CrystalValue val,
                final ChartHighlightingItem highlight )
        {
            grid.setRowGroupPath( row, path );
            grid.setRowAssociatedValueAndAttribute( path, val, ( highlight != null ) ? highlight
                    : SpecialCrystalValue.NOCHANGE );
        }

        /**
         * The value is written first, with any type coercion; the cell attribute is written only
         * when a highlight was found.
         */
        void updateCell( final int row, final int col, final int index, final CrystalValue val,
                final ChartHighlightingItem highlight )
        {
            updateCell( row, col, index, val );
            if ( highlight != null )
            {
                grid.setCellAttribute( row, col, index, highlight );
            }
        }

        /**
         * A positive id is 1-based into highlights, so id 1 selects highlights.get(0).
         * Otherwise the first item with a matching colour wins. Null means no highlight.
         */
        ChartHighlightingItem getLikelyHighlight( final V12ValueGrid.Highlight ref )
        {
            if ( ref == null )
                return null;

            ChartHighlightingItem highlight = null;
            if ( ref.id > 0 )
            {
                // id associated => should match a chart highlighting item id.
                highlight = highlights.get( ref.id - 1 );
                assert ( highlight != null && highlight.getChartColor() != null && highlight.getChartColor().equals(
                        ref.color ) );
            }
            else
            {
                assert ( ref.color != null );
                // With assertions disabled, a null colour still returns null here instead of
                // scanning the list.
                if ( ref.color == null )
                    return null;
                // no id associated => look for the one which uses these colors
                final Iterator it = highlights.iterator();
                while ( it.hasNext() )
                {
                    final ChartHighlightingItem item = (ChartHighlightingItem) it.next();
                    if ( ref.color.equals( item.getChartColor() ) )
                        // found it.
                        return item;
                }
                assert ( false ); // can't find the color in the visualization
                // highlightings.
                highlight = null;
            }

            return highlight;
        }
    }

    // does the actual conversion.
    private IValueGrid convertV12ValueGrid( final V12ReportObject obj12, final ReportObject obj, final V12ValueGrid grid12 )
    throws FieldFetchException, XH
    {
        // Dispatch goes by the v13 object's class, and the v12 object and grid are cast to the
        // matching v12 types; any other class leaves the result null. Timestamps bracket the work
        // in the benchmark log.
        if (benchmarkingLogger.isDebugEnabled()) 
        {
                  benchmarkingLogger.debug("start converting v12 value grid: " + System.currentTimeMillis());
                  }
        IValueGrid grid = null;
        if ( obj instanceof CrossTabObject )
        {
            final V12CrossTab crossTab = (V12CrossTab) obj12;
            final CrossTabObject ctObj = (CrossTabObject) obj;
            grid = V12CrossTabValueGridConverter.convertGrid( crossTab, ctObj, (V12CrossTabValueGrid) grid12 );
        }
        else if ( obj instanceof VisualizationObject )
        {
            final V12Chart chart = (V12Chart) obj12;
            final VisualizationObject chartObj = (VisualizationObject) obj;
            grid = V12ChartValueGridConverter.convertGrid( chart, chartObj, grid12 );
        }
        if (benchmarkingLogger.isDebugEnabled()) 
        {
                  benchmarkingLogger.debug("end converting v12 value grid: " + System.currentTimeMillis());
                  }
        return grid;
    }

    private void logException( final Throwable e )
    {
        // Logs the message and then the full stack trace, captured through a StringWriter, as two
        // separate error entries.
        logger.error( e.getMessage() );
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter( stringWriter );
        e.printStackTrace( printWriter );
        logger.error( stringWriter.getBuffer() );
    }

    /**
     * @param valueGridKey
     *                Consists of the report object and the print-time record
     *                number.
     */
    public IValueGrid getValueGrid( final ValueGridKey valueGridKey )
    {
        if ( isDisposed )
        {
            return null;
        }

        // this is the value defined in the config file to disable grid
        // conversion.
        if ( Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.CONFIG_DISABLE_VALUE_GRID_CONVERSION) )
        {
            if ( logger.isInfoEnabled() )
            {
                logger.info( "Value grid conversion is disabled." );
            }
            return null;
        }

        // Checks run in this order: disposal, the global switch, the regeneration options for the
        // object's kind and pass, the cache, then the lookups. Any return before the conversion
        // attempt leaves the key in the cache.
        final ReportObject obj = valueGridKey.getReportObject();

        if ( obj instanceof VisualizationObject )
        {
            final VisualizationObject co = (VisualizationObject) obj;
            // First-pass charts are refused when forceRegenerateFirstPassChart is set, and all
            // other charts when forceRegenerateSecondPassChart is set; cross tabs below follow the
            // same split.
            if ( co.canCalculateInFirstPass() && conversionOptions.forceRegenerateFirstPassChart )
            {
                return null;
            }
            else if ( !co.canCalculateInFirstPass() && conversionOptions.forceRegenerateSecondPassChart )
            {
                return null;
            }
        }
        if ( obj instanceof CrossTabObject )
        {
            final CrossTabObject co = (CrossTabObject) obj;
            if ( co.canCalculateInFirstPass() && conversionOptions.forceRegenerateFirstPassCrossTab )
            {
                return null;
            }
            else if ( !co.canCalculateInFirstPass() && conversionOptions.forceRegenerateSecondPassCrossTab )
            {
                return null;
            }
        }

        // The print-time record number that findGrid matches against the v12 grids.
        final int printTimeRecordNumber = valueGridKey.getAbsoluteRecordN();
        if ( logger.isInfoEnabled() )
        {
            logger.info( "Searching for v12 value grid associated with report object " + obj.getName()
                    + " at print time record number " + printTimeRecordNumber );
        }

        // Reached by keys that were never registered from the v12 data sources, and by keys
        // already consumed by an earlier conversion attempt.
        if ( !valueGridKeyCache.contains( valueGridKey ) )
        {
            if ( logger.isInfoEnabled() )
            {
                logger.info( "Value grid key cache doesn't have the key." );
            }
            return null;
        }

        final V12DataSource v12DataSource = getV12DataSource( valueGridKey );
        if ( v12DataSource == null )
        {
            return null;
        }

        final V12ReportObject obj12 = getV12ReportObject( obj );
        if ( obj12 == null )
        {
            if ( logger.isInfoEnabled() )
            {
                logger.info( "Failed to find a corresponding v12 report object." );
            }
            return null;
        }

        V12ValueGrid grid = null;
        try
        {
            // the key has already been checked against the cache.
            grid = findGrid( obj12, printTimeRecordNumber, v12DataSource );
        }
        catch ( final XH e )
        {
            // An XH leaves grid null and ends in the not-found return below; it is logged only for
            // objects that can calculate in the first pass.
            if ( ValueGridKey.CanCalculateInFirstPass( obj ) )
            {
                // this should not happen for first pass objects.
                this.logException( e );
                assert ( false );
            }
        }

        if ( grid == null )
        {
            if ( logger.isInfoEnabled() )
            {
                logger.info( "Failed to find v12 value grid." );
            }
            return null;
        }

        if ( logger.isInfoEnabled() )
        {
            logger.info( "Found v12 value grid. Attempting to convert it to v13 format." );
        }

        IValueGrid v13Grid = null;
        try
        {
            // Called inside the same try as the conversion, so anything it throws is logged as a
            // conversion failure and the key is still removed.
            grid.u();

            v13Grid = convertV12ValueGrid( obj12, obj, grid );
        }
        catch ( final V12ValueGridProvider.FailureException e )
        {
            logException( e );
        }
        catch ( final Exception e )
        {
            // Unlike FailureException, any other exception also trips an assert when assertions
            // are enabled; in both cases the result stays null.
            logException( e );
            assert ( false );
        }
        finally
        {
            if ( logger.isInfoEnabled() )
            {
                if ( v13Grid != null )
                {
                    logger.info( "Successfully converted v12 value grid to v13 format." );
                }
                else
                {
                    logger.info( "Failed to convert v12 value grid to v13 format." );
                }
            }

            // Runs whether conversion succeeded, returned null or threw, so each key gets exactly
            // one conversion attempt and a repeat call fails the cache check. Disposing when the
            // last key goes releases the v12 document as soon as nothing is left to convert.
            valueGridKeyCache.remove( valueGridKey );
            if ( valueGridKeyCache.isEmpty() )
            {
                dispose();
            }
        }

        return v13Grid;
    }
}
