package com.dranetor.reports.datalayer;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.DataSourceLanguageLevel;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IDFSQLExpressionField;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.ITriggeredAlertInfo;
import com.torvevia.reports.dpom.RecordProcessingState;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.GridContext;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import com.dranetor.reports.basicdataengine.BDPDataSourceFactory;
import com.dranetor.reports.basicdataengine.BDPException;
import com.dranetor.reports.basicdataengine.IAdvancedBDPDataSource;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.NeedsVerifyOnFirstRefreshException;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.sdk.occa.report.lib.RequestTracer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * An abstract base class for an OCCA DataSource object
 */
abstract class AbstractDataSource implements IAdvancedDLDataSource
{
    /** This class's global logger */
    private static final Logger logger = Logger.getLogger(AbstractDataSource.class);

    /**
     * The number of users currently holding this data source.
     *
     * @see #acquire()
     */
    private int useCount = 0;

    /** Definition of the data source, as set with setDefinition() */
    private DLDefinition newDefn = new DLDefinition();
    private DLDefinition currentDefn = new DLDefinition();

    private final TempFileManager2 tempFileManager;
    private final IWorkerProgress progress;

    /**
     * Our record processing state machine
     */
    protected RecordProcessingState recordProcessingState = new RecordProcessingState();

    /**
     * Our working data source manager
     */
    protected IWorkingDataSourceManager workingDataSourceManager;

    AbstractDataSource(TempFileManager2 tempFileManager, IWorkerProgress progress)
    {
        this.tempFileManager = tempFileManager;
        this.progress = progress;
    }

    /**
     * A pending definition that is not empty takes precedence, so queries and parameters reflect
     * the latest setDefinition even before a refresh promotes it.
     */
    protected DLDefinition determineDefinition() 
    {
        if ( newDefn.isNull() ) {
            return currentDefn;
        } else {
            return newDefn;
        }
    }
    
    protected DLDefinition getCurrentDefinition()
    {
        return currentDefn;
    }
    
    protected TempFileManager2 getTempFileManager()
    {
        return this.tempFileManager;
    }
    
    protected IWorkerProgress getWorkerProgress() 
    {
        return this.progress;
    }

    /**
     * The old current definition is disposed, not just its data foundation. The pending slot is
     * reset to a fresh definition.
     */
    protected void promoteNewToCurrent() 
    {
        if ( !newDefn.isNull() ) {
            currentDefn.dispose();
            currentDefn = newDefn;
            newDefn = new DLDefinition();
        }
    }
    
    /**
     * Set the definition of this data source.
     *
     * @param plan Specification of the processing required
     * @param df Specification of the data required
     *
     * @throws CrystalIllegalArgumentException if the plan or data foundation are null
     */
    public void setDefinition(ProcessingPlan plan, IDFRuntime df)
    {
        if ( plan == null || df == null )
        {
            throw new CrystalIllegalArgumentException ("JRC00004177");
        }
        // newDefn is null only after dispose(). A request identical to the pending one only releases
        // the caller's data foundation reference.
        // Otherwise the pending data foundation is released before the slot is replaced.
        if ( newDefn != null )
        {
            if ( newDefn.getDF() == df && EqualsUtil.areEqual(newDefn.getPlan(), plan) )
            {
                df.release();
                return;
            }
            newDefn.releaseDF();
        }
        newDefn = new DLDefinition();
        
        // The data foundation is compared by identity and the plan by value. If the request
        // matches the current definition, the pending slot stays empty and the caller's data
        // foundation reference is released, because nothing keeps it.
        if ( currentDefn.getDF() == df && EqualsUtil.areEqual(currentDefn.getPlan(), plan))
        {
            // The new processing plan & data foundation are the same as the
            // once we already have, so don't make a new definition :
            df.release();
            return;
        }
        newDefn.setPlan(plan);
        newDefn.setDF(df);
        // The new definition takes over the BDP of the current one. createBDPDataSource then
        // reuses it instead of building another, and the current BDP judges whether the new plan
        // needs a refresh.
        newDefn.bdp = this.currentDefn.bdp;
    }

    /**
     * Check that we have a valid definition.
     *
     * @throws DataLayerException if any of the definition is null.
     */
    protected void sanityCheckDefn ( DLDefinition defn ) throws DataLayerException
    {
        if ( defn.getDF() == null )
        {
            throw new DataLayerException ("JRC00002990", null, DataLayerResources.getFactory(), "NoDataFoundation");
        }
        if ( defn.getPlan() == null )
        {
            throw new DataLayerException ("JRC00002991", null, DataLayerResources.getFactory(), "NoProcessingPlan");
        }

        // Only the first context definition's formula service is checked:
        if ( defn.getPlan().getContextDefinitions().get(0).getFormulaService() == null )
        {
            throw new DataLayerException ("JRC00002992", null, DataLayerResources.getFactory(), "NoFormulaService");
        }
    }

 
    /**
     * Returns the result {@link DefinitionRequireRefreshResult} of comparing the new and 
     * current definition of this data source. 
     * 
     * @return the result {@link DefinitionRequireRefreshResult} of comparing the new and 
     * current definition of this data source. 
     */
    public DefinitionRequireRefreshResult doesDefinitionRequireRefresh ( boolean doFullCheck ) throws DataLayerException
    {
        DefinitionRequireRefreshResult result = new DefinitionRequireRefreshResult();
        if ( newDefn.isNull() ) 
        {
            return result;
        }
        // The refresh decision is cached on the pending definition, and the check runs only once
        // per definition. A later call returns the cached refreshRequired but leaves
        // verifyOnFirstRefreshDone false, even when doFullCheck is true. This holds even if the
        // first check came from initDataSource with a quick check.
        if ( !newDefn.checkedForRequiresRefresh )
        {
            newDefn.requiresRefresh = checkForRefresh();
            newDefn.checkedForRequiresRefresh = true;
            // Only a full check also decides whether a verify is needed
            if (  newDefn.requiresRefresh && doFullCheck)
            {
                // This is either true or an exception. checkIfVerifyNeeded returns true unless it
                // throws.
                result.verifyOnFirstRefreshDone = isVerifyUsingDefinition() && checkIfVerifyNeeded(newDefn);
            }
        }
        result.refreshRequired = newDefn.requiresRefresh;
        return result;
    }

    /**
     * This method is to check if verify using the definition should be done or not, 
     * @return tue if verify using Definition should be done.
     */
    protected boolean isVerifyUsingDefinition()
    {
        return true;
    }

