/*
 * Holds the summary structure of a report by level. Level 0 is the report-wide ReportSubTotalInfo,
 * and levels 1 to n are the GroupSubtotalInfo objects in groupInfos at index level-1. create runs
 * initGroups, which copies report settings, gathers each level's summary fields and pushes them to
 * the next enabled group level unless keepLevelFields is set. initGroups then creates the level
 * infos, adds copies of the sort fields as summary fields and derives the totals, subtotals and
 * simple flags. Subclasses can instead call initFromCrossTab, which reads the levels and fields
 * from a row-level group section. The getters return meaningful values only after one of these
 * paths has run.
 */
package com.jalrolor.reports.groups;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.common.Assertions;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.FieldKey;
import com.jalrolor.reports.commands.GroupSection;
import com.jalrolor.reports.commands.ReadContext;
import com.jalrolor.reports.commands.SortField2;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.grouping.PageInfo;
import com.jalrolor.reports.grouping.RowOrder;
import com.jalrolor.reports.grouping.RowSetFactory;
import com.jalrolor.reports.grouping.SortInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

public class ReportGroups
{
    /**
     * This is the number of summary levels including level 0. Either init path sets it.
     */
    private int levelCount = 0;

    private ReportSubTotalInfo subTotalInfo;
    /**
     * Entries are GroupSubtotalInfo objects; index k holds group level k+1.
     */
    private ArrayList groupInfos = new ArrayList();
    private ArrayList summaryFields = new ArrayList();

    // One list of summary fields per level
    private ArrayList[] levelFields = null;


    private boolean debugFlag = false;
    private boolean secondaryFlag = true;
    private int depth = 0;

    /**
     * Holds the highest 1-based group level whose info is still valid after filterSubtotals; it
     * stays -1 until addSummaryFields sees one.
     */
    private int lastSummaryLevel = -1;
    /**
     * Holds the last enabled group level found by initGroups, or -1 if there is none.
     */
    private int lastLevel = -1;

    private boolean keepLevelFields = false;
    private RowSetFactory totalsInfo = null;
    private PageInfo pageInfo = null;
    private RowOrder extraInfo = null;
    private SortInfo sortInfo = null;
    private Comparator comparator = null;
    private SummaryContext mainInfo = null;

    private static final Logger logger = Logger.getLogger("com.jalrolor.reports.B.A.F");
    private Locale locale = null;

    private boolean hasCrossTabFlag = false;

    public boolean isDebugEnabled()
    {
        // This is hard-wired to false, so the constructor never reconfigures the logger.
        return false;
    }
    
    /**
     * This is never null after construction, because a null argument is replaced by an empty
     * HashMap.
     */
    private final Map valueOverrides;  // Map<FieldKey, ValueType>



    private boolean reportOptionFlag = false;
    private boolean hasTotals = false;
    private boolean hasSubTotals = false;
    private boolean simpleFlag = false;
    
    public static ReportGroups create(CrossTabCollection report, boolean debugFlag, boolean secondaryFlag, int depth, Map valueOverrides)
    {
		ReportGroups result = new ReportGroups(report, debugFlag, secondaryFlag, depth, valueOverrides);
    	result.initGroups(report);    	
    	return result;
    }
    
    protected ReportGroups(CrossTabCollection report, boolean debugFlag, boolean secondaryFlag,  int depth, Map valueOverrides)
    {
    	// Debug mode requires secondary mode, so debugFlag true with secondaryFlag false fails
    	// this check.
    	Assertions.check(secondaryFlag || !debugFlag);

        this.debugFlag = debugFlag;
        this.secondaryFlag = secondaryFlag;
        this.depth = depth;
        this.valueOverrides = (valueOverrides == null) ? new HashMap() : valueOverrides;
        
        if (isDebugEnabled())
        {
        	// The logger is static, so resetting its appenders and level would affect every
        	// instance.
        	logger.removeAllAppenders();
        	logger.addAppender(new ConsoleAppender(new SimpleLayout()));
        	logger.setLevel (Level.DEBUG);
        }
    }

    public Logger getLogger()
    {
    	return logger;
    }
    
    public int getLevelCount()
    {
        return this.levelCount;
    }

    /**
     * The group levels: one fewer than the summary levels, which count level 0 too.
     */
    public int getGroupCount()
    {
        return this.levelCount - 1;
    }

