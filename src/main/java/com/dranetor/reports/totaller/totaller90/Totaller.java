/*
 * Totaller is the facade over a tree of Subtotaller nodes rooted at one ReportSubtotaller at group
 * level 0. Each row goes to doOneMoreRecord, which hands it to the root, and the root passes it
 * down through its subgroup nodes. noMoreRecords then runs a fixed order of visitor passes:
 * completing groups, recounting records, assigning print-time record numbers, and post-processing
 * then releasing data receivers. Lookups by GroupPath or by group level and record number go
 * through the private findSubtotaller overloads and are wrapped in TotallerNode objects. The
 * print-time record numbers read by fetchRecordTranslationInfo are assigned only in noMoreRecords,
 * so that method depends on noMoreRecords having run first.
 */
package com.dranetor.reports.totaller.totaller90;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.torvevia.reports.dpom.IDataReceiverFactory;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.ITotallerNode;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.TotallerResources;
import com.dranetor.reports.totaller.summaries.Summary;
import com.dranetor.reports.totaller.summaries.SummaryManager;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Provides the public facade for the total hierarchy built up to store data totals.
*/

public class Totaller extends TotallerBase
{   
   /**
    * Kept only so getHierarchyProvider can return it.
    */
   private final IHierarchyProvider hierarchyProvider;

   /**
    * Root of the tree; every lookup with group level 0 returns it directly, and every deeper
    * lookup starts from it.
    */
   private final ReportSubtotaller reportSubtotaller;

	/**
	 * The root is built last, after the other fields are assigned, so ReportSubtotaller receives a
	 * Totaller whose fields are already set.
	 */
	Totaller(TotallerInfo totallerInfo,
		boolean bPresortedData,
      IFetchGroupName fetchGroupName, IHierarchyProvider hierarchyProvider, IFetchAggregateValue aggregateStore)
	{
		super(totallerInfo, fetchGroupName, null); 
		this.bPresortedData = bPresortedData; 
        this.hierarchyProvider = hierarchyProvider;
        this.aggregateStore = aggregateStore;
		reportSubtotaller = new ReportSubtotaller(this); 
	}

    /**
     * Passed on to totallerInfo in getAggregateValue, which serves delegated summary fields.
     */
    private final IFetchAggregateValue aggregateStore;


	/**
	 * Decides whether noMoreRecords must assign first record numbers before groups are completed.
	 */
	boolean isPresortedData()
	{
		return this.bPresortedData; 
	}
		
	ArrayList conditionFieldValues = null;

    /**
     * The root updates its own summaries and then forwards the row to its inner subgroup node, so
     * each level of the tree sees every row.
     */
    protected void doOneMoreRecord(IRow row)
        throws TotallerException
    {   
        //delegate to the ReportSubtotaller
        this.reportSubtotaller.oneMoreRecord(row);
    }
    
