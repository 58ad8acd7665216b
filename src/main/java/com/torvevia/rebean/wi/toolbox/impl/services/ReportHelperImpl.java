/*
 * Duplicates a report inside a document. The report is cloned, the copy gets a unique name in the
 * document locale and is appended to the report structure, input form XML and custom-typed filters
 * are stripped from its whole tree, and formatting is reapplied. Track-data change display and
 * drill mode are then carried over from the source report to the copy. Services are looked up
 * through Core.getService on each call.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IDictionaryExpressionFilter;
import com.torvevia.rebean.wi.model.reportspec.IFilterContainer;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.rebean.wi.model.viewing.tdc.IReportTrackDataState;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataState;
import com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.ITrackDataService;
import com.torvevia.rebean.wi.toolbox.services.IRSElementNamingService;
import com.torvevia.rebean.wi.toolbox.services.IReportHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportHelperImpl extends AbstractRebeanService implements IReportHelper {

	/**
	 * The copy is added to the structure and formatted before the track-data and drill calls,
	 * which refer to it by its RID.
	 */
	public IRSReport duplicateReport(IContext context, IDocumentInstance doc, IRSReport report) {
		
		IRSReport newRep = report.clone();		
		
		IDocumentInstanceService docService = Core.getService(IDocumentInstanceService.class);
		
		IRSElementNamingService namingService = Core.getService(IRSElementNamingService.class);
		
		IReportSpecService reportSpecService = Core.getService(IReportSpecService.class);			
		IRSReportStructure reportStructure = reportSpecService.getReportStructure(context, doc);
		Locale locale = docService.getDocumentLocale(context, doc);
		
		List<IRSReport> reports = reportStructure.getChildren();
		
		// The unique name is derived from the source report's name by the naming service.
		newRep.setName(namingService.getUniqueReportName(context, locale, doc, report.getName()));
		
		reports.add(newRep);
		
		cleanInputForms(newRep);
		
		// assert the report structure is updated
		reportSpecService.applyFormat(context, doc);			
		
        ITrackDataState tdcState = docService.getTrackDataState( context, doc );            
        ITrackDataService tdcService =  Core.getService(ITrackDataService.class);
        if( tdcState.getMode() != ReferenceUpdateMode.DISABLED )
        {
        	// The source's track-data state is looked up by the source's index among the
        	// structure's children, so reportsState is taken to follow the same order. The copy
        	// shows changes only if the source's state is active, and formatting is applied again
        	// afterwards.
        	IReportTrackDataState repTDC = tdcState.getReportsState().get( reports.indexOf( report ) );
            tdcService.showChanges( context, doc, repTDC.isActive(), Integer.toString(newRep.getRID()));
            reportSpecService.applyFormat(context, doc);			
        }
        
        // check if drill is enabled for the original report
        IDrillState drillState = docService.getDrillState(context, doc);
        Map<String, IReportDrillState> reportsDrillState = drillState.getReportsDrillState();
        // The drill map is keyed by the report RID as a string. The copy enters drill mode, with
        // the source's output-in-drill-mode flag, only when the source itself is in drill mode.
        if (reportsDrillState != null && reportsDrillState.size() > 0)
        {
        	String repID = String.valueOf(report.getRID());
        	IReportDrillState repDrillState = reportsDrillState.get(repID);
        	if (repDrillState != null)
        	{
        		boolean isRepInDrillMode = repDrillState.isInDrillMode();
        		// if drill is enabled, enable it also for the duplicated report
        		if (isRepInDrillMode)
        		{
        			IReportEngineDrillService reportEngineDrillService = Core.getService(IReportEngineDrillService.class);
        			reportEngineDrillService.beginDrill(context, doc, String.valueOf(newRep.getRID()), repDrillState.isOutputInDrillMode());
        		}
        	}
        }
        
		return newRep;
	}
	
	/**
	 * Clears the copy's input form XML, then removes custom filters from the report and every
	 * descendant.
	 */
	private void cleanInputForms(IRSReport report)
	{
		report.setInputFormXML(null);
		clearCustomFilters(report);
	}
	
	/**
	 * Depth-first: an element's own filters are handled before its children's.
	 */
	private void clearCustomFilters(IRSReportElementContainer element)
	{
		removeCustomFilters(element);					
		
		for (IRSReportElement child : element.getChildren())
		{
			clearCustomFilters(child);
		}
	}
	
	/**
	 * For a filter container, dictionary expression filters with a non-empty custom type are
	 * collected first and removed afterwards, so the list is not changed while it is being
	 * iterated. If the container ends up empty, the element's filter is removed entirely. A single
	 * dictionary filter with a custom type removes the element's filter directly. Other filter
	 * kinds are left as they are.
	 */
	private void removeCustomFilters(IRSReportElementContainer element)
	{
		IFilterService filterService = Core.getService(IFilterService.class);
		IFilterNode fnode = filterService.getFilter(element);
		if (fnode instanceof IFilterContainer) {
			IFilterContainer fc = (IFilterContainer)fnode;
			List<IFilterNode> toRemove = new ArrayList<IFilterNode>();
			
			for (IFilterNode filter : fc.getFilterNodes()) {
				if (filter instanceof IDictionaryExpressionFilter) {
					String customType = ((IDictionaryExpressionFilter) filter).getCustomType();
					if (customType != null && customType.length() > 0 ) {
						toRemove.add(filter);
					}
				}
			}
			
			for (IFilterNode filter : toRemove) {
				fc.getFilterNodes().remove(filter);
			}
			
			if (fc.getFilterNodes().isEmpty()) {
				filterService.removeFilter(element);
			}
		} else if (fnode instanceof IDictionaryExpressionFilter) {
			IDictionaryExpressionFilter filter = (IDictionaryExpressionFilter)fnode;
			String customType = filter.getCustomType();
			if (customType != null && customType.length() > 0 ) {
				filterService.removeFilter(element);
			}
		}
	}
}
