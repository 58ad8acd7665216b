package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.Group;
import com.jalrolor.reports.commands.PageState;
import com.jalrolor.reports.commands.ReportSection;
import com.jalrolor.reports.commands.SectionType;
import com.jalrolor.reports.util.debug.Assertions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
  Chart data browser that keeps an alternate set of section states and can
  suspend the normal group handling while that set is in use.
 */
class FilteredDataBrowser extends ChartDataBrowser
{
	
	/* Specifies that Normal behavior of DataBrowser2 is allowed */
	private boolean enabled = true;
	
	/* Map used to temporarily hold the section states swapped out of sectionStates */ 
	private Map alternateMap;

    FilteredDataBrowser(DataSource databrowser, ChartSupport.Calculator chartcalculator, 
    	boolean handleSubreports, PageState pagestate, List gridChartKeys, HeaderColumnAccessor.ColumnMap headercolumnmap,
        HeaderColumnAccessor.ColumnDescriptions headercolumndescriptions, HeaderColumnAccessor accessor) throws DataBrowserException
    {
    	//Nothing to do but pass the arguments
        super(databrowser, chartcalculator, 
            handleSubreports, pagestate, gridChartKeys, headercolumnmap,
                  headercolumndescriptions, accessor);        
    }
	
    /*
     * Builds the alternate section states. Sections of the group type get the
     * group data of the given sections, all others an empty list.
     */
    @Override
    protected void initializeSectionStates(List sections) throws DataBrowserException
    {
    	// Walks all report sections. The argument is used only to collect group data.
    	int len = reportSections.getSectionCount();

    	for(int i = 0; i < len; i++)
    	{
    		ReportSection Section = reportSections.getSection(i);
    		HeaderColumnAccessor.SectionState state;
    	
    		if(Section.getSectionType().equals(SectionType.GROUP))
    		{
    			// The group data is collected again from the same list for each group section.
    			List groupdata = collectGroupData(sections);
    			state = new HeaderColumnAccessor.SectionState(Section, groupdata);
    	
    		}
    		else
    			state = new HeaderColumnAccessor.SectionState(Section, new ArrayList());
    		
    		// Created only on the first section. With no sections the map stays null, and
    		// swapSectionStates fails its assertion.
    		if(alternateMap == null)
    			alternateMap = new HashMap();
    		
    		// Keyed by section type, so a later section of the same type replaces an earlier one's
    		// state.
    		alternateMap.put(Section.getSectionType(), state);

    	}
    }
	
    
    /*
     * Swaps the section state map with the alternate one and toggles the normal processing
     */
    @Override
    protected void swapSectionStates()
    {
    	// initializeSectionStates must have run first, so the map exists.
    	Assertions.check(alternateMap != null);
       
    	//	Swap Map pointers 
    	Map temp = sectionStates;
    	sectionStates = alternateMap;
    	alternateMap = temp;
    	    	
    	/* Signals the overridden group methods to allow Normal 
    	 *  Processing behavior */
    	enabled = !enabled; // Toggle enabled state   	 	
    }

   
    /*
     * Processes the command only if the format state allows processing
     * and the base class processes it.
     */
    @Override
    protected boolean processCommand(BrowserCommand cmd) throws DataBrowserException 
    {
    	// The base class is not asked when the format state disallows processing.
    	return ( formatState.isProcessingAllowed() && super.processCommand(cmd));
    }
    
    /*
     * Handles the start of a group normally only while enabled
     */
    @Override
    protected void beginGroup(Group group) throws DataBrowserException 
    {
    	// While the alternate states are in use, group starts and ends are ignored.
    	if(enabled)
    		super.beginGroup(group);    		
    }
    
    /*
     * Handles the end of a group normally only while enabled
     */
    @Override
    protected void endGroup(int groupnumber)
    {
    	if(enabled)
    		super.endGroup(groupnumber);
    }

}