    /**
     * This method is to check if the Data Source needs to be full verified.
     * If the processingPlan needs a connection, then we check the 
     * IDFRuntime (dataFoundation) whether a full verify is needed.
     * @param newDefn
     * @return true if FullVerify is not needed
     */
    protected boolean checkIfVerifyNeeded (DLDefinition newDefn)
    {
        try
        {
            // A full-verify exception is raised only when the plan needs a connection and the data
            // foundation also reports that a full verify is needed. Any CrystalException caught
            // here is rethrown wrapped in a GeneralException.
            if ( newDefn.getPlan().needsConnection() && newDefn.getDF().checkIfFullVerifyNeeded())
            {
                throw new NeedsVerifyOnFirstRefreshException ("JRC00005348");
            }
        }
        catch (CrystalException ce)
        {
            logger.debug("(checkIfVerifyNeeded)", ce);
            throw new GeneralException ("", ce);
        }

        return true;
    }

    /**
     * Returns whether the new and current definitions have such
     * differences as to require a refresh.
     *
     * @return Whether the new and current definitions have such
     * differences as to require a refresh.
     *
     * @throws DataLayerException
     */
    private boolean checkForRefresh ()
        throws DataLayerException
    {
        // check to see if the most recent RecordProcessing cycle understands that it requires a refresh.
        if ( recordProcessingState.isRefresh() && !recordProcessingState.isFinished() )
        {
            logger.debug("checkForRefresh() is returning true because " +
                         "recordProcessingState.isRefresh() && !recordProcessingState.isFinished() is true");
            return true;
        }

        // check to see if our definition is null.
        if ( newDefn.isNull() )
        {
            logger.debug ( "checkForRefresh() is returning true because newDefn.isNull () is true" );
            return false;
        }
        if ( currentDefn.isNull())
        {
            logger.debug ( "checkForRefresh() is returning true because currentDefn.isNull () is true");
            return true;
        }

        // check to see if we need to do a multilanguage refresh
        if ( checkForMultilanguageRefresh () )
        {
            logger.debug ( "checkForRefresh() is returning true because checkForMultilanguageRefresh () is true");
            return true;
        }
        // check for plan differences first
        if ( checkForRefreshDifferences ( newDefn, currentDefn ) )
        {
            logger.debug ( "checkForRefresh() is returning true because checkForRefreshDifferences(newDefn, currentDefn) is true");
            return true;
        }
        // now check for DF differences
        if ( doesDFRequireRefresh () )
        {
            logger.debug ( "checkForRefresh() is returning true because doesDFRequireRefresh ()" +
                           " is true");
            return true;
        }

        return false;
    }

    /**
     * Return whether we should kick off a new record query in order to pick up
     * new call info from the connection.
     *
     * @return whether we should kick off a new record query in order to pick
     * up new call info from the connection.
     */
    private boolean checkForMultilanguageRefresh()
    {
        // checkForRefresh calls this only after both definitions passed their isNull checks, so
        // both plans exist here. A missing locale on the new plan never triggers this refresh.
        if (newDefn.getPlan().getPVL() == null || // If new user has no locale
            newDefn.getPlan().getPVL().equals( currentDefn.getPlan().getPVL() )) // or the locale is the same as current
        {
            // then we won't need to do a multilanguage refresh.
            return false;
        }
        Collection connections = newDefn.getDF().getConnections();
        assert (connections != null);
        for ( Iterator iter = connections.iterator(); iter.hasNext(); )
        {
            IDFMConnection conn = (IDFMConnection)iter.next();
            if ( conn.getDataSourceLanguageLevel() == DataSourceLanguageLevel.MULTILANGUAGE )
            {
                // Multilanguage connections require a refresh when the display country is unchanged
                if ( newDefn.getPlan().getPVL().getDisplayCountry()
                    .equals ( currentDefn.getPlan().getPVL().getDisplayCountry()) ) 
                {
                    return true;
                }
            }
            else if ( conn.getDataSourceLanguageLevel() == DataSourceLanguageLevel.MULTILOCALE )
            {
                // Connections that are multilocale capable produce different data depending on the locale,
                //     so we must refresh the data:
                return true;
            }
        }
        return false;
    }

    /**
     * Check to see if the old and new processing plans are different in any way that
     * that would cause data reading to be different 
     * 
     *
     * @return <code>true</code> if there were differences, <code>false</code> otherwise
     * @throws DataLayerException
     */
    protected boolean checkForRefreshDifferences( DLDefinition newDef, DLDefinition curDef)
    throws DataLayerException
    {
        // Make sure the processing options are the same:
        if ( !newDef.getPlan().getProcessingOptions().equals ( curDef.getPlan().getProcessingOptions() ) )
        {
            return true;
        }
        
        try
        {
            if ( ! curDef.bdp.doesPlanRequireRefresh(  newDef.getPlan() ) )
            {
                return false;
            }
        }
        catch ( BDPException bdpEx )
        {
            logger.error("Failed to check if the processing plan requires a refresh");
            throw new DataLayerException ( null, bdpEx );
        }

        // The BDP says the new plan requires a refresh:
        return true;
    }