    /**
     * Returns the group path made of the indexes of the last updated group subtotaller at each group level.
     */
    public GroupPath getLastUpdatedGroupPath()
    {
        // The array has one slot fewer than the total level count because level 0, the report
        // itself, needs no index. With 3 levels in total, the path holds 2 indexes.
        int idx = 0;
        int nGroupLevelsTotal = totallerInfo.getNGroupLevelsTotal();
        int[] indexes = new int[nGroupLevelsTotal - 1];
 
        // Each level except the innermost has an inner subgroup node, so node is set for each of
        // the nGroupLevelsTotal - 1 steps.
        SubgroupNode node = reportSubtotaller.getInnerSubgroupNode();
        while (idx < nGroupLevelsTotal - 1)
        {
            //get group index of updated groupSubtotaller branch
            indexes[idx] = node.getIndexOfLastUpdatedGroupSubtotaller();
            
            //get its innerGroupSubtotaller
            node = node.getNthGroupSubtotaller(indexes[idx]).getInnerSubgroupNode();
            // Descends into the most recently updated child, so the path follows the branch that
            // received the latest record.
            idx++;
        }
        
        return new GroupPath(indexes);
    }
    
    
    /**
     * Counts the group instances on each group level by traversing the totaller tree and stores
     * the counts in the totaller statistics.
     */
    private void fixupTotallerStatistics() throws TotallerException
    {
        // Indexed by group level, including level 0 for the report subtotaller.
        int[] nGroupInstances = new int[totallerInfo.getNGroupLevelsTotal()];
        
        ISubtotallerVisitor visitor = new SimplePostOrderSubtotallerVisitor() 
        {
            public void handleSubtotaller(Subtotaller subtotaller) throws TotallerException
            {
                // Post-order visiting reaches each subtotaller once, so each adds exactly one to
                // the count for its own level.
                nGroupInstances[subtotaller.getGroupLevel()] += 1;
            }
        };
        
        reportSubtotaller.accept(visitor,null);

        // Starts at 1, so the count for the report level is collected but never stored.
        for (int i = 1; i < nGroupInstances.length; i++)
            ((TotallerStatistics)getTotallerStatistics()).setNGroupInstancesForLevel(i, nGroupInstances[i]);
    
    }

   
	/**
	Close out all of the aspects involved in gathering and organizing the data.
	*/
   public void noMoreRecords()
      throws TotallerException
   {
		// With no records, none of the passes below run, and the data receiver factories are not
		// released here.
		if (this.getNTotalRecords() == 0)
			return;

		//calculate the first record numbers when the data is not presorted
		if (!this.isPresortedData())
		{
			// The parent gets the incoming start number, and each child gets that number plus the
			// record counts of its earlier siblings. A root at 0 with children holding 5, 3 and 4
			// records gives them 0, 5 and 8.
			FirstRecordNCalculator firstRecordNCalculator = new FirstRecordNCalculator() 
			{
				void setFirstRecordN(Subtotaller subtotaller, int firstRecordN)
				{
					subtotaller.setFirstRecordN(firstRecordN); 
				}
			}; 
			this.getReportSubtotaller().accept(firstRecordNCalculator, new Integer(0)); 
		}

		//complete the merges if any
		ISubtotallerVisitor processDelayedGroups = new SimplePostOrderSubtotallerVisitor() 
		{
			public void handleSubtotaller(Subtotaller subtotaller) throws TotallerException
			{
				// Post-order, so every child group is completed before its parent.
				subtotaller.completeGroup(); 
			}
		}; 
		this.getReportSubtotaller().accept(processDelayedGroups, null); 
		
		ISubtotallerVisitor releaseSummaryResources = new SimplePreOrderSubtotallerVisitor() 
		{
			public void handleSubtotaller(Subtotaller subtotaller) throws TotallerException
			{
				// Pre-order, so each parent finishes its record processing before its descendants.
				subtotaller.postRecordsProcessing(); 
			}
		}; 
		this.getReportSubtotaller().accept(releaseSummaryResources, null); 

		ISubtotallerVisitor calculateNRecords = new SimplePostOrderSubtotallerVisitor() 
		{
			public void handleSubtotaller(Subtotaller subtotaller) throws TotallerException
			{
				// Post-order is required here: a parent sums its children's counts, so those
				// counts must already be final. Nodes with no inner subgroup node keep their own
				// count.
				subtotaller.reCalcNRecords(); 
			}
		}; 
		this.getReportSubtotaller().accept(calculateNRecords, null); 

		
    //calculate printTimeRecordN's
       FirstRecordNCalculator printRecordNCalculator = new FirstRecordNCalculator()
       {
		  void setFirstRecordN(Subtotaller subtotaller, int firstRecordN)
          {
             subtotaller.setPrintTimeRecordN(firstRecordN);
          }
       };
       // Runs after the recount, so print-time numbers use the child-summed counts left after
       // groups were completed.
       this.getReportSubtotaller().accept(printRecordNCalculator, new Integer(0));

		if (this.totallerInfo.getDataReceiverFactories() != null && 
						!this.totallerInfo.getDataReceiverFactories().isEmpty())
		{
			// For hierarchical grouping, the TotallerNode tree is walked from the root and each
			// node post-processes its receivers in the pre-visit, before the receivers are
			// released below.
			if (this.totallerInfo.hasHierarchicalGrouping()) {
				try {
					this.fetchTotallerNode(GroupPath.ROOT_GROUP_PATH)
						.accept(new IContextNodeVisitor() {
							public void onNodePre(IContextNode node) throws CrystalException {
								if (node instanceof TotallerNode)
									((TotallerNode)node).postProcessDataReceivers();
							}
							public void onNodePost(IContextNode node) throws CrystalException {
								//do nothing
							}
						});
				} catch (CrystalException e) {
					// Rewraps the visitor's CrystalException so the method keeps its
					// TotallerException contract.
					throw new TotallerException("",e);
				}
			}

			ISubtotallerVisitor releaseDataReceivers = new SimplePreOrderSubtotallerVisitor() 
			{
				public void handleSubtotaller(Subtotaller subtotaller) throws TotallerException
				{
					subtotaller.releaseDataReceivers(); 
				}
			}; 
			// Releasing comes after post-processing, because the hierarchical pass above still
			// uses the receivers.
			this.getReportSubtotaller().accept(releaseDataReceivers, null); 
		}

		// Group instance statistics are gathered only for reports with a top N group.
		if (this.getTotallerInfo().hasTopNGroup())
		{
			this.fixupTotallerStatistics(); 			
		}
	    
	    // Reached on every non-empty run, whether or not any factories were present.
	    this.getTotallerInfo().releaseDataReceiverFactories(); 
		
        if (this.getTotallerInfo().enableTotallerDebugging())
        {
            Totaller.this.dumpTree(null, "End of noMoreRecords");
        }
   }

