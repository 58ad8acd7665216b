/*
 * Represents the report-wide summary info, which always sits at level 0. The constructor is
 * private, so instances come only from the two factories. One initializes from the report
 * collection, the other from the group section of a crosstab's row-level area. ReportGroups stores
 * the result as level 0 and returns it from getLevelInfo(0).
 */
package com.jalrolor.reports.groups;

import com.jalrolor.reports.commands.GroupSection;
import com.jalrolor.reports.commands.CrossTabCollection;

public class ReportSubTotalInfo extends SummaryBase
{
	private ReportSubTotalInfo()
	{
	}
	
	
	static ReportSubTotalInfo create(CrossTabCollection report, ReportGroups collection)
	{
		com.jalrolor.reports.groups.ReportSubTotalInfo nInfo = new com.jalrolor.reports.groups.ReportSubTotalInfo();
		nInfo.initFromSection(report, collection);
		return nInfo;
	}
   
	/**
	 * Creates the report subtotal info from the group section of a crosstab's row-level area.
	 */
	static ReportSubTotalInfo createFromCrossTab(GroupSection groupSection, CrossTabCollection subTotalInfo, ReportGroups collection)
	{
		com.jalrolor.reports.groups.ReportSubTotalInfo nInfo = new com.jalrolor.reports.groups.ReportSubTotalInfo();

		nInfo.initFromRowData(groupSection, subTotalInfo, collection);
		return nInfo;


	}
    
	@Override
	public int getLevel()
	{
		// This is fixed at 0 to match the report slot in ReportGroups.getLevelInfo.
		return 0;
	}
	
    @Override
    public String toString()
    {
        // The output is this class's label followed by the superclass's own text.
        StringBuffer buf = new StringBuffer();
        buf.append("ReportSubTotalInfo, ");
        buf.append(super.toString());
        return buf.toString();
    }
	
}
