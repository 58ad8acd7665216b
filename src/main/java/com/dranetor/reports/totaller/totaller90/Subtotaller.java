package com.dranetor.reports.totaller.totaller90;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datainterface.fields.ISummaryField;
import com.torvevia.reports.dpom.IGroupInstance;
import com.torvevia.reports.dpom.IGroupingConditionValue;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.totallerinfo.GroupSubtotalInfo;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

import java.util.Iterator;

/**
 * Abstract base class for all subtotaller nodes.  Contains the
 subgroup node.
 <p>
These classes represent group nodes in the Totaller tree.
 */
public abstract class Subtotaller extends SubtotallerBase 
{
	/**
	 * Null when this node sits at the innermost group level; every method that uses it checks for
	 * null first and then treats this node as a leaf.
	 */
	private SubgroupNode innerSubgroupNode = null;
	
	/**
     * Constructor is intended to be invoked from derived classes constructors
	 */
	Subtotaller(IGroupingConditionValue groupingConditionValue)
	{
		super(groupingConditionValue); 
	}

	/**
	Creates the inner subgroup node and initializes the summaries of this Subtotaller.
	*/	
	public void initialize()
	{
		super.initialize(); 
		// Built after the base initialization and before the summaries are initialized.
		this.innerSubgroupNode = createSubgroupNode(); 
		this.getSummaryManager().initializeSumaries(this);
	}

     /**
     creates subgroup node, or returns null for the innermost group level
     */
    SubgroupNode createSubgroupNode()
    {
        SubgroupNode subgroupNode = null;

        TotallerInfo totallerInfo = getTotallerInfo(); 
        int thisLevel = this.getGroupLevel(); 
       // Levels run from 0 to N-1, so with N = 3 levels, nodes at levels 0 and 1 get a subgroup
       // node and nodes at level 2 do not.
       if (thisLevel < totallerInfo.getNGroupLevelsTotal()-1)
       {
          GroupSubtotalInfo nextLevelSubTotalInfo = totallerInfo.getGroupSubtotalInfo(thisLevel + 1); 
          // The new node describes level thisLevel + 1 and holds this Subtotaller as its parent.
          subgroupNode = new SubgroupNode(this.getTotaller(),  nextLevelSubTotalInfo, this); 
       }
        return subgroupNode;
    }

       /**
    Designed to be overridden to return the SubgroupNode 
  that contains this Subtotaller
    */
    protected abstract SubgroupNode getThisSubgroupNode();

	/**
     * @return Returns the innerSubgroupNode.
     */
    public SubgroupNode getInnerSubgroupNode() 
    {
        return this.innerSubgroupNode;
    }

	int getNChildren()
	{
		return this.innerSubgroupNode == null 
			? 0 
			: this.innerSubgroupNode.getNGroupSubtotallers();
	}

    public Subtotaller getNthChild(int i)
	{
		// Only the upper bound is checked here; a negative index is passed on to the subgroup
		// node.
		if (i >= this.getNChildren())  
		{
			throw new CrystalIndexOutOfBoundsException("JRC00004979"); 
		}

        return this.getInnerSubgroupNode().getNthGroupSubtotaller(i);
	}
	
	/**
     * Delegates the search to the inner subgroup node and passes the pathIndexes to it. 
     */
	 public Subtotaller findSubtotaller (int nRecord, int groupLevel, int[] pathIndexes)
	 {
		 // A leaf cannot resolve a deeper search, so it throws rather than returning null.
		 if (innerSubgroupNode!=null)
			 return innerSubgroupNode.findSubtotaller(nRecord, groupLevel, pathIndexes);
		
		throw new CrystalIllegalArgumentException("JRC00004980","Record number / group level does not indicate a valid totaller node");
	 }

	 /**
		 Finds the Subtotaller corresponding to the GroupPath
	 @param groupPath
	 @throws CrystalIllegalArgumentException if this Subtotaller has no inner subgroup node.
	 */ 
	 public Subtotaller findSubtotaller(GroupPath groupPath) throws TotallerException 
	 {
		if (innerSubgroupNode!=null)
			 return innerSubgroupNode.findSubtotaller(groupPath);
		
		throw new CrystalIllegalArgumentException("JRC00004981","Group path does not indicate a valid totaller node");
	 }

	public Subtotaller findSubtotaller(int nRecord, CrystalValue groupNameValue, int[] pathIndexes) 
	{
		if (innerSubgroupNode!=null)
			return innerSubgroupNode.findSubtotaller(nRecord, groupNameValue, pathIndexes);

		throw new CrystalIllegalArgumentException("JRC00004982","groupNameValue / group level does not indicate a valid totaller node");
	}