   /**
    Cleans up the summaries of the report subtotaller and of the first subtotaller on each group level.
    */
   public void cleanUp()
   {
	   // Only the root and the first subtotaller on each level along the leftmost branch are
	   // cleaned. The walk stops at a level with no subtotallers, or below the innermost level,
	   // where the inner node is null.
	   SummaryManager summaryManager = this.getSummaryManager(); 
		summaryManager.cleanupSumaries(this.reportSubtotaller); 
		SubgroupNode node = this.reportSubtotaller.getInnerSubgroupNode(); 
		while (node != null && node.getNGroupSubtotallers() > 0)
		{
			Subtotaller nthSubtotaller = node.getNthGroupSubtotaller(0); 
			summaryManager.cleanupSumaries(nthSubtotaller); 
			node = nthSubtotaller.getInnerSubgroupNode(); 
		}
	}

	public int getNTotalRecords() throws TotallerException 
	{
		// After noMoreRecords, the root's count is the sum recomputed from its children.
		return this.reportSubtotaller == null ? 0 : this.reportSubtotaller.getNRecords(); 
   }



	/**
	Fills the record number translator with the group path, record range, group start/end levels,
	others-group flags and hierarchy levels for the given print time record number.
	*/
   void fetchRecordTranslationInfo(int printTimeRecordN, RecordNumberTranslator recordNumberTranslator) 
      throws TotallerException
   {
	  	// -1 marks "no group starts or ends here" until the walk below finds a level whose group
	  	// boundary coincides with the range.
	  	recordNumberTranslator.setLastRecordGroupEndLevel(-1); 
		recordNumberTranslator.setFirstRecordGroupStartLevel(-1); 

		// Starts from the innermost group level that contains the record, then works outward.
		ITotallerNodeInternal totallerNode = (ITotallerNodeInternal) this.fetchTotallerNode(totallerInfo.getNGroupLevelsTotal() - 1, printTimeRecordN);		
		recordNumberTranslator.setGroupPath(totallerNode.fetchGroupPath()); 

		//if a merged group sits over the group range the printTimeRecordN is
		//being mapped to, set up the "special case" group range 
		int firstRecordOfRangeForSpecialGroup = -1; 
		int lastRecordOfRangeForSpecialGroup = -1; 
		// A merged group's records lie in several sort-order ranges, but their print-time numbers
		// run on without gaps from the node's printTimeRecordN. For example, with printTimeRecordN
		// 10 and ranges of 4 and 6 records, record 15 lies past 10 to 13, so it falls in range 1.
		// That range covers print-time records 14 to 19.
		if (totallerNode.isMergedGroup())
		{
			boolean bFound = false; 
			int nRecordRanges = totallerNode.getNSortOrderRecordRanges(); 
			int accumulatedPrintTimeRecordN = totallerNode.getPrintTimeRecordN(); 
			for (int i=0; i<nRecordRanges; ++i)
			{
				int firstRecordN = totallerNode.getFirstRecordNumberInRange(i); 
				int nRecords = totallerNode.getNRecordsInRange(i); 
				if (printTimeRecordN >= accumulatedPrintTimeRecordN && printTimeRecordN < accumulatedPrintTimeRecordN + nRecords)
				{
					recordNumberTranslator.setGroupRecordRange(accumulatedPrintTimeRecordN, firstRecordN, nRecords); 
					firstRecordOfRangeForSpecialGroup = accumulatedPrintTimeRecordN; 
					lastRecordOfRangeForSpecialGroup = firstRecordOfRangeForSpecialGroup + nRecords - 1; 
					bFound = true; 
					break; 
				}
				accumulatedPrintTimeRecordN += nRecords; 			
			}
			// Reached when the record lies past the merged group's total span.
			if (!bFound)
				throw new TotallerException("JRC00002139", "", TotallerResources.getFactory(), "Record number does not map to a valid subtotaller");
		}
		else
		{
			// A plain group is one contiguous range starting at its own print-time and sort-order
			// record numbers.
			firstRecordOfRangeForSpecialGroup = totallerNode.getPrintTimeRecordN(); 
			lastRecordOfRangeForSpecialGroup = firstRecordOfRangeForSpecialGroup + totallerNode.getNRecords() - 1; 
			recordNumberTranslator.setGroupRecordRange(firstRecordOfRangeForSpecialGroup, totallerNode.getSortOrderRecordN(), totallerNode.getNRecords()); 
		}

      // The walk climbs to the root through getParentNode, and each match overwrites the level set
      // by the one before. The translator therefore ends up with the outermost level whose group
      // starts, or ends, exactly at this range.
      while (totallerNode != null)
      {
         int nRecords = totallerNode.getNRecords(); 
         int level = totallerNode.getGroupLevel();
         int firstPrintTimeRecordN = totallerNode.getPrintTimeRecordN();

         if (firstRecordOfRangeForSpecialGroup == firstPrintTimeRecordN)
         {
            recordNumberTranslator.setFirstRecordGroupStartLevel(level); 
			if (this.totallerInfo.enableTotallerDebugging())
				this.totallerInfo.getLogger().debug("GL " + level + "  Start of " + totallerNode.fetchRawNodeNameValue()); 
         }

         if (lastRecordOfRangeForSpecialGroup == (firstPrintTimeRecordN + nRecords - 1))
			{
            recordNumberTranslator.setLastRecordGroupEndLevel(level); 
			if (this.totallerInfo.enableTotallerDebugging())
				this.totallerInfo.getLogger().debug("GL " + level + "  End of " + totallerNode.fetchRawNodeNameValue()); 
			}

		// The others-group flag is stored at the node's group level minus one.
		if (totallerNode.isOthersGroup())
			recordNumberTranslator.setIsOthersGroup(totallerNode.getGroupLevel() - 1, true); 
		
		try {
			// Records the hierarchy level of the group on each level the walk passes through.
			recordNumberTranslator.updateHierarchyLevel(level, totallerNode.getHierarchyInfo().getLevel());
		} catch (CrystalException e) {
			throw new TotallerException("",e);
		}
		totallerNode = (ITotallerNodeInternal) totallerNode.getParentNode();
      }
   }

