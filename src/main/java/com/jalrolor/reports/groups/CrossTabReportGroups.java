/*
 * Builds report groups from the row-level area of a crosstab rather than from the whole report.
 * The constructor passes fixed settings to the superclass: debug off, secondary on, depth 0 and no
 * value overrides, so an empty map is used. It then records whether any candidate of the area's
 * parent group section is suppressed. create then runs initFromCrossTab, which builds levels and
 * summary fields from that section and raises the crosstab flag when any section field is a
 * crosstab field.
 */
package com.jalrolor.reports.groups;

import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.GroupSection;

/**
 * Report groups built from the row-level area of a crosstab.
 */
public class CrossTabReportGroups extends ReportGroups
{
    private final ChartAreaPart record;

	// True if any candidate of the group section is suppressed
	private final boolean hasSuppressed;

    public static CrossTabReportGroups create(ChartAreaPart rowLevelArea, CrossTabCollection report)
    {
    	CrossTabReportGroups collection = new CrossTabReportGroups(rowLevelArea, report);
    	collection.initFromCrossTab(rowLevelArea, report);
    	return collection;
    }


    @Override
    protected void initFromCrossTab(ChartAreaPart rowLevelArea, CrossTabCollection report)
	{
		super.initFromCrossTab(rowLevelArea, report);
		
		// The section is reached here through getParent().getContent(), while getReport and
		// isGroupedByRow use getParentContainer().
		GroupSection groupSection=(GroupSection) rowLevelArea.getParent().getContent();

	    for	(int i = 0; i < groupSection.getFieldCount(); i++)
	    {
			if (groupSection.getField(i).isCrossTabField())
			{
				// This only ever raises the flag; it never clears a value already set from the
				// report's read-context fields.
				setCrossTabFlag(true);
				break;					
			}	    		
	    	
	    }

	}

    private CrossTabReportGroups(ChartAreaPart modelRecord, CrossTabCollection report)
    {
        super(report, false, true,  0, null);
        // record must be assigned before the loop below, because getReport reads it.
        this.record = modelRecord;


        boolean sup= false;
        GroupSection reportRecord = getReport();
        // The scan stops at the first suppressed candidate; with no candidates hasSuppressed stays
        // false.
        for (int i = 0; i < reportRecord.getCandidateCount(); i++)
        {
            if (reportRecord.getCandidate(i).isSuppressed())
            {
                sup = true;
                break;
            }
        }

        this.hasSuppressed= sup;
    }

    public ChartAreaPart getRecord()
    {
    	return record;
    	
    }


    public GroupSection getReport()
    {
        return (GroupSection) this.record.getParentContainer();
    }

    @Override
    public boolean isCrossTab()
    {
        return true;
    }

    public boolean hasSuppressed()
    {
        return hasSuppressed;
    }

	public boolean isGroupedByRow() 
	{
		// This reads from the same parent container as getReport and returns its
		// calculate-on-change-of-record setting.
		return ((GroupSection) record.getParentContainer()).getCalculateValueOnChangeOfRecord();		
	}
}