	 /**
    * Communicates an additional record to this Subtotaller node and its inner subgroup node.
    */
	public void oneMoreRecord(IRow row)
		throws TotallerException
	{
		// The base class takes the row first, then it is forwarded so every level down this branch
		// sees the same row.
		super.oneMoreRecord(row); 
		if (innerSubgroupNode!=null)
			this.innerSubgroupNode.oneMoreRecord(row); 		
	}

	/**
	Recalculates the NRecords for this Subtotaller, based on its children.
	Leaf nodes keep their current count.
	*/
	final int reCalcNRecords() throws TotallerException 
	{
		int totalRecords;
		// Leaves keep the count gathered while records were processed; inner nodes overwrite
		// theirs with the sum of their children, e.g. children of 3, 0 and 5 records give 8.
		// Children must already be recalculated, which is why Totaller runs this in post-order.
		if (innerSubgroupNode!=null)
		{
			totalRecords = 0;

			for (Iterator<IGroupInstance> iGroupInstance=this.innerSubgroupNode.iterator(); iGroupInstance.hasNext(); )
			{
			IGroupInstance instance = iGroupInstance.next(); 

			int childNRecords = instance.getNRecords(); 
				totalRecords += childNRecords;			
			}
			this.setNRecords(totalRecords);
		}
		return this.getNRecords(); 
	}

	/**
	For each Subtotaller, spills the current set of summaries to their data store.
	*/
	void spillSummaries() throws TotallerException 
	{
		// This node's own summaries are spilled before its subtree.
		this.getSummaryManager().spillSummaries(this); 
		if (this.innerSubgroupNode!=null)
		{
            this.innerSubgroupNode.spillSummaries(); 
		}
	}

	void postRecordsProcessing() throws TotallerException
	{
		if (innerSubgroupNode!=null)
		{
            this.innerSubgroupNode.postRecordsProcessing(); 
		}
	}

  /**
    Applies the visitor pattern to this Subtotaller.
  The second parameter acts as a context object passed to the visitor.
	  */
	public abstract<T, R> R accept(ISubtotallerVisitor<T, R> visitor, T visitorContextObject) throws TotallerException;

	/**
	<b>Implementation Notes:</b>
	<p>If this is a delegated summary operation, the group condition values are assembled here and
	the Totaller is asked for the aggregate value.
  * {@inheritDoc}
  */
	public CrystalValue getValue(IField field) 
	{
		CrystalValue value = null; 
		if (field instanceof ISummaryField)
		{
			ISummaryField summaryField = (ISummaryField) field; 
			
			try {
				// Delegated summaries are not kept by the summary manager; the Totaller is asked
				// for the value keyed by group condition values.
				if (summaryField.getSummaryOperation() == SummaryOperation.delegated)
				{
					// One slot per group level above this node, filled from the highest index
					// down; at the report level the array is empty.
					CrystalValue[] values = new CrystalValue[this.getGroupLevel()]; 
					Subtotaller subtotaller = this; 
					int i; 
					for (i=this.getGroupLevel()-1; i>=0; --i)
					{
						//no group condition values for non-Group Subtotallers
						if (this instanceof GroupSubtotaller)
						{
                            values[i] = subtotaller.fetchGroupConditionValue(); 
						}
						else
							values[i] = null; 
						// Leaving the loop early keeps the remaining lower slots null.
						if (subtotaller.getThisSubgroupNode() == null)
							break; 
						subtotaller = subtotaller.getThisSubgroupNode().parentSubtotaller; 
					}
          
          IField fieldRef = ((ISummaryField) field).getSummarizedField();
					value = this.getTotaller().getAggregateValue(fieldRef, values); 					
				}
				else
				{
					value = this.getSummaryManager().fetchSummaryValue(this, summaryField); 
				}
			} catch (TotallerException e) {
				// getValue declares no checked exception, so the failure is rethrown wrapped in
				// FieldFetchException.
				throw new FieldFetchException(null, e); 
			}
		}
		
		// Fields that are not summary fields yield null.
		return value;
	}

	/**
	 * @see com.torvevia.reports.dpom.IGroupInstance#getOthersGroup()
	 */
	public IGroupInstance getOthersGroup() 
	{
		// A new object on each call, built on the subgroup node that holds this Subtotaller and
		// its siblings.
		return new OthersGroupSubtotaller(this.getThisSubgroupNode()); 
	}

	/**
	 * Construct a string description of this subtotaller
	 * 
	 */
	public String toString()
	{
		return this.getGroupingConditionValue().toString(); 
	}
}
