package com.dranetor.reports.datalayer;

import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.dranetor.reports.common.LogonFailureException;

import java.util.ArrayList;
import java.util.List;

/**
 * The default implementation of the {@link IWorkingDataSourceManager} interface.
 * The implementation is driven by the input DLDefinition object.
 * This implementation tightly couples to the internal working data source implementation:
 * Class {@link WorkingDataSource} to provide extra working data source sharing capabilities. 
 */
public class WorkingDataSourceManager implements IWorkingDataSourceManager {

    private List<WorkingDataSource> workingDataSources = new ArrayList<WorkingDataSource>(1); // default initial capacity for small number of workingDataSources is 1
    private ProcessingPlan plan;
    private List<SortFieldInfo> commonSorts;
    private IBDPDataSource bdp;
    private List<DataSourcesEntry> sortedDataSources = new ArrayList<DataSourcesEntry>(1); // default initial capacity for small number of sortedDataSources is 1
   
    /**
     * Context definition ID for the placeholder aggregate source that runs a combined query on
     * behalf of the other sources in its group.
     */
    static final int CombinedQueryPlaceHolderContextDefinition = Integer.MIN_VALUE;
        
    public WorkingDataSourceManager(DLDefinition dlDefinition) {
        bdp = dlDefinition.bdp;
        plan = dlDefinition.getPlan();
        commonSorts = dlDefinition.commonSorts;        
    }
        
    public void createDetailWorkdingDataSource(IDFQuery query) {
        addDataSouce(new DetailWorkingDataSource(bdp, query, commonSorts, plan));
    }
    
    public void createProvidedDetailWorkingDataSource(IRowSet rowset) {
        addDataSouce(new ProvidedDetailsWorkingDataSource(bdp, rowset));
    }
    
    public void createAggregateWorkdingDataSource(IDFQuery query, int contextDefinitionID) {
        addDataSouce(new AggregateWorkingDataSource(bdp, query, contextDefinitionID));
    }

    public void createGridWorkdingDataSource(IDFQuery query, GridContextDefinitionID contextDefinitionID) {
        addDataSouce(new GridWorkingDataSource(bdp, query, contextDefinitionID));
    }

    
    /**
     * Runs only the first unfinished working data source on each call. A result below
     * countToExecute normally signals end of data, so it is only passed on for the last source.
     */
    public int execute(ExecuteOptions options, int countToExecute) throws LogonFailureException, DataLayerException {
        int executed = 0;
        WorkingDataSource nextDS = getNextWorkingDataSource();
        if (nextDS != null) {
            executed = nextDS.execute(options, countToExecute);   
            // Example: with three sources, if the second returns 5 of 10 requested rows, 10 is
            // reported so the caller keeps calling and the third source still runs.
            if ((executed < countToExecute) && (getWorkingDataSources().indexOf(nextDS) < (getWorkingDataSources().size() - 1))) {
                // override the potential EOF with a non-EOF so that all workingDataSources will be executed at least once
                executed = countToExecute;
            }
        }        
        return executed;
    }

    private WorkingDataSource getNextWorkingDataSource() {
        for (WorkingDataSource workingDataSource : getWorkingDataSources()) {
            if (!workingDataSource.isFinished()) {
                return workingDataSource;
            }
        }
        return null;
    }    

    /**
     * Marks every source finished and empties the list. Sources added later are grouped again on
     * the next access.
     */
    public void close() {
        for (WorkingDataSource workingDataSource : getWorkingDataSources()) {
            workingDataSource.close();
            workingDataSource.recordProcessingState.setFinished();
        }
        workingDataSources.clear();        
    }

    /**
     * The groups built by addDataSouce become working data sources on first access. Later
     * additions wait in sortedDataSources until this list is empty again.
     */
    private List<WorkingDataSource> getWorkingDataSources() {
        //fill the initial content the first time around
        if (workingDataSources.isEmpty() && !sortedDataSources.isEmpty()) {
            fillWorkingDataSources();
        }
        return workingDataSources;
    }