    public SummaryBase getLevelInfo(int level)
    {
        // Level 0 maps to the report info. For example, level 2 reads groupInfos index 1, and a
        // level beyond the list throws IndexOutOfBoundsException.
        return (level == 0) ? this.subTotalInfo : (SummaryBase)this.groupInfos.get(level - 1);
    }

    public GroupSubtotalInfo getGroupInfo(int level)
    {
        // Unlike getLevelInfo, this returns null for level 0, because the report level is not a
        // group.
        return (level == 0) ? null : (GroupSubtotalInfo) this.groupInfos.get(level - 1);
    }

    public ReportSubTotalInfo getSubTotalInfo()
    {
        return this.subTotalInfo;
    }

    public int getSummaryFieldCount()
    {
        return this.summaryFields.size();
    }

    boolean isFlagged()
    {
        return this.debugFlag;
    }

    boolean isSecondaryFlag()
    {
        return this.secondaryFlag;
    }

    public int getDepth()
    {
        return this.depth;
    }

    /**
     * Returns the summary fields of the given level.
     */
    ArrayList getLevelFields(int i)
    {
        return this.levelFields[i];
    }
    
	public boolean isCrossTab()
	{
		return false;
	}
    
    public boolean keepsLevelFields()
    {
        return this.keepLevelFields;
    }

    public int getLastSummaryLevel()
    {
        return this.lastSummaryLevel;
    }

    public int getLastLevel()
    {
        return this.lastLevel;
    }

    public Comparator getComparator()
    {
        return this.comparator;
    }

    public RowSetFactory getTotalsInfo()
    {
        return this.totalsInfo;
    }

    public PageInfo getPageInfo()
    {
        return this.pageInfo;
    }

    public SortInfo getSortInfo()
    {
        return this.sortInfo;
    }

    public RowOrder getExtraInfo()
    {
        return this.extraInfo;
    }