    /**
     * Returns true if the tables, fields, joins or connections used by the
     * new and current definitions differ
     * 
     * @return true if the tables, fields, joins or connections used by the
     * new and current definitions differ
     * @throws DataLayerException
     */
    private boolean doesDFRequireRefresh() 
    throws DataLayerException
    {
        if ( haveTableAliasesChanged() ) 
        {
            return true;
        }
        if ( haveFieldsChanged() ) 
        {
            return true;
        }
        if ( haveJoinsChanged() ) 
        {
            return true;
        }
        if ( haveConnectionsChanged() ) 
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns true if the set of table aliases used by our report has changed,
     * or if the fully qualified name has changed for a particular alias (as in "DBA.Orders" -> "DBB.Orders")
     * @return true if the set of table aliases used by our report has changed,
     * or if the fully qualified name has changed for a particular alias (as in "DBA.Orders" -> "DBB.Orders")
     * @throws DataLayerException
     */
    private boolean haveTableAliasesChanged()
    throws DataLayerException
    {
        // This also fills and caches the required tables on the new definition, which later checks
        // reuse.
        buildRequiredTables(newDefn);
        for ( Iterator iter = newDefn.requiredTables.iterator(); iter.hasNext(); )
        {
            IDFTable newTable = (IDFTable)iter.next();
            // Each required table is looked up by alias in the current data foundation. A missing
            // alias, or a fully qualified name that changed (for example from "DBA.Orders" to
            // "DBB.Orders"), means the tables changed.
            IDFTable currTable = currentDefn.getDF().getTable(
                newTable.getAlias() );
            if ( currTable == null )
            {
                return true;
            }
            if ( !EqualsUtil.areEqual ( newTable.getFullyQualifiedName(),
                                       currTable.getFullyQualifiedName() ))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns true if the given fields' names, table aliases, sizes or value types are different
     * 
     * @return true if the given fields' names, table aliases, sizes or value types are different
     */
    private  boolean hasFieldChangedSignificantly(IDFField currField, IDFField newField )
    {
        assert ( currField != null && newField != null);
        
        // All seven attributes must match for a field to count as unchanged. EqualsUtil.areEqual
        // is used, so two null attributes match.
        if (    EqualsUtil.areEqual ( currField.getBaseValueType(),     newField.getBaseValueType())    
            &&  EqualsUtil.areEqual ( currField.getFieldSize(),         newField.getFieldSize())    
            &&  EqualsUtil.areEqual ( currField.getFormulaValueType(),  newField.getFormulaValueType())    
            &&  EqualsUtil.areEqual ( currField.getFullName(),          newField.getFullName())    
            &&  EqualsUtil.areEqual ( currField.getFullValueType(),     newField.getFullValueType())    
            &&  EqualsUtil.areEqual ( currField.getName(),              newField.getName())
            &&  EqualsUtil.areEqual ( currField.getTableAlias(),        newField.getTableAlias()) )
        {
            // No significant differences between the fields
            return false;
        }
        return true;
    }
    
    /**
     * Returns true if the expressions differ in text or in the table aliases they use
     * 
     * @param currField An expression
     * @param newField Another expression
     * @return True if currField and newField are different
     */
    private boolean hasExpressionChangedSignificantly ( IDFSQLExpressionField currField, IDFSQLExpressionField newField )
    {
        assert ( currField != null && newField != null );

        // Expressions with the same text still differ if they use tables with different aliases.
        // The counts are checked first, so that the one-way alias lookup below covers both
        // directions.
        if ( EqualsUtil.areEqual ( currField.getText(), newField.getText()))
        {
            // Same text; compare the tables used by the expressions.
            if ( currField.getTables().size() != newField.getTables().size() )
            {
                return true;
            }
            Map newTables = new HashMap();
            for ( Iterator titer = newField.getTables().iterator(); 
            titer.hasNext(); )
            {
                IDFTable table = (IDFTable)titer.next();
                newTables.put ( table.getAlias(), table );
            }
            for ( Iterator titer = currField.getTables().iterator(); 
            titer.hasNext(); )
            {
                IDFTable table = (IDFTable)titer.next();
                if ( newTables.get ( table.getAlias()) == null )
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns whether the field set used by our report has changed
     * 
     * @return whether the field set used by our report has changed
     * @throws DataLayerException
     */
    protected boolean haveFieldsChanged ()
    throws DataLayerException
    {
        // First thing, rebuild the required fields list:
        buildRequiredFields(newDefn);

        for ( Iterator iter = newDefn.requiredFields.iterator(); iter.hasNext(); )
        {
            IField field = (IField)iter.next();
            if ( field instanceof IDFField )
            {
                IDFField dfField = (IDFField)field;
                // Each required field is looked up by full name in the current data foundation.
                // Fields that are not IDFField are treated as SQL expression fields.
                IDFField currField =
                    this.currentDefn.getDF().getField ( dfField.getFullName());
                assert (currField != null);

                // If any of our fields have changed significantly, then our report
                // needs to be recycled instead of refreshed:
                if ( hasFieldChangedSignificantly ( dfField, currField ) )
                {
                    return true;
                }
            }
            else
            {
                assert ( field instanceof IDFSQLExpressionField );

                IDFSQLExpressionField newField = ( IDFSQLExpressionField )field;
                IDFSQLExpressionField currField =
                    this.currentDefn.getDF().getSQLExressionField ( newField.getFullName());

                // If any of our expressions have changed significantly, then our report
                // needs to be recycled instead of refreshed:
                if ( hasExpressionChangedSignificantly ( newField, currField) )
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns whether field links have changed significantly
     * @param currLink
     * @param newLink
     * @return true if the source fields, destination fields or link types differ
     */
    private boolean hasFieldLinkChangedSignificantly(IDFFieldLink currLink, IDFFieldLink newLink)
    {
        assert ( currLink != null && newLink != null);
        if (    hasFieldChangedSignificantly ( currLink.getSrcField(), newLink.getSrcField() )
                ||
                hasFieldChangedSignificantly ( currLink.getDestField(), newLink.getDestField() )
                ||
                !EqualsUtil.areEqual ( currLink.getLinkType(), newLink.getLinkType()))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true if the number of field links has changed or
     * if any of the links, paired in field name order, changed significantly
     * @param currLinks
     * @param newLinks
     * @return true if the field links have changed significantly
     */
    private boolean haveFieldLinksChangedSignificantly ( List<? extends IDFFieldLink> currLinks, List<? extends IDFFieldLink> newLinks)
    {
        assert ( currLinks != null && newLinks != null );
        
        if ( currLinks.size() != newLinks.size() )
        {
            return true;
        }
        
        // Sort the links by field name, so they don't show true if order changed:
        
        Comparator newIdc = new Comparator<IDFFieldLink>()
        {
            public int compare(IDFFieldLink o1, IDFFieldLink o2)
            {
                int src1Alias = o1.getSrcField().getFullName().compareTo ( o2.getSrcField().getFullName());
                if ( src1Alias != 0 )
                {
                    return src1Alias;
                }
                return o1.getDestField().getFullName().compareTo( o2.getDestField().getFullName());
            }
        };
        // The TreeSets sort links by source and then destination full name. That way the same
        // links in a different order compare equal. Links whose source and destination names are
        // both equal occupy one entry. The sets are then walked in step and compared pair by pair.
        SortedSet currLinkSet = new TreeSet<IDFFieldLink>(newIdc);
        currLinkSet.addAll(currLinks);
        SortedSet newLinkSet = new TreeSet<IDFFieldLink>( newIdc);
        newLinkSet.addAll(newLinks);
        
        Iterator newIter = newLinkSet.iterator();
        for ( Iterator currIter = currLinkSet.iterator(); currIter.hasNext(); )
        {
            IDFFieldLink currLink = (IDFFieldLink)currIter.next();
            IDFFieldLink newLink = (IDFFieldLink)newIter.next();
            if ( hasFieldLinkChangedSignificantly ( currLink, newLink ) )
            {
                return true;
            }
        }
        
        return false;
    }
    
    private boolean hasTableJoinChangedSignificantly (IDFTableJoin currJoin, IDFTableJoin newJoin)
    {

        assert ( currJoin != null && newJoin != null );
        
        // If this table join has changed significantly, then return true, 
        // meaning we need to recycle:

        //  consider table joins different if the src table, enforce type or join type are different
        if ( !EqualsUtil.areEqual ( currJoin.getSrcTable().getAlias(), newJoin.getSrcTable().getAlias())
            ||
             !EqualsUtil.areEqual ( currJoin.getEnforceType(), newJoin.getEnforceType())
             ||
              !EqualsUtil.areEqual ( currJoin.getJoinType(), newJoin.getJoinType()))
        {
            return true;
        }

        if (haveFieldLinksChangedSignificantly ( currJoin.getFieldLinks(), newJoin.getFieldLinks()))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns true if the table join set used by our report has changed
     * 
     * @return true if the table join set used by our report has changed
     * @throws DataLayerException
     */
    private boolean haveJoinsChanged()
    throws DataLayerException
    {
        // Need to build only the joins that are in our required table set.
        Comparator sortByAliasAsc = new Comparator<IDFTableJoin>()
        {
            public int compare(IDFTableJoin o1, IDFTableJoin o2)
            {
                int src1Alias = o1.getSrcTable().getAlias().compareTo ( o2.getSrcTable().getAlias());
                if ( src1Alias != 0 )
                {
                    return src1Alias;
                }
                int dest1Alias = o1.getDestTable().getAlias().compareTo( o2.getDestTable().getAlias());
                return dest1Alias;
            }
        };
        SortedSet currJoins = new TreeSet<IDFTableJoin>(sortByAliasAsc);
        SortedSet newJoins = new TreeSet<IDFTableJoin>( sortByAliasAsc);

        buildRequiredTables( newDefn );
        buildRequiredTables( currentDefn );

        for ( Iterator currIter = this.currentDefn.getDF().getTableJoins().iterator();
              currIter.hasNext(); )
        {
            // Compare to all required tables:
            IDFTableJoin currJoin = (IDFTableJoin)currIter.next();
            // A join is kept when either end is a required table. For example, with required
            // tables A and B, joins A-C and C-B are kept and C-D is dropped.
            for ( Iterator reqIter = this.currentDefn.requiredTables.iterator();
                  reqIter.hasNext(); )
            {
                IDFTable reqTable = (IDFTable)reqIter.next();
                if ( EqualsUtil.areEqual ( currJoin.getSrcTable().getAlias(), reqTable.getAlias()))
                {
                    currJoins.add(currJoin);
                    break;
                }
                if ( EqualsUtil.areEqual ( currJoin.getDestTable().getAlias(), reqTable.getAlias()))
                {
                    currJoins.add(currJoin);
                    break;
                }
            }
        }
        for ( Iterator newIter = this.newDefn.getDF().getTableJoins().iterator();
              newIter.hasNext(); )
        {
            // Compare to all required tables:
            IDFTableJoin newJoin = (IDFTableJoin)newIter.next();
            for ( Iterator reqIter = this.newDefn.requiredTables.iterator();
                  reqIter.hasNext(); )
            {
                IDFTable reqTable = (IDFTable)reqIter.next();
                if ( EqualsUtil.areEqual ( newJoin.getSrcTable().getAlias(), reqTable.getAlias()))
                {
                    newJoins.add(newJoin);
                    break;
                }
                if ( EqualsUtil.areEqual ( newJoin.getDestTable().getAlias(), reqTable.getAlias()))
                {
                    newJoins.add(newJoin);
                    break;
                }
            }
        }

        // After filtering, both sets are sorted the same way. So equal sizes let the joins be
        // paired in order below.
        if ( currJoins.size() != newJoins.size() )
        {
            return true;
        }

        Iterator newJoinIter = newJoins.iterator();
        for ( Iterator currJoinIter = currJoins.iterator(); currJoinIter.hasNext(); )
        {
            IDFTableJoin currJoin = (IDFTableJoin)currJoinIter.next();
            IDFTableJoin newJoin = (IDFTableJoin)newJoinIter.next();
            if ( hasTableJoinChangedSignificantly( currJoin, newJoin) )
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Returns true if the new and current property name, flags, object value or dataType changed.
     * As well, if the children of the property set changes, we consider this
     * enough to force a recycle.
     * 
     * @return tru if new and current property changed significantly.
     * @param currProp
     * @param newProp
     */
    private boolean hasPropertyChangedSignificantly (  IDFProperty currProp, IDFProperty newProp )
    {
        assert (currProp != null && newProp != null );
        
        // Child properties are compared recursively, so any change in a nested property set counts
        // as significant.
        if (    EqualsUtil.areEqual ( currProp.getName(), newProp.getName() )
                &&
                EqualsUtil.areEqual ( currProp.getHasReadOnlyMembers(), newProp.getHasReadOnlyMembers())
                &&
                EqualsUtil.areEqual ( currProp.getHasReadOnlyValue(), newProp.getHasReadOnlyValue())
                &&
                EqualsUtil.areEqual ( currProp.getObjectValue(), newProp.getObjectValue())
                &&
                EqualsUtil.areEqual ( currProp.getShouldPersist(), newProp.getShouldPersist())
                && 
                EqualsUtil.areEqual ( currProp.getDataType(), newProp.getDataType())
                &&
                !havePropertiesChangedSignificantly ( currProp.getChildProperties(), 
                                                    newProp.getChildProperties())
          )
        {
            // Password values are not compared:
            boolean isPasswordProperty = (currProp.isPassword() || newProp.isPassword() );
            // For password properties, getValue is never compared, but the name, flags, object
            // value and data type above still are.
            if ( isPasswordProperty )
            {
                return false;
            }

            if ( !EqualsUtil.areEqual ( currProp.getValue(), newProp.getValue() ))
            {
                return true;
            }
            return false;
        }
        else
        {
            return true;
        }
    }
    
    private boolean havePropertiesChangedSignificantly( Collection<? extends IDFProperty> currProps, Collection<? extends IDFProperty> newProps)
    {
        assert (currProps != null && newProps != null );
        
        if ( currProps.size() != newProps.size() )
        {
            return true;
        }
        
        // The map is keyed by property name from the first collection. Each property of the second
        // collection is then looked up by name. Properties with duplicate names overwrite one
        // another in the map.
        Map<String, IDFProperty> newPropMap = new HashMap<String, IDFProperty>();
        for ( IDFProperty prop : currProps )
        {
            newPropMap.put( prop.getName(), prop);
        }
        
        for ( IDFProperty currProp : newProps )
        {
            IDFProperty newProp = newPropMap.get ( currProp.getName());
            if ( newProp == null )
            {
                return true;
            }
            if ( hasPropertyChangedSignificantly ( newProp, currProp ) )
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Returns true if the connections' names or logon property sets differ.
     * 
     * @return true if the connections' names or logon property sets differ.
     * @param currConn
     * @param newConn
     */
    private boolean hasConnectionChangedSignificantly( IDFConnection currConn, IDFConnection newConn)
    {
        assert ( currConn != null && newConn != null );
        
        // If connections have new properties, then we'll force a recycle,
        // rather than a refresh.
        
        if ( !EqualsUtil.areEqual ( currConn.getName(), newConn.getName())
            ||
            havePropertiesChangedSignificantly ( currConn.getLogonProperties(), 
                                                        newConn.getLogonProperties())
          )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns true if the connections used by the required tables of the new and current
     * definitions differ
     * 
     * @return true if the connections used by the required tables of the new and current
     * definitions differ
     * @exception DataLayerException:
     */
    private boolean haveConnectionsChanged ()
    throws DataLayerException
    {
        buildRequiredTables( newDefn );
        buildRequiredTables(currentDefn);
        Map currConnMap = new HashMap();
        Map newConnMap = new HashMap();

        // Connections are keyed by name, so several tables on one connection count once. For
        // example, three tables on two connections give a map of size 2.
        for ( IDFTable table : currentDefn.requiredTables )
        {
            IDFConnection conn = table.getConnection();
            currConnMap.put ( conn.getName(), conn );
        }
        
        for ( IDFTable table : newDefn.requiredTables )
        {
            IDFConnection conn = table.getConnection();
            newConnMap.put ( conn.getName(), conn );
        }
        
        if ( currConnMap.size() != newConnMap.size() )
        {
            // Number of connections differ, so yes there's a major difference.
            return true;
        }
        
        // Each name in one map is looked up in the other. Since the sizes are already equal, a
        // missing name means the connection sets differ.
        for ( Iterator iter = newConnMap.entrySet().iterator(); iter.hasNext(); )
        {
            Map.Entry entry = (Map.Entry)iter.next();
            IDFConnection currConn = (IDFConnection)entry.getValue();
            IDFConnection newConn = (IDFConnection)currConnMap.get ( entry.getKey() );
            if ( newConn == null )
            {
                // The same connection name wasn't found in the previous definition, 
                // so we have a difference between the new and old connections.
                return true;
            }
            if ( hasConnectionChangedSignificantly ( currConn, newConn ) )
            {
                // We found a change in a connection that requires a big recycle (e.g. properties changed)
                return true;
            }
        }
        // We didn't find any significant differences between new and current connections:
        return false;
    }

    /**
     * Returns the full list of Tables used by all queries and joins,
     * build the list if necessary.
     *
     * @return The full list of Tables
     */
    public Collection<? extends IDFTable> getRequiredTables ()
        throws DataLayerException
    {
        DLDefinition defn = determineDefinition();
        buildRequiredTables(defn);
        return defn.requiredTables;
    }

    protected void buildRequiredTables(DLDefinition defn)
    throws DataLayerException
    {
        // The required tables are built once per definition and cached. The definition is
        // sanity-checked only on the first build.
        if ( defn.requiredTables == null)
        {
            sanityCheckDefn(defn);
            buildDetailQuery( defn );
            if ( defn.query != null )
            {
                defn.requiredTables = (Collection<IDFTable>)defn.query.getRequiredTables();
            }
            else
            {
                defn.requiredTables = Collections.emptyList();
            }
        }
    }
    
    protected void buildRequiredFields(DLDefinition defn)
    throws DataLayerException
    {
        // Unlike buildRequiredTables, this skips sanityCheckDefn. With no query, the list becomes
        // an immutable empty list.
        if ( defn.requiredFields == null)
        {
            buildDetailQuery( defn );
            defn.requiredFields = new ArrayList<IField>();

            if ( defn.query != null )
            {
                defn.requiredFields.addAll( (Collection)defn.query.getRequiredFields());
            }
            else
            {
                defn.requiredFields = Collections.emptyList();
            }
        }
    }

    
    /**
     * Return the record at the given index
     *
     * @param recordIndex The index of the record to return
     * @return The record at the given index
     */
    public IRow getConstantRecord ( int recordIndex )
    throws CrystalException
    {
        // Until initDataSource has created a BDP, accessors like this one either throw or return
        // an empty default.
        if ( currentDefn.bdp == null )
        {
            throw new DataLayerException ("JRC00002989", null, DataLayerResources.getFactory(), "NoBDPDS" );
        }
        return currentDefn.bdp.getConstantRecord ( recordIndex );
    }


    public  Collection<String> getQueryObjects()
            throws DataLayerException, LogonFailureException, MissingDBDriverException
    {
        DLDefinition defn = determineDefinition();
        Collection<String> queries = Collections.emptyList();
        buildDetailQuery ( defn );
        // Open the required connections before asking for the query objects
        openRequiredConnections (defn);
        if ( defn.query != null )
        {
            queries = defn.query.getQueryObjects();
        }
        return queries;
    }


    private  Collection<String> getQuery(DLDefinition defn)
            throws DataLayerException, LogonFailureException, MissingDBDriverException
    {
        Collection<String> queries = Collections.emptyList();
        buildDetailQuery ( defn );
        // Open the required connections before asking for the query text
        openRequiredConnections (defn); 
        if ( defn.query != null )
        {
            queries = defn.query.getQueryText();
        }
        return queries;
    }
    /**
     * @return A collection of query strings necessary to retrieve data for this report
     * @throws DataLayerException
     */
    public Collection<String> getQuery() 
        throws DataLayerException,
               LogonFailureException,
               MissingDBDriverException
    {
        DLDefinition defn = determineDefinition();
        sanityCheckDefn(defn);
        Collection<String> queries = getQuery( defn );

        // Callers always get at least one string. A null result becomes a "not available" message,
        // and an empty one becomes a "returns no records" message.
        if ( queries == null)
        {
            queries = new ArrayList<String>();
            queries.add( DataLayerResources.loadString("QueryTextIsNotAvailable"));
        }
        else if ( queries.size() == 0 )
        {
            queries = new ArrayList<String>();
            queries.add (DataLayerResources.loadString("SQLReturnsNoRecords"));
        }

        return queries;
    }
    
    
    /**
     * Prepares for getting records, by building and opening queries, etc.
     *
     * @param options Whether to force a full refresh or a recycle
     *
     * @throws DataLayerException
     */
    void initDataSource(ExecuteOptions options)
      throws DataLayerException
    {
        if ( options == null )
        {
            throw new CrystalIllegalArgumentException("JRC00004178");
        }
        // The refresh or recycle flag is set before the definition is checked. If sanityCheckDefn
        // throws, the state already carries the new flag.
        if ( options == ExecuteOptions.ForceRefresh )
        {
            recordProcessingState.setRefresh();
        }
        else
        {
            assert ( options == ExecuteOptions.ForceRecycle );
            recordProcessingState.setRecycle();
        }

        DLDefinition defn = determineDefinition();
        sanityCheckDefn(defn);

        // If a recycle is asked for before anyone has checked the definition, the refresh check
        // runs now. It is a quick check that skips the verify step. Recycling is refused when the
        // check says a refresh is needed.
        if ( options == ExecuteOptions.ForceRecycle && !defn.checkedForRequiresRefresh ) 
        {
            if ( doesDefinitionRequireRefresh(false).refreshRequired )
            {
                logger.error("Attempted to recycle a QEDataSource, when a refresh was required");
                throw new DataLayerException ("JRC00002998", null, DataLayerResources.getFactory(), "UnableToRecycle");
            }
        }
        if ( logger.isDebugEnabled() )
        {
            logger.debug ( "data source definition = [" + ((defn == null) ? "null" : defn.toDebugString())
                           + "] ");
        }

        // The BDP is created on the definition that is about to become current. When a definition
        // is pending, defn is newDefn itself, so after the swap below currentDefn.bdp is this BDP.
        createBDPDataSource(defn);

        // Here only the old data foundation is released, not the whole definition. The promoted
        // definition may hold the same BDP object that setDefinition copied across.
        // promoteNewToCurrent, by contrast, disposes the old definition.
        if ( !newDefn.isNull() ) 
        {
            if ( currentDefn != null )
            {
                currentDefn.releaseDF();
            }
            
            currentDefn = this.newDefn;
            newDefn = new DLDefinition();
        }
        try
        {
            if ( options == ExecuteOptions.ForceRefresh ) 
            {
                currentDefn.bdp.prepareForRefresh( defn.getPlan() );
            }
        }
        catch (BDPException bdpEx)
        {
            throw new DataLayerException ( null, bdpEx );
        }
        // A new working data source manager is built for every initialization and bound to the
        // definition just prepared.
        workingDataSourceManager = new WorkingDataSourceManager(defn);
    }
    
    /**
     * Create and open driver-specific working data sources, and pass each to the BDP data 
     * source.
     *
     * @throws DataLayerException if there's a problem initializing the BDP, or if
     * the data foundation is null.
     * @throws LogonFailureException if there's trouble logging on, 
     * @throws MissingDBDriverException if a JDBCConnection can't find its driver
     */
    protected void buildWorkingDataSources (DLDefinition defn)
        throws DataLayerException,
               LogonFailureException,
               MissingDBDriverException
    { 
        if ( defn.bdp == null )
        {
            throw new DataLayerException ("JRC00003001", null, DataLayerResources.getFactory(), "NoBDPDS" );
        }
                
        // The working data sources are built from the detail query, which is built here if it does
        // not exist yet.
        buildDetailQuery(defn);

        // build all of the working datasources relating to all the query strings
        workingDataSourceManager.createDetailWorkdingDataSource(defn.query);
    }

    /**
     * Adds a DataSource for this report using the given IRowSet returned from
     * the DataBroker.createProvidedDataSource call.
     *
     * @param rowSet The IRowSet used to define the new provided data source
     *
     * @throws DataLayerException Thrown if there was an error creating the DataSource
     */
    public void addProvidedDataSource(IRowSet rowSet)
        throws DataLayerException,
               MissingDBDriverException
    {
        // A provided data source starts a refresh but builds no working data sources. The row set
        // passed in supplies the records.
        if (recordProcessingState.isUninitialized() )
        {
            try
            {
                startProcessingRecords(ExecuteOptions.ForceRefresh, false);
            }
            catch ( LogonFailureException lfe )
            {
                throw new DataLayerException ("", lfe);
            }
        }

        recordProcessingState.setReadingRecords();
        recordProcessingState.setRefresh();

        // Create the working data source & give it to BDP
        workingDataSourceManager.createProvidedDetailWorkingDataSource(rowSet);
        if ( currentDefn.bdp == null )
        {
            throw new DataLayerException ("JRC00005420", null, DataLayerResources.getFactory(), "NoBDPDS" );
        }
        try
        {
            // True tells the BDP that records are about to be added.
            // finishProcessingProvidedDataSource sends false once the DataBroker has added every
            // provided data source.
            currentDefn.bdp.prepareToAddRecords(true);
        }
        catch (BDPException bdpEx )
        {
            throw new DataLayerException("", bdpEx);
        }
    }

    /**
     * Called by the DataBroker to notify that the calls to addProvidedDataSource
     * for this set of Providable DataSources has finished
     *
     * @throws DataLayerException
     */
    public void finishProcessingProvidedDataSource ()
        throws DataLayerException
    {
        if ( currentDefn.bdp == null )
        {
            throw new DataLayerException ("JRC00005426", null, DataLayerResources.getFactory(), "NoBDPDS" );
        }
        try
        {
            currentDefn.bdp.prepareToAddRecords(false);
        }
        catch ( BDPException bdpEx )
        {
            throw new DataLayerException ("", bdpEx);
        }
    }
    /**
     * Prepares for getting records, by building and opening queries, etc.
     *
     * @param options Whether to force a full refresh or a recycle
     * @param buildWdss Whether to build the working data sources
     * @throws DataLayerException
     */
    private void startProcessingRecords(ExecuteOptions options, boolean buildWdss)
        throws DataLayerException,
               LogonFailureException,
               MissingDBDriverException
    {
        // This runs only from the uninitialized state. execute and addProvidedDataSource check
        // that state before calling.
        assert (recordProcessingState.isUninitialized());
        
        initDataSource(options);
        if ( buildWdss )
        {
            buildWorkingDataSources(currentDefn);
        }
        recordProcessingState.setReadingRecords();
    }

    /**
     * Asks the workwingDataSourceManager to execute 
     * @param numRecords
     * @return int which indicates how many records the execute returned.
     * @throws DataLayerException if anything goes wrong whilst determining rsState or setting RecordProcessingState
     * @throws LogonFailureException if logging in fails at anywhere
     */
    private int continueProcessingRecords(ExecuteOptions options, int numRecords)
        throws DataLayerException, 
               LogonFailureException
    {
        assert ( recordProcessingState.isReadingRecords() );
        
        // A short batch marks the end of reading. For example, asking for 100 records and getting
        // 40 moves the state to finish reading. A batch of exactly the requested size leaves the
        // state at reading, so a following call that returns 0 finishes it. With numRecords of 0,
        // the result can never be below the request, so this path never finishes.
        int nRecordsExecuted = workingDataSourceManager.execute(options, numRecords);
        assert (nRecordsExecuted >= 0);

        if ( nRecordsExecuted < numRecords )
        {
            recordProcessingState.setFinishReadingRecords();
        }

        return nRecordsExecuted;
    }

    /**
     * Opens the connections required by the given definition.
     */
    protected abstract void openRequiredConnections( DLDefinition defn )
    throws DataLayerException, LogonFailureException, MissingDBDriverException;
    
    private void finishProcessingRecords(ExecuteOptions options)
    throws DataLayerException, LogonFailureException
    {
        assert (recordProcessingState.isFinishReadingRecords() );
        // Closing the working data sources comes before setFinished. That way a finished state
        // never has open sources.
        workingDataSourceManager.close();

        recordProcessingState.setFinished();
    }
    
    private void abortCurrentRecordProcessing ()
    {
        workingDataSourceManager.close();
    }
            
    /**
     * Executes the QE to create a row source.
     *
     * @param options Whether to force a full refresh or a recycle
     * @param nToExecuteRecords the maximum number of records to read.
     *
     * @return The number of records read
     * @throws DataLayerException
     */
    public int execute(ExecuteOptions options, int nToExecuteRecords)
        throws DataLayerException,
               LogonFailureException,
               MissingDBDriverException
    {
        // If we have a new definition, abort any unstable record processing
        // and start a new record processing state machine.
        if ( !newDefn.isNull() )
        {
            // Detect whether or not we are in an unstable state:
            if ( RecordProcessingState.isStateUnstable(recordProcessingState) )
            {
                // attempt to abort the current record processing:
                abortCurrentRecordProcessing();
            }
            // A pending definition always gets a fresh state machine, so the uninitialized branch
            // below rebuilds everything. Any unstable work from the old definition is closed
            // first.
            recordProcessingState = new RecordProcessingState();
        }

        // These three checks are sequential ifs, not else-ifs. One call can go from uninitialized
        // through reading to finished when the first batch comes back short.
        if ( recordProcessingState.isUninitialized() )
        {
             RequestTracer.trace(getClass(),"","","","DataSource-execute-start-BEGIN");
            startProcessingRecords(options, true );
            RequestTracer.trace(getClass(),"","","","DataSource-execute-start-END");
        }

        int  nRecordsExecuted  = 0;

        if ( recordProcessingState.isReadingRecords() ) 
        {
            RequestTracer.trace(getClass(),"","","","DataSource-execute-continue-BEGIN");
            nRecordsExecuted = continueProcessingRecords(options, nToExecuteRecords);
            RequestTracer.trace(getClass(),"","","","DataSource-execute-continue-END");
        }

        if ( recordProcessingState.isFinishReadingRecords() ) 
        {
            RequestTracer.trace(getClass(),"","","","DataSource-execute-finish-BEGIN");
            finishProcessingRecords(options);
            RequestTracer.trace(getClass(),"","","","DataSource-execute-finish-END");
        }

        return nRecordsExecuted;
    }

    protected void createBDPDataSource (DLDefinition defn)
    throws DataLayerException
    {
        try
        {
            // A BDP already present, for example one carried over by setDefinition, is kept.
            if ( defn.bdp == null )
            {
                defn.bdp = BDPDataSourceFactory.createDataSource(defn.getPlan(), 
                tempFileManager, progress);
            }
        }
        catch ( BDPException bdpEx )
        {
            throw new DataLayerException ( null, bdpEx );
        }
    }
    
    /**
     * Builds the detail query and common sorts of the given definition, unless
     * the query has already been built.
     */
    protected void buildDetailQuery (DLDefinition defn)
        throws DataLayerException
    {
        // The query and common sorts are built together, once per definition. A non-null query
        // means both are already in place.
        if ( defn.query != null )
        {
            return;
        }
        DetailQueryBuilder detailQueryBuilder = new DetailQueryBuilder(defn.getPlan(), defn.getDF());
        defn.query = detailQueryBuilder.getQuery();
        defn.commonSorts = detailQueryBuilder.getCommonSorts();
    }

    /**
     * Return the number of unfiltered records.
     *
     * @return The number of unfiltered records, or 0 if there is no BDP yet.
     */
    public int getNUnfilteredRecords()
    {
        if ( currentDefn.bdp == null )
        {
            return 0;
        }
        else
        {
            return currentDefn.bdp.getNUnfilteredRecords();
        }
    }

    /**
     * Whether or not this result set is only a subset of the actual results.
     *
     * @return Whether or not this result set is only a subset of the actual results
     */
    public boolean isPartialResultSet ()
    {
        if ( currentDefn.bdp == null )
        {
            return false;
        }
        else
        {
            return currentDefn.bdp.isPartialResultSet();
        }
    }

    /**
     * Dispose of the definitions and close the working data source manager
     */
    public void dispose ()
    {
        // Only release() or an unheld data source should reach this. Afterwards both definitions
        // are null, so the data source must not be used again.
        assert ( useCount == 0 );

        if ( newDefn != null )
        {
            newDefn.dispose();
            newDefn = null;
        }
        if ( currentDefn != null )
        {
            currentDefn.dispose();
            currentDefn = null;
        }
        if ( workingDataSourceManager != null )
        {
            workingDataSourceManager.close();
        }
    }
    
    /**
     * Return the GroupPath for the given IContext.
     *
     * @param context The context to fetch a group path for
     * @return The group path
     */
    public GroupPath fetchGroupPath(Context context)
        throws DataLayerException
    {
        if ( currentDefn.bdp == null )
        {
            throw new DataLayerException ("JRC00003043", null, DataLayerResources.getFactory(), "NoBDPDS" );
        }
        try
        {
            return currentDefn.bdp.fetchGroupPath(context);
        }
        catch (BDPException bdpEx)
        {
            throw new DataLayerException( null, bdpEx );
        }
    }

    /**
     * Check bdp as we may be called before we've set one up
     */
    public boolean isContextValid (Context context)
    {
        if ( currentDefn.bdp == null )
        {
            return false;
        }
        return currentDefn.bdp.isContextValid(context);
    }

    /**
     * Get a {@link IRAContextualRowSet} for a given context.
     *
     * @param context The context to use
     * @return The IContextualRowSet for the given context
     * 
     * @throws CrystalIllegalArgumentException if the context is null
     * @throws DataLayerException if a BDP hasn't been instantiated yet
     */
    public IRAContextualRowSet getRowSet (Context context)
        throws CrystalException
    {
        if ( context == null )
        {
            throw new CrystalIllegalArgumentException("JRC00004181");
        }
        if ( currentDefn.bdp == null )
        {
            throw new DataLayerException ("JRC00002988", null, DataLayerResources.getFactory(), "NoBDPDS" );
        }
        
        return currentDefn.bdp.getRowSet(context);
    }
    
    /**
     * Get the {@link IContextNode} representing the given context in the processing tree.
     *
     * @param context
     * @return The IContextNode representing the given context in the processing tree
     * @throws DataLayerException if a BDP hasn't been initialized yet.
     */
    public IContextNode getContextNode(Context context)
        throws DataLayerException
    {
        if ( currentDefn.bdp == null )
        {
            throw new DataLayerException ("JRC00003045", null, DataLayerResources.getFactory(), "NoBDPDS" );
        }
        try
        {
            return currentDefn.bdp.getContextNode(context);
        }
        catch (BDPException bdpEx )
        {
            throw new DataLayerException ( null, bdpEx );
        }
    }
    
    /**
     * Return an {@link IFetchAggregateValue} for this DataSource.
     * 
     * @param gridContext The Grid Context for which the
     * IFetchAggregateValue will be returned
     * 
     * @return The IFetchAggregateValue for this DataSource.
     * 
     * @exception CrystalIllegalArgumentException if the given gridContext argument was null.
     * @exception DataLayerException if a BDP hasn't been initialized yet.
     */
    public IFetchAggregateValue getGridAggregateStore(GridContext gridContext)
    throws CrystalException
    {
        if ( gridContext == null )
        {
            throw new CrystalIllegalArgumentException("JRC00004182");
        }
        if ( currentDefn.bdp == null )
        {
            throw new DataLayerException("JRC00004183", null, DataLayerResources.getFactory(), "NoBDPDS");
        }
        
        return currentDefn.bdp.getGridAggregateStore ( gridContext );
    }

    /**
     * Get the {@link IHierarchyInfo} for a Context.
     *
     * @param context The context to use
     * @return The IHierarchyInfo for the given Context
     * @throws DataLayerException if a BDP hasn't been instantiated yet.
     */
    public IHierarchyInfo getHierarchyInfo (Context context)
        throws DataLayerException
    {
        if ( currentDefn.bdp == null )
        {
            throw new DataLayerException ("JRC00003047", null, DataLayerResources.getFactory(), "NoBDPDS" );
        }
        try
        {
            return currentDefn.bdp.getHierarchyInfo(context);
        }
        catch (BDPException bdpEx )
        {
            throw new DataLayerException ( null, bdpEx );
        }
    }

    public GlobalFormulaState.Snapshot getFormulaStateSnapshot (int id)
    {
        if ( currentDefn.bdp == null )
        {
            return null;
        }
        return currentDefn.bdp.getFormulaStateSnapshot(id);
    }

    public IDLDataStatus getDataStatus()
    {
        if ( currentDefn.bdp == null )
        {
            return new QEDataStatus();
        }
        return new QEDataStatus( currentDefn.bdp.getDataStatus() );
    }

    /**
     * Unlike dispose, this leaves fresh empty definitions, so the data source stays usable. The
     * next execute then starts from an empty definition.
     */
    public void invalidate ()
    {
        if ( newDefn != null )
        {
            newDefn.dispose();
        }
        newDefn = new DLDefinition();

        if ( currentDefn != null )
        {
            currentDefn.dispose();
        }
        currentDefn = new DLDefinition();
    }

    /**
     * Returns the IRecordProvider using the given RecordProviderOptions for the given
     * visualizationId.
     *
     * @param visualizationId The id of the visualization to get the IRecordProvider for
     * @param recordCacheOptions The options to use for this IRecordProvider
     * @return The IRecordProvider using the given RecordProviderOptions for the given
     * visualizationId
     * @throws DataLayerException if a BDP hasn't been instantiated yet.
     */
    public IRecordProvider getRecordProvider(int visualizationId, IRecordProvider.RecordProviderOptions recordCacheOptions)
    throws DataLayerException
    {
        if ( currentDefn.bdp == null )
        {
            throw new DataLayerException ("JRC00004184", null, DataLayerResources.getFactory(), "NoBDPDS" );
        }
        try
        {
            // The BDP must be an IAdvancedBDPDataSource, or this cast fails.
            return ((IAdvancedBDPDataSource)currentDefn.bdp).getRecordProvider(visualizationId, recordCacheOptions);
        }
        catch (BDPException bdpEx )
        {
            throw new DataLayerException ( null, bdpEx );
        }
    }

    /**
     * Increments our usage counter.
     * 
     * Every user of this data source calls acquire() and later release();
     * the data source is disposed of when the last user has released it.
     * 
     * @see #release()
     */
    public void acquire()
    {
        assert ( useCount >= 0 );
        ++useCount;
    }

    /**
     * Decrement our usage count.
     * 
     * See {@link #acquire()} for details. 
     * 
     * Once our counter hits zero, we dispose of ourselves.
     */
    public void release()
    {
        // A release without a matching acquire throws. The release that brings the count to zero
        // disposes the data source.
        if ( useCount <= 0 )
        {
            throw new IllegalStateException();
        }
        --useCount;
        
        if ( useCount <= 0 )
        {
            dispose();
        }
    }

    /**
     * Returns whether anyone currently holds this data source.
     */
    public boolean isUsed()
    {
        return useCount > 0;
    }
    
    /**
     * Return a collection of the parameters associated with query/queries used to refresh the report
     * 
     * @return collection of IDFParameter objects
     */
    public Collection<IDFParameter> getRequiredParameters() 
    throws DataLayerException
    {
        DLDefinition currDefn = determineDefinition();
        
        // Parameters are cached on the definition that determineDefinition picks, so a pending
        // definition gets its own list.
        if ( currDefn.requiredParameters == null ) 
        {
            buildDetailQuery( currDefn );  
            if ( currDefn.query != null )
            {
                currDefn.requiredParameters = (Collection<IDFParameter>)currDefn.query.getParameters();
            }
            else
            {
                currDefn.requiredParameters = Collections.emptyList();
            }
        }
        return currDefn.requiredParameters;
    }
    
    /**
     * Sets a parameter's value for the queries rooted to this DataSource
     * 
     * @param dfParam The data foundation parameter to set the value for
     * @param paramValue The value to set the parameter to
     */
    public void setParameterValue (IDFParameter dfParam, CrystalValue paramValue) 
    throws DataLayerException
    {
        assert ( dfParam != null );

        DLDefinition currDefn = determineDefinition();
        // The query must already be built, for example by getRequiredParameters, before parameter
        // values can be set.
        assert ( currDefn.query != null );

        currDefn.query.setParameterValue ( dfParam, paramValue );
    }

    /**
     * Sets the promptable parameter's IParameterValues for the queries rooted to this DataSource
     *
     * @param dfParam The data foundation parameter to set the value for
     * @param paramVals The IParameterValues set the parameter to
     */
    public void setParameterValue ( IDFParameter dfParam, IParameterValueProvider.IParameterValues paramVals )
    throws DataLayerException
    {
        assert ( dfParam != null );

        DLDefinition currDefn = determineDefinition ();
        assert ( currDefn.query != null );

        currDefn.query.setParameterValue ( dfParam, paramVals );
    }
    
    /**
     * @return the database fields for which data has been fetched,
     * or null if there is no BDP yet
     */
    public Collection<Field> getDatabaseFieldsWithData()
    {
        if ( currentDefn.bdp == null )
        {
            return null;
        }
        else
        {
            return ((IAdvancedBDPDataSource)currentDefn.bdp).getDatabaseFieldsWithData();
        }
    }

    public List<ITriggeredAlertInfo> getTriggeredAlertInfos(int contextId)
    {
        List result;
        if (currentDefn.bdp == null)
        {
            result = Collections.emptyList();
        }
        else
        {
            result = currentDefn.bdp.getTriggeredAlertInfos(contextId);
        }
        return result;
    }

    public boolean hasTriggeredAlerts(int contextId)
    {
        if ( currentDefn.bdp == null )
        {
            return false;
        }
        else
        {
            return currentDefn.bdp.hasTriggeredAlerts(contextId);
        }
    }

}