   //use this method to validate the groupPath and to find the appropriate subtotaller
	private Subtotaller findSubtotaller (GroupPath groupPath) throws TotallerException 
	{
		// A level equal to the total count gets past this check; only larger levels are rejected
		// here.
		if (groupPath.getGroupLevel() > this.totallerInfo.getNGroupLevelsTotal())
		{
			throw new TotallerException("JRC00003617", null, TotallerResources.getFactory(), "InvalidGroupPath", groupPath.toString());
		}
		
		if (groupPath.getGroupLevel() == 0)
			return reportSubtotaller;
		
		return reportSubtotaller.findSubtotaller(groupPath);
	}

	/**
	Variation on fetchTotallerNode without the object overhead.
	<p>
	Returns null if the record number is beyond the last record.
	@param groupLevel
	@param nRecord
	*/
	private Subtotaller findSubtotaller (int groupLevel, int nRecord, int[] pathIndexes)
	{
		// Unlike the GroupPath overload, this search accepts only levels below the total count.
		if (groupLevel >= this.totallerInfo.getNGroupLevelsTotal())
			throw new CrystalIllegalArgumentException("JRC00004983","Illegal arugment in findSubtotaller:  groupLevel");

		// Record numbers at or past the root's count give null instead of an exception.
		if (nRecord >= this.reportSubtotaller.getNRecords()) 
		{
			return null;
		}
		
		if (groupLevel == 0)
		{
			Subtotaller nullSubtotaller = null; 
			return reportSubtotaller;
		}
		else
         return reportSubtotaller.findSubtotaller(groupLevel, nRecord, pathIndexes);
	}