    /**
     * A new source joins the first group whose head may share and whose combined query can merge
     * with the source's query. Otherwise it starts a group of its own.
     */
    private void addDataSouce(WorkingDataSource dataSource) {    
        if (canShareWorkingRowset(dataSource)) {
            //put it into an existing entry
            for (DataSourcesEntry cursor : sortedDataSources) {
                // Only each group's first member is checked, because it stands for the whole
                // group's sharing ability.
                if (canShareWorkingRowset(cursor.dataSourcesSharingRowset.get(0))) {
                    boolean joined = cursor.add(dataSource);
                    if (joined) {
                        return;
                    }
                }
            }
        }
        //create a new entry
        sortedDataSources.add(new DataSourcesEntry(dataSource));
    }
    
    /**
     * When the plan suppresses data, detail sources never share a rowset, so each one gets its own
     * group.
     */
    private boolean canShareWorkingRowset(WorkingDataSource dataSource) {
        if (dataSource instanceof DetailWorkingDataSource && plan.getProcessingOptions().isSuppressData()) {
            return false;
        }
        return true;
    }

    private void fillWorkingDataSources() {
        if (!workingDataSources.isEmpty()) {
            return;
        }
        for (DataSourcesEntry dataSourcesEntry : sortedDataSources) {
            workingDataSources.add(processDataSourcesEntry(dataSourcesEntry));
            dataSourcesEntry.dataSourcesSharingRowset.clear();
        }
        sortedDataSources.clear();
    }

    /**
     * A group of one is returned as is. Otherwise the group's head reads the rowset and feeds all
     * the other members.
     */
    private WorkingDataSource processDataSourcesEntry(DataSourcesEntry dataSourcesEntry) {
        if (dataSourcesEntry.dataSourcesSharingRowset.size() == 1) {
            //nothing to do
            return dataSourcesEntry.dataSourcesSharingRowset.get(0);             
        } 
        //if not using exactly the first query
        if ((dataSourcesEntry.combinedQuery != (dataSourcesEntry.dataSourcesSharingRowset.get(0).getQuery()))) {
            //a placeholder source runs the combined query and feeds the others
            AggregateWorkingDataSource dataSource = new AggregateWorkingDataSource(bdp, dataSourcesEntry.combinedQuery, WorkingDataSourceManager.CombinedQueryPlaceHolderContextDefinition);
            // The placeholder goes to the front so it becomes the head that runs the merged query.
            dataSourcesEntry.dataSourcesSharingRowset.add(0, dataSource);
        }
        // The head receives every other member of the group as the sources that share its rowset.
        dataSourcesEntry.dataSourcesSharingRowset.get(0).setDataSourcesSharingRowset(dataSourcesEntry.dataSourcesSharingRowset.subList(1, dataSourcesEntry.dataSourcesSharingRowset.size()));
        return dataSourcesEntry.dataSourcesSharingRowset.get(0);
    }
    
    /**
     * A group of working data sources read from one rowset. combinedQuery is the merge of all
     * members' queries.
     */
    private static class DataSourcesEntry {
        
        private IDFQuery combinedQuery;
        private final List<WorkingDataSource> dataSourcesSharingRowset = new ArrayList<WorkingDataSource>(1); // default initial capacity for small number of  dataSourcesSharingRowset is 1
            
        /**
         * If the first source has no query, combinedQuery stays null and the group accepts no
         * further members.
         */
        private DataSourcesEntry(WorkingDataSource dataSource) {
            combinedQuery = dataSource.getQuery();
            dataSourcesSharingRowset.add(dataSource);
        }
        
        /**
         * Both queries must be non-null and merge must return non-null; otherwise the group is
         * left unchanged and false is returned. When the merged query is the new source's own
         * query, that source goes to the front so index 0 holds the source that already runs the
         * combined query.
         */
        private boolean add(WorkingDataSource dataSource) {        
            //if supposed to be merged they must both have a query
            if (combinedQuery != null && dataSource.getQuery() != null) {
                IDFQuery newQuery = combinedQuery.merge(dataSource.getQuery());
                //if successfully
                if (newQuery != null) {
                    combinedQuery = newQuery;
                    //the source whose query is the combined one goes first
                    if (combinedQuery == dataSource.getQuery() ) {
                        dataSourcesSharingRowset.add(0, dataSource);
                    } else {
                        dataSourcesSharingRowset.add(dataSource);
                    }
                    return true;
                }
            }
            return false;    
        }
    }   
   
}