    public SummaryContext getMainInfo()
    {
        return this.mainInfo;
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    /**
     * Copies the report-wide settings and checks whether any field is a crosstab field.
     */
    private void initFromReport(CrossTabCollection report)
    {
        this.comparator = report.getComparator();
        // The report's comparator is shared by both the totals and page infos.
        this.totalsInfo = new RowSetFactory(this.comparator);
        this.pageInfo = new PageInfo(this.comparator);
        this.extraInfo = new RowOrder();
        this.sortInfo = new SortInfo();

        this.keepLevelFields = report.getOptions().isKeepLevelFields();

        this.locale = report.getLocale();
        
       {
        ReadContext rc = report.getReadContext();
        int nFields = rc.getFieldCount();
		// The scan stops at the first crosstab field; the flag is never cleared here.
		for (int i = 0; i < nFields; i++)
		{
			com.jalrolor.reports.commands.SummaryField2 field = rc.getField(i);
			if (field.isCrossTabField())
			{
				hasCrossTabFlag = true;
				break;
			}
		}
       }

    }

    
	/**
	 * Builds the level fields and the subtotal infos of the report.
	 */
	private void initGroups(CrossTabCollection report)
	{
	    initFromReport( report );

		// The number of summary levels is one more than the number of group levels
		this.levelCount = report.getMaxLevel() + 1;

		int maxLevels = report.getMaxLevel();

		// levelFields is allocated only here, so a second initGroups call on the same object fails
		// this check.
		Assertions.check( this.levelFields == null);
		this.levelFields = new ArrayList[maxLevels + 1];
		for (int i = 0; i < maxLevels+1; i++ )
		{
			this.levelFields[i] = new ArrayList();
			collectFields(report, i, this.levelFields[i]);			
		}		
		// Unless the report keeps level fields, each level's fields are also copied to the next
		// enabled level; this needs every level list filled first.
		if ( !this.keepLevelFields )
		{
			computeLevelFields(report);
		}

		// Top level summaries
		this.subTotalInfo = ReportSubTotalInfo.create(report, this );

		// Group level summary
		for ( int i = 0; i < ( maxLevels); i++ )
		{
			GroupSubtotalInfo groupInfo = GroupSubtotalInfo.create(report, i + 1, this );
			// By default the current level is the group's own level.
			groupInfo.setCurrentLevel(i+1);

			// If the report level already has summaries for this group level, the current level
			// becomes 0. Otherwise it becomes the first earlier group, k+1, that has them. Only
			// infos already added, which are all lower levels, are searched. For example, for
			// level 3, where the report and groupInfos[0] have none but groupInfos[1] does, the
			// current level becomes 2.
			if( !(subTotalInfo.hasGroupSummaries(i+1) ))
			{
				for ( int k = 0; k < groupInfos.size(); k++ )
				{
					if( ( ( GroupSubtotalInfo ) groupInfos.get( k ) ).hasGroupSummaries(i+1) )
					{
						groupInfo.setCurrentLevel(k + 1);
						break;
					}
				}
			}
			else
			{
				groupInfo.setCurrentLevel(0);
			}
			this.groupInfos.add(groupInfo);
		}

		// Copies of the sort fields are added as summary fields
		ArrayList allSorts = new ArrayList();

		int numSorts = report.getSortFieldCount();		
		// addSummaryFields runs only when the report has sort fields, so with none
		// lastSummaryLevel stays -1.
		if ( numSorts > 0 )
		{
			for ( int i = 0; i < numSorts; i++ )
			{
				SortField2 sort = report.getSortField(i);
				allSorts.add(new SortField2(sort));
			}

			addSummaryFields(allSorts);			
		}

		// Find the last enabled summary level
		int nLevel = 0;

		// Each pass searches forward from the previous hit, and each hit overwrites lastLevel.
		// Since a hit is always at least 1, only -1 ends the loop. For example, with max level 3
		// and levels 1 and 3 enabled, the steps are 0 to 1, 1 to 3, then 3 to -1, leaving
		// lastLevel at 3.
		do
		{
			nLevel = findNextSummaryLevel( report, nLevel );
			if (nLevel!=-1)
			{
				this.lastLevel = nLevel;
			}
		}
		while ( nLevel > 0 );

		this.mainInfo = new SummaryContext(report, true);

		this.reportOptionFlag = report.getOptions().isReportOptionFlag();

		int size = groupInfos.size();
		// The bound is <= because levels run from 0 (report) to size (last group).
		for( int i = 0 ; i <= size ; i++ )
		{
			SummaryBase member=getLevelInfo(i);
			if (member.getSummaryInfoCount() != 0 )
			{
				this.hasTotals = true;
			}

			if( member.getSummaryItemCount() != 0 )
			{
				this.hasSubTotals = true;
			}
		}

		// This is computed last, because hasSummaries depends on the summary fields added above.
		this.simpleFlag = computeSimpleFlag();
	}

	/**
	 * Builds the subtotal infos and summary fields from the group section of the row-level area.
	 */
	protected void initFromCrossTab(ChartAreaPart rowLevelArea, CrossTabCollection report)
	{
		initFromReport(report);

		GroupSection section=(GroupSection) rowLevelArea.getParentContainer();

		// The report info is created before the group infos, matching getLevelInfo's layout of
		// level 0 first.
		this.subTotalInfo = ReportSubTotalInfo.createFromCrossTab(section, report, this );

		this.levelCount=section.getMaxLevel()+1;

		int maxLevels = section.getMaxLevel();

		for ( int i = 0; i < maxLevels; i++ )
		{
			GroupSubtotalInfo groupInfo = GroupSubtotalInfo.createFromRowData(section, report, i + 1, this );
			this.groupInfos.add(groupInfo);
		}

		// Summary fields come first, then group sort fields. addSummaryFields is not used on this
		// path, so filterSubtotals does not run and lastSummaryLevel, lastLevel and levelFields
		// keep their initial values.
		int cSummaries=section.getSummaryFieldCount();

		for ( int i=0; i < cSummaries; i++)
		{
			this.summaryFields.add(section.getSummaryField(i));			
		}
		int cSorts=section.getGroupSortFieldCount();
		for (int i=0; i < cSorts; i++ )
		{
			this.summaryFields.add(section.getGroupSortField(i));			
		}

		this.simpleFlag = computeSimpleFlag();
	}

    /**
	 * Copies each level's fields to the next enabled summary level, unless a level
	 * up to that one already holds a matching field.
	 */
    private void computeLevelFields(CrossTabCollection report)
	{
		int numLevels = report.getMaxLevel();

		SummaryField2 field;

		for ( int i = 0; i < numLevels; i ++ )
		{
			// Once no enabled level lies after i, none lies after any later level either, so the
			// loop stops.
			int nLevel = findNextSummaryLevel( report, i );

			if ( nLevel == -1 )
				break;

			ArrayList ogroups = getLevelFields(i);		

			// Copies are appended only to levelFields[nLevel], where nLevel is greater than i, so
			// the list being iterated is never modified. When i later reaches nLevel, those copies
			// are themselves carried further.
			for(Iterator it = ogroups.iterator(); it.hasNext();)
			{
				field = (SummaryField2) it.next();
				Assertions.check( (ogroups != null) );

				boolean dupOuter = false;

				// The levels from i+1 through nLevel are checked. For example, with i 0 and nLevel
				// 2, levels 1 and 2 are searched, and a match in either stops the copy.
				for (int curLevel = i+1; curLevel <= nLevel; curLevel++)
				{
					int ndx = indexOfField(field, getLevelFields(curLevel));
					if (ndx != -1)
					{
						dupOuter = true;
						break;
					}
				}

				if ( ! dupOuter )
				{
					// The copy is tied to area pair nLevel-1, the pair of the target level.
					field = field.copyWithSource(report.getAreaPair(nLevel - 1));
					levelFields[nLevel].add(field);
				}
			}
		}
	}


	/**
	 * Returns the first enabled group level after startLevel, or -1 if there is none.
	 */
	private int findNextSummaryLevel( CrossTabCollection txtAB, int startLevel )
	{
		// The area pair for level i sits at index i-1, since level 0 has none.
		int count = txtAB.getMaxLevel() + 1;

		for (int i = startLevel + 1; i < count; i++)
		{
			AreaPair2 ap2 = txtAB.getAreaPair(i - 1);
			// Every examined pair must be splittable, because the cast below needs a
			// GroupAreaPair.
			Assertions.check( ap2.isSplittable() );
			if (ap2.isSplittable() && ((AreaPair2.GroupAreaPair)ap2).getGroupOptions().isEnabled())
			{
				return i;
			}
		}
		return -1;
	}
	
    /**
     * Returns the index of the field in the list that matches the key and has a source field, or -1.
     */
    static int indexOfField(FieldKey key, List list)
    {
        // A null key fails here. Matching compares kind, position and scope with ==, skips items
        // without a source field, and returns the first hit.
        Assertions.check(key != null);

        int count = list.size();
        for( int i = 0; i < count; i++ ) {
            SummaryField2 item = (SummaryField2)list.get( i );

            if ( ( item.getKind() == key.getKind() )
                && ( item.getPosition() == key.getPosition())
                && ( item.getScope() == key.getScope() )
                && ( item.getSourceField() != null ) )
                return i;
        }

        return -1;
    }
    
    /**
     * Add a list of summary fields
     **/
    void addSummaryFields(ArrayList fields)
    {
        // Every field is added first, but filterSubtotals receives only this new batch.
        // lastSummaryLevel only ever grows.
        this.summaryFields.addAll( fields );

        int sumCount = fields.size();

        if( sumCount > 0 )
        {
            int fieldInfoCount = this.groupInfos.size();

            for( int i = 0; i < fieldInfoCount; i++ )
            {
                GroupSubtotalInfo fieldInfo = (GroupSubtotalInfo)this.groupInfos.get( i );

                fieldInfo.filterSubtotals(fields);

                if( fieldInfo.isValid() && ( i + 1 > this.lastSummaryLevel ) )
                    this.lastSummaryLevel = i + 1;
            }
        }
    }

    /**
     * Returns the summaries of the crosstab, taken from the summary info of its level
     * or from a newly created summary info.
     */
    public ReportSummaries getFieldInfo(CrossTab crossTab)
    {
        Assertions.check( crossTab!= null);

        // The crosstab's level index selects which level's infos are searched.
        SummaryInfo2 subtotalInfo = this.getLevelInfo(crossTab.getLevelIndex()).findSummaryInfo(crossTab);

        if (subtotalInfo == null)
        {
            // The newly created info is used for this call only; it is not added to any level
            // here.
            subtotalInfo = SummaryInfo2.create(crossTab, crossTab.getCollection(), this);
        }

        return subtotalInfo.getSummaries();
    }

    public boolean hasSummaries()
    {
        if (this.getSummaryFieldCount() > 0)
        {
            return true;
        }

        return this.hasGroupSuppression();
    }

    /**
     * True if a hierarchical group has a parent field that differs from its instance field.
     */
    public boolean hasGroupSuppression()
    {
        int count = groupInfos.size();

        for (int i = 0; i < count; i++)
        {
            GroupSubtotalInfo fieldInfo = (GroupSubtotalInfo) groupInfos.get(i);
            if ((fieldInfo.isHierarchical()) && (fieldInfo.getParentField() != null) && (fieldInfo.getInstanceField() != null))
            {
                // This compares references, not equals, so two distinct but equal fields still
                // count as different.
                if (fieldInfo.getParentField() != fieldInfo.getInstanceField())
                {
                    return true;
                }
            }
        }

        return false;
    }
    
    public boolean hasTotalsFlag()
    {
    	return this.hasTotals;
    }
    
    public boolean hasSubTotalsFlag()
    {
    	return this.hasSubTotals;
    }
    
    public boolean isSimpleFlag()
    {
    	return this.simpleFlag;
    }
    
    private boolean computeSimpleFlag()
    {
    	// The flag is false when summaries exist or any field is a crosstab field.
    	if (hasSummaries() || isCrossTabFlag())
    	{
    		return false;
    	}
    	final int n = groupInfos.size();
    	for(int i = 0; i < n; i++)
    	{
    		GroupSubtotalInfo groupInfo = ((GroupSubtotalInfo) groupInfos.get(i));
    		// Any group with a top-N count, ascending order or a hierarchy makes the report not
    		// simple.
    		if (groupInfo.hasTopNCount() || groupInfo.isAscending() || groupInfo.isHierarchical()) 
    		{
    			return false;
    		}
    	}
    	return true;
    }

    public boolean isCrossTabFlag()
    {
    	return this.hasCrossTabFlag;
    }
    
    /**
     * Adds the fields of the given level that have a source field and are accepted by the report.
     * A level past the last one is treated as the last one.
     */
    static void collectFields(CrossTabCollection xtabs, int level, ArrayList result)
    {
    	// For example, with max level 2, level 3 is treated as 2. The level is reduced by one step
    	// only.
    	if (level >= xtabs.getMaxLevel() + 1)
    	{
    		level--;
    	}

    	ReadContext rc = xtabs.getReadContext();
        int numFields = rc.getFieldCount();
        for (int i = 0; i < numFields; i++)
        {
            SummaryField2 field =    rc.getField(i);

            // A field is taken only if it has a source field, its field index equals the level and
            // the report accepts it.
            if (field.getSourceField() != null && field.getFieldIndex() == level && xtabs.accepts(field))
            {
            	result.add(field);
            }
        }
    }
    
  public boolean hasReportOptionFlag()
  {
  	return reportOptionFlag;
  }

  /**
   * The report's options carry no setting that pushes summaries to the server.
   */
  public boolean usesSummariesPushedToServer()
  {
  	return false;
  }

  /**
   * Output of a partial pass is deferred.
   */
  public boolean isOutputDeferred()
  {
  	// Whether output is deferred follows the debug flag passed to the constructor.
  	return this.debugFlag;
  }
  
  void setCrossTabFlag(boolean b)
  {
  	this.hasCrossTabFlag=b;
  }

  /**
   * Returns the overridden value type of the field, or its default value type.
   */
	public ValueType getValueType(FieldKey key)
	{
		// Lookup uses the map's key matching on FieldKey; without an override the key supplies its
		// own default.
		if (valueOverrides != null && valueOverrides.containsKey(key))
		{
			return (ValueType) valueOverrides.get(key);
		}
		return key.getDefaultValueType();		
	}

  public boolean hasParameterizedFields()
  {
  	// hasTotals is set only by initGroups, so after initFromCrossTab alone this returns false.
  	if (!hasTotalsFlag())
  	{
  		return false;
  	}
  	
  	// The report level is checked first, then each group level in order, returning at the first
  	// summarizable info.
  	int dlimit=subTotalInfo.getSummaryInfoCount();
  	for (int i=0; i < dlimit; i++)
  	{
  		if (subTotalInfo.getSummaryInfo(i).isSummarizable())
  		{
  			return true;
  		}
  	}
  	
  	dlimit=groupInfos.size();
  	for (int i=0; i < dlimit; i++)
  	{
  		GroupSubtotalInfo gsi=(GroupSubtotalInfo) groupInfos.get(i);
  		
		int climit=gsi.getSummaryInfoCount();
		for (int j=0; j < climit; j++)
		{
			if(gsi.getSummaryInfo(j).isSummarizable())
			{
				return true;
			}
		}
  	}
  	return false;  	
  }

}