	/**
	This does not include any paging info
	*/
	public ITotallerNode fetchTotallerNode (int groupLevel, int nRecord) throws TotallerException 
	{
		ITotallerNode toReturn; 
		
		// A record number equal to the total passes the next check. findSubtotaller then returns
		// null for it, so this method returns null rather than throwing.
		if (groupLevel > totallerInfo.getNGroupLevelsTotal() - 1)
		{
			throw new CrystalIllegalArgumentException("JRC00004984", "Invalid group level specified");
		}
		
		if (nRecord > getNTotalRecords())
		{
			throw new CrystalIllegalArgumentException("JRC00004985", "Invalid print time record number");
		}
		
		if (this.getNTotalRecords() == 0)
		{
			toReturn = null; 
		}
		else
		{
			// Filled by the search with the child index chosen at each level down to groupLevel;
			// no path indexes are needed for the root.
			int[] pathIndexes = groupLevel == 0 ? null : new int[groupLevel]; 
			Subtotaller subtotaller = this.findSubtotaller(groupLevel, nRecord, pathIndexes); 
			if (subtotaller == null)
				toReturn = null; 
			else {
				GroupPath groupPath = new GroupPath(pathIndexes);
                toReturn = new TotallerNode(this, subtotaller, groupPath);
            }
		}

		return toReturn; 
	}

	public ITotallerNode fetchTotallerNode(int groupLevel, int nRecord, int which) throws TotallerException 
	{
		// Only negative values of which are expected; any other value triggers the assertion, and
		// which is otherwise ignored.
		if (which >= 0)
			CrystalAssert.ASSERT(false);
		return this.fetchTotallerNode(groupLevel, nRecord); 
	}

	public ITotallerNode fetchTotallerNode(GroupPath groupPath) throws TotallerException
	{
		Subtotaller subtotaller = this.findSubtotaller(groupPath); 
		// The GroupPath is reused as given rather than rebuilt from the node.
		return (subtotaller == null) ? null : new TotallerNode(this, subtotaller, groupPath); 
	}


   public GroupPath fetchGroupPath(int groupLevel, int recordNumber)
      throws TotallerException
   {
      if (groupLevel == 0)
         return GroupPath.ROOT_GROUP_PATH;
      int[] pathIndexes = new int[groupLevel]; 
        // The search is called only for its side effect of filling pathIndexes; the subtotaller it
        // returns is discarded.
        this.findSubtotaller(groupLevel, recordNumber, pathIndexes); 
        GroupPath retPath = new GroupPath(pathIndexes);
        return retPath;
   }


	public CrystalValue fetchSummarizedValue(GroupPath groupPath, IAdvancedSummaryField advSummaryField) throws TotallerException 
	{
		CrystalValue toReturn = null;
		
		// Level 0 reads from the root; deeper paths are resolved through the root's
		// findSubtotaller.
		if (groupPath.getGroupLevel() == 0)
			toReturn = this.reportSubtotaller.fetchSummarizedValue(advSummaryField);
		else
			toReturn = this.reportSubtotaller.findSubtotaller(groupPath).fetchSummarizedValue(advSummaryField);
		
		return toReturn;
	}


	public Summary fetchSummary(GroupPath groupPath, IAdvancedSummaryField advSummaryField) throws TotallerException 
	{
		Summary toReturn = null;
		
		if (groupPath.getGroupLevel() == 0)
			toReturn = this.reportSubtotaller.fetchSummary(advSummaryField);
		else
			toReturn = this.reportSubtotaller.findSubtotaller(groupPath).fetchSummary(advSummaryField);
		
		return toReturn;
	}


	/**
	 Returns the GroupPath for the given group level and print time record number,
	 or null if it cannot be determined.
	 */
	public GroupPath fetchGroupPath(int groupLevel, int printTimeRecordNumber, int which)
	{
		GroupPath toReturn = null;
		try
		{
			// An empty totaller maps every level to the root path.
			if (groupLevel == 0 || this.getNTotalRecords() == 0)
			{
				toReturn = GroupPath.ROOT_GROUP_PATH;
			} 
			else if (groupLevel < 0 || printTimeRecordNumber < 0)
			{
					toReturn = null;
			}
			else {
			    ITotallerNode node = fetchTotallerNode(groupLevel, printTimeRecordNumber, which);	
			    toReturn = (node == null) ? null : node.fetchGroupPath();
			}
		}
		catch(TotallerException exception)
		{
			// Any TotallerException during the lookup becomes a null result instead of being
			// thrown.
			toReturn = null;
		}		
		return toReturn;
	}

