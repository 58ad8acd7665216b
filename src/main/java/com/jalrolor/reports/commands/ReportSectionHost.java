package com.jalrolor.reports.commands;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.model.ReportLocation;

/**
 * Sections and areas are exposed as count-plus-index pairs: getSectionAt goes with
 * getSectionCount, and getAreaAt with getAreaCount.
 */
public interface ReportSectionHost extends ReportSectionSource
{
	ReportDocument2 getSection();
	
	SectionTree getSectionTree();
	
	GroupPath getGroupPath();
	
	int getSectionCount();
	Section getSectionAt(int index);
	
	ReportLocation getFormatting();
	
	int getAreaCount();
	Area getAreaAt(int index);
	// the alerts of the host, counted by getAreaCount (the saved-data converter reads them so)
	AlertDefinition getAlertAt(int index);
	void addArea(Area area);
}