	/**
	Cleans up the data receiver factories and disposes of the summary manager.
	*/
	public void dispose()
	{
    Collection dataReceiverFactories = this.getTotallerInfo().getDataReceiverFactories(); 
    if (dataReceiverFactories != null)
    {
      // Each factory is cleaned up before the summary manager is disposed.
      for (Iterator i=dataReceiverFactories.iterator(); i.hasNext(); )
      {
			  IDataReceiverFactory factory = (IDataReceiverFactory) i.next();
        factory.cleanup();
      }
    }
	  this.getSummaryManager().dispose();
	}


	void spillSummaries() throws TotallerException 
	{
		// Spills start at the root, and each subtotaller forwards the spill to its inner subgroup
		// node.
		this.reportSubtotaller.spillSummaries(); 
	}

  final ReportSubtotaller getReportSubtotaller()
  {
    return this.reportSubtotaller;
  }

 /**
  Visits the tree and assigns each Subtotaller its first record number, accumulated from
  the record counts of the preceding siblings.
  */
 abstract private static class FirstRecordNCalculator
      implements ISubtotallerVisitor<Integer, Void>
   {
      /**
       * Each visit method routes to handleSubtotaller, so the subclass's setFirstRecordN alone
       * decides which record number gets stored.
       */
      public Void visitGroupSubtotaller(GroupSubtotaller groupSubtotaller, Integer iFirstRecord)
         throws TotallerException
      {
         return this.handleSubtotaller(groupSubtotaller, iFirstRecord);
      }
		public Void visitMergedGroupSubtotaller(MergedGroupSubtotaller mergedGroupSubtotaller, Integer iFirstRecord) throws TotallerException
		{
         return this.handleSubtotaller(mergedGroupSubtotaller, iFirstRecord);
		}
		public Void visitOthersGroupSubtotaller(OthersGroupSubtotaller othersGroupSubtotaller, Integer iFirstRecord) throws TotallerException
		{
         return this.handleSubtotaller(othersGroupSubtotaller, iFirstRecord);
		}
      public Void visitReportSubtotaller(ReportSubtotaller reportSubtotaller, Integer iFirstRecord)
         throws TotallerException
      {
         return this.handleSubtotaller(reportSubtotaller, iFirstRecord);
      }

      private Void handleSubtotaller(Subtotaller subtotaller, Integer iFirstRecord)
         throws TotallerException
      {
         // The Integer context carries the start number handed down from the parent.
         int firstRecordN = iFirstRecord.intValue();
         this.setFirstRecordN(subtotaller, firstRecordN);
         int nChildren = subtotaller.getNChildren();
         for (int iChild=0; iChild<nChildren; ++iChild)
         {
            Subtotaller child = subtotaller.getNthChild(iChild);
            // The child receives the running total before it is increased, so siblings get
            // consecutive, non-overlapping ranges.
            child.accept(this, new Integer(firstRecordN));
            firstRecordN += child.getNRecords();
         }
         return null;
      }

      /**
       * Implemented in noMoreRecords, once to set first record numbers and once to set print-time
       * record numbers.
       */
      abstract void setFirstRecordN(Subtotaller subtotaller, int firstRecordNumber);
   }

  public IHierarchyProvider getHierarchyProvider(){
      return this.hierarchyProvider;
   }

    /**
   * Returns the aggregate value of the field for the given group condition values,
   * as provided by the totaller info from the aggregate store.
   */
    public CrystalValue getAggregateValue(IField field, CrystalValue[] conditionVals){
     // Called from Subtotaller.getValue for delegated summaries, with one condition value per
     // group level from the outermost level inward.
     return totallerInfo.getAggregateValue(field, conditionVals, this.aggregateStore);
 }

    public boolean isGroupPathValid(GroupPath path)
    {
      try
      {
         // A TotallerException from the search means the path is invalid and is reported as false.
         return findSubtotaller(path) != null;
      }
      catch (TotallerException e)
      {
         return false;
     }
    }
}
