/*
 * Lazily loads and caches per-document state on a DocumentInstance: properties, locale, outline
 * report states, navigation, drill and track-data state, workspace and backup info. Each public
 * method checks the context, downcasts the IDocumentInstance to DocumentInstance and, when the
 * cached value is missing, asks the injected loading service to fill the document with the
 * matching output components before reading the value back. The states build on each other:
 * navigation state needs the properties and the outline, report navigation and drill state need
 * the outline, and the locale needs the properties. setDocumentProperties sends new values to the
 * server and clears the cached locale so the next locale request recomputes it.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.util.LocaleUtil;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.engine.DocumentPropertiesHelper;
import com.torvevia.rebean.wi.impl.engine.ReportEngineContext;
import com.torvevia.rebean.wi.impl.model.viewing.HtmlGeneratorParameters;
import com.torvevia.rebean.wi.impl.model.viewing.NavigationState;
import com.torvevia.rebean.wi.impl.model.viewing.ReportNavigationState;
import com.torvevia.rebean.wi.impl.model.viewing.drill.DrillState;
import com.torvevia.rebean.wi.impl.model.viewing.drill.ReportDrillState;
import com.torvevia.rebean.wi.impl.xml.OutputComponent;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;
import com.torvevia.rebean.wi.model.viewing.INavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportNavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportState;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataState;
import com.torvevia.rebean.wi.server.requests.SetDocumentPropertiesRequest;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.google.inject.Inject;
import com.sap.sl.sdk.workspace.service.WorkspaceManagerContextualService;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.workspace.service.WorkspaceManagerService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Implementation of the "IDocumentInstanceService" interface. 
 *  
 */
public class DocumentInstanceServiceImpl extends AbstractRebeanService implements IDocumentInstanceService 
{    
	////
	//// Members
	////
    
    /** Logger */
    private static final ILogger LOGGER = LoggerFactory.getLogger(DocumentInstanceServiceImpl.class);
    
    /**
     * Field-injected; every lazy load in this class goes through it, so it must be set before any
     * getter finds a missing cached value.
     */
    @Inject
    private final IDocumentLoadingService loadingService = null;
    
    ////
	//// Methods
	////
    
	/**
	 * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getDocumentProperties(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance)
	 */
    public Properties getDocumentProperties(IContext context, IDocumentInstance document)
    {
    	Check.isNotNull(context, "context");
    	DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
    	
    	// The loading service fills the document rather than returning a value, so the properties
    	// are read from the document again after the load.
    	Properties props = doc.getProperties();
    	if(props == null)
    	{
    		loadDocumentProperties(context, doc);
    	}
    	return doc.getProperties();
    }
    
    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getDocumentLocale(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance)
     */
	@SuppressWarnings("boxing")
	public Locale getDocumentLocale(IContext ictx, IDocumentInstance idoc)
    {
    	Check.isNotNull(ictx, "ictx");
    	DocumentInstance doc = Check.isInstanceOf(idoc, DocumentInstance.class, "document");
    	
    	// The properties may still be unloaded here, so they are loaded the same way
    	// getDocumentProperties does before "contentlocale" is read.
    	Properties props = doc.getProperties();
    	if (null == props)
    	{
    		loadDocumentProperties(ictx, doc);
    		props = doc.getProperties();
    	}

    	// The locale is computed only when none is cached, so crtLocale starts null in this branch
    	// and the branch runs again on any later call while it stays null.
    	if (null == doc.getLocale())
    	{
    		Locale crtLocale = doc.getLocale();
    		// When "contentlocale" is absent or cannot be turned into a Locale, only a warning is
    		// logged, crtLocale stays null, and setLocale(null) leaves the document uncached so
    		// the next call tries again.
    		String locale = props.getProperty("contentlocale");
    		if (null != locale)
    		{
    			// The property value is parsed with '_' as the separator between locale parts.
    			Locale newLocale = LocaleUtil.getLocale(locale, '_');
    			if (null != newLocale)
    			{
    				if (null == crtLocale || !newLocale.equals(crtLocale))
    				{
    					if (LOGGER.isEnabled(Level.DEBUG))
    					{
    						LOGGER.log(Level.DEBUG, "Updating document locale to " + newLocale + '.');
    					}
    					crtLocale = newLocale;
    				}
    			}
    			else
    			{
    				if (LOGGER.isEnabled(Level.WARN))
    				{
    					LOGGER.log(Level.WARN, "Could not get locale object for " + locale + '.');
    				}
    			}
    		}
    		else
    		{
    			if (LOGGER.isEnabled(Level.WARN))
    			{
    				LOGGER.log(Level.WARN, "Received document properties but did not get locale.");
    			}
    		}
    		// Stores either the parsed locale or null; getLocale below then returns whatever was
    		// stored.
    		doc.setLocale(crtLocale);
    	}
    	return doc.getLocale();
    }
    
    /**
     * Loads the document properties component into the document.
     */
    private void loadDocumentProperties(IContext context, DocumentInstance doc)
    {
    	loadingService.fillDocumentByComponents(context, doc, OutputComponent.DOCUMENT_PROPERTIES);
    }

    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#setDocumentProperties(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance, java.util.Properties)
     */
	public void setDocumentProperties(IContext context, IDocumentInstance document, Properties props)
	{
    	Check.isNotNull(context, "context");
    	Check.isNotNull(props, "props");
       	DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
           	    	
       	// init maps from the properties and options
    	Map<String, String> properties = new HashMap<String, String>();
    	// Document options and ordinary properties travel in separate maps of the request.
    	Map<String, String> options = new HashMap<String, String>();
    	
    	// Each entry goes into exactly one of the two maps, chosen by
    	// DocumentPropertiesHelper.isDocumentOption. The casts require String keys and values; any
    	// other type fails with ClassCastException, since the asserts run only when assertions are
    	// enabled.
    	Iterator<Map.Entry<Object,Object>> propsIterator = props.entrySet().iterator();
		while(propsIterator.hasNext())
		{
			Map.Entry<Object,Object> entry = propsIterator.next();
			assert (entry.getKey() instanceof String);
			assert (entry.getValue() instanceof String);
			String name = (String)entry.getKey();
			String value = (String)entry.getValue();
			if (DocumentPropertiesHelper.isDocumentOption(name))
			{
				options.put(name, value);
			} else
			{
				properties.put(name, value);
			}
		}
				
		// send the request
		sendRequest(getServer(context, document), new SetDocumentPropertiesRequest(properties, options));
		
		// invalidate the locale
		doc.setLocale(null);
	}
    
	
    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getNavigationState(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance)
     */
    public INavigationState getNavigationState(IContext context, IDocumentInstance document)
    {
    	Check.isNotNull(context, "context");
    	DocumentInstance actualDocument = Check.isInstanceOf(document, DocumentInstance.class, "document");
    	
    	// The navigation state is built and cached on the first call; later calls return the same
    	// cached object.
    	return getPrivateNavigationState(context, actualDocument);
    }

    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getReportNavigationState(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance, java.lang.String)
     */
    @SuppressWarnings("boxing")
	public IReportNavigationState getReportNavigationState(IContext context, IDocumentInstance document, String reportID)
    {
    	Check.isNotNull(context, "context");
    	DocumentInstance privateDocument = Check.isInstanceOf(document, DocumentInstance.class, "document");
    	
    	// Empty report IDs are rejected before any loading happens.
    	Check.isNotEmpty(reportID, "reportID");
    	
    	// the report must be part of the outline state
    	boolean reportExists = false;
    	// Validates the ID against the outline, which may trigger an OUTLINE load on first use.
    	List<IReportState> reportStates = getReportState(context, document);
    	for (IReportState rs : reportStates)
    	{
    		if (rs.getID().equals(reportID))
    		{
    			reportExists = true;
    			break;
    		}
    	}
    	
    	// Builds the navigation state if needed; its per-report map may hold entries for reports
    	// no longer in the outline, or lack entries for new ones.
    	NavigationState privateState = getPrivateNavigationState(context, privateDocument);
    	assert(privateState != null);
    	assert(privateState.getReports() != null);
    	ReportNavigationState privateReportState = privateState.getReports().get(reportID);
    	// Three outcomes: a report in the outline is returned, and added with default state if it
    	// has no entry yet. A report missing from the outline has any stale entry removed. Every
    	// report missing from the outline then gets the IllegalArgumentException below.
    	if (reportExists)
		{
			if (privateReportState == null)
			{
    			LOGGER.log(Level.DEBUG, "Report is not known yet, adding it to navigation state");
				privateReportState = privateState.addReport(reportID);
			}
			if (LOGGER.isEnabled(Level.DEBUG))
			{
				// Guarded by isEnabled because building the formatted message calls several
				// getters and toString on the output properties.
				LOGGER.log(Level.DEBUG, String.format("Pagination mode=%1$s, current page index=%2$d, last page=%3$b, output properties=%4$s",
						privateReportState.getPaginationMode().name(),
						privateReportState.getCurrentPageIndex(),
						privateReportState.isLastPage(),
						privateReportState.getOutputProperties().toString()));
			}
			return privateReportState;
		} else if (privateReportState != null)
    	{
			LOGGER.log(Level.DEBUG, "Report does not exist any more, removing it from navigation state");
			privateState.removeReport(reportID);
    	}
    	// Reached only when reportID is not in the outline state.
    	throw ExceptionBuilder.make(com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, new Serializable[] { "reportID" });
    }

    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getHtmlGeneratorParameters(com.torvevia.rebean.wi.model.engine.IDocumentInstance)
     */
    public IHtmlGeneratorParameters getHtmlGeneratorParameters(IDocumentInstance document)
    {
    	// Needs no context, because nothing is loaded from the server here.
    	DocumentInstance actualDocument = Check.isInstanceOf(document, DocumentInstance.class, "document");
    	
    	IHtmlGeneratorParameters parameters = actualDocument.getHtmlGeneratorParameters();
    	// Created on first request and stored on the document, so every caller shares and changes
    	// the same parameters object.
    	if (parameters == null)
    	{
    		parameters = new HtmlGeneratorParameters();
    		actualDocument.setHtmlGeneratorParameters(parameters);
    	}
    	return parameters;
    }

    
    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getDrillState(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance)
     */
    public IDrillState getDrillState(IContext context, IDocumentInstance document)
    {
    	Check.isNotNull(context, "context");
    	DocumentInstance actualDocument = Check.isInstanceOf(document, DocumentInstance.class, "document");
    	
    	// DRILL_REPORTS is loaded only when the document has no drill state yet.
    	if (null == actualDocument.getDrillState())
    	{
    		loadingService.fillDocumentByComponents(context, actualDocument, OutputComponent.DRILL_REPORTS);    		
    	}
    	
    	List<IReportState> reportStates = getReportState(context, document);
    	IDrillState ds = actualDocument.getDrillState();
    	// Only validates the type; the cast on the next line relies on this check.
    	Check.isInstanceOf(ds, DrillState.class, "IDrillState");
    	DrillState drillState = (DrillState)ds;    
    	Map<String, IReportDrillState> reportsDrillState = drillState.getInternalReportsDrillState(); 
    	// The map is created on demand and sized to the current report count. Because it is a
    	// Hashtable, null report IDs or values cannot be stored.
    	if (null == reportsDrillState)
    	{
    		reportsDrillState = new Hashtable<String, IReportDrillState>(reportStates.size());
    		drillState.setReportsDrillState(reportsDrillState);
    	}
    	
    	for (IReportState node : reportStates)
    	{
    		// Adds a default entry with drill mode and drill output off for each outline report
    		// that lacks one. Existing entries are untouched and entries for removed reports stay.
    		// For example, with outline [A, B] and a map holding only A, just B is added.
    		if (!reportsDrillState.containsKey(node.getID()))
    		{
    			ReportDrillState drillInfoNode = new ReportDrillState();
    			drillInfoNode.setDrillMode(false);
    			drillInfoNode.setDrillOutput(false);
    			reportsDrillState.put(node.getID(), drillInfoNode);
    		}	
    	}
    	
    	return actualDocument.getDrillState();
    }
    
    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getTrackDataState(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance)
     */
    public ITrackDataState getTrackDataState(IContext context, IDocumentInstance document)
    {
    	Check.isNotNull(context, "context");
    	DocumentInstance actualDocument = Check.isInstanceOf(document, DocumentInstance.class, "document");
    	
    	// All four track-data components are requested in one fill call, and only when no
    	// track-data state is cached.
    	if (null == actualDocument.getTrackDataState())
    	{
    		loadingService.fillDocumentByComponents(context, actualDocument, 
    				OutputComponent.TDC_MODE,
    				OutputComponent.TDC_REPORTS,
    				OutputComponent.TDC_EVENTS, 
    				OutputComponent.TDC_DISPLAY_FORMAT);    		
    	}
    	
    	return actualDocument.getTrackDataState();
    }
    
    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getDPsToRefresh(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance)
     */
    @SuppressWarnings("boxing")
	public List<String> getDPsToRefresh(IContext context, IDocumentInstance document)
    {
    	Check.isNotNull(context, "context");
    	DocumentInstance actualDocument = Check.isInstanceOf(document, DocumentInstance.class, "document");
    	
    	// Unlike the other getters there is no cache check; the list is reloaded on every call.
    	loadingService.fillDocumentByComponents(context, actualDocument, OutputComponent.DP_TOREFRESH);    	  		
    	
    	// reset the dps to refresh list every time it gets queried.
    	List<String> result = actualDocument.getDPToRefresh();
    	// The caller keeps the list loaded by this call, and the document is left holding none, so
    	// a later call returns only what the next load provides.
    	actualDocument.setDPsToRefresh(null);
    	
    	return result;
    }
    
    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getWorkspace(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance)
     */
    public Workspace getWorkspace(IContext context, IDocumentInstance document)
    {
    	Check.isNotNull(context, "context");
    	DocumentInstance actualDocument = Check.isInstanceOf(document, DocumentInstance.class, "document");
    	
    	Workspace workspace = actualDocument.getWorkspace();
    	
    	if (workspace == null)
    	{
    	    // Context
            IContext coreContext;
            // The workspace service needs a CoreContext. A ReportEngineContext is unwrapped to its
            // core context with a warning, and any other context type raises AssertException.
            if (context instanceof CoreContext)
            {
                coreContext = context;
            }
            else if (context instanceof ReportEngineContext)
            {
                LOGGER.log(Level.WARN, String.format("'context' parameter should be of type %1$s rather than %2$s!", 
                        CoreContext.class.getName(), ReportEngineContext.class.getName()));
                coreContext = ((ReportEngineContext)context).getCoreContext();
            }
            else
            {
                throw ExceptionBuilder.make(AssertException.class);
            }

	    	// The contextual workspace service is looked up with the resolved core context, not
	    	// the caller's context.
	    	WorkspaceManagerService workspaceService = 
	    		Core.getService(WorkspaceManagerContextualService.class, coreContext);
	    	
	    	// load workspace
	    	workspace = workspaceService.loadWorkspace(actualDocument.getServerKey());
	    	// Cached on the document, so the workspace is loaded from the server key only once per
	    	// document.
	    	actualDocument.setWorkspace(workspace);
    	}
    	
    	return actualDocument.getWorkspace();
    }
    
    /**
     * @see com.torvevia.rebean.wi.services.IDocumentInstanceService#getReportState(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.engine.IDocumentInstance)
     */
    public List<IReportState> getReportState(IContext context, IDocumentInstance document)
    {
    	Check.isNotNull(context, "context");
    	DocumentInstance actualDocument =  Check.isInstanceOf(document, DocumentInstance.class, "document");
   
    	// The outline is loaded only when the document has no report spec; the returned list is
    	// the spec's outline state.
    	if (null == actualDocument.getReportSpec())
    	{
    		loadingService.fillDocumentByComponents(context, actualDocument, OutputComponent.OUTLINE);    		
    	}
    	
    	return actualDocument.getReportSpec().getOutlineState();
    }
    
    
   public int getAutoSaveDocumentId(IContext context, IDocumentInstance document)
    {
    	Check.isNotNull(context, "context");
    	// Unlike the other methods, the check here also accepts a null document.
    	DocumentInstance actualDocument = Check.isInstanceOfOrNull(document, DocumentInstance.class, "document");
    	
    	// -1 means the backup info has not been loaded yet
    	if (-1 == actualDocument.getAutoSaveDocumentId())
    	{
    		// Fills the backup info, which replaces the -1 marker with the stored id.
    		loadingService.fillDocumentByComponents(context, actualDocument, OutputComponent.BACKUP_INFO);    		
    	}
    	
    	return actualDocument.getAutoSaveDocumentId();
    }
    
    /**
	 * Implementation of getNavigationState without check and down-casting.
	 */
    @SuppressWarnings({"boxing", "deprecation"})
	private NavigationState getPrivateNavigationState(IContext context, DocumentInstance document)
    {
    	NavigationState returnState = null;
   	    	assert (context != null);
   	    	assert (document != null);

   	        // The cached state is reused when present, so the initialization below runs once per
   	        // document until the state is replaced.
   	        INavigationState state = document.getNavigationState();
   	        if (state == null)
   	        {
   	        	LOGGER.log(Level.DEBUG, "Initializing navigation state...");

   	        	// Properties are needed for the page-mode and selected-report settings and are
   	        	// loaded here if not cached yet.
   	        	Properties properties = getDocumentProperties(context, document);
       	    	assert (properties != null);
   	    		
   	        	String[] engineEnnablesPageMode = null; 
   	        	// Semicolon-separated report IDs. For example, "R1;R3" with outline [R1, R2, R3]
   	        	// puts R1 and R3 in PAGE mode, while R2 keeps the mode set by addReport.
   	        	String pageModeReports = properties.getProperty("ReportsInPageMode");
   	        	if (!Strings.isEmpty(pageModeReports))
   	        	{
   	        		engineEnnablesPageMode = pageModeReports.split(";");
   	        	}
   	        	NavigationState initialState = new NavigationState();
   			    // Every outline report gets an entry, in outline order, before the selected report
   			    // is chosen.
   			    List<IReportState> reportStates = getReportState(context, document);
   			    for (IReportState node : reportStates)
   			    {
   	    	        String newReportID = node.getID();
   	        	    ReportNavigationState reportState = initialState.addReport(newReportID);
   	        	    if (engineEnnablesPageMode != null)
   	        	    {
   	        	    	for (String reportID : engineEnnablesPageMode)
   	        	    	{
   	        	    		if (newReportID.equals(reportID))
   	        	    		{
   	        	   				reportState.setPaginationMode(ReportEnginePaginationMode.PAGE);
   	        	    			break;
   	        	    		}
   	        	    	}
   	        	    }
   			    }
   			    
   			    ////
   	        	//// Set selected report id
   	        	////
   	        	boolean invalidReportID = true;
   	        	// A missing, empty or unknown "reportselected" value leaves invalidReportID true.
   	        	String selectedReportID = properties.getProperty("reportselected");
   	        	if (!Strings.isEmpty(selectedReportID))
   	        	{
   	        		for (IReportState node : reportStates)
   		        	{
   	        			if (node.getID().equals(selectedReportID))
   	        			{
   	        				invalidReportID = false;
   	        				break;
   	        			}
   	        		}
   	        	}
   	        	// The fallback reads the first outline entry, so this path needs a non-empty
   	        	// outline. For example, "R9" with outline [R1, R2] selects R1.
   	        	if (invalidReportID)
   	        	{
   	        		// Selected report is missing or unknown, select first report instead
   	        		String firstReportID = reportStates.get(0).getID();
   	        		if (LOGGER.isEnabled(Level.DEBUG))
   	        		{
   	        			LOGGER.log(Level.DEBUG, String.format("Report with ID %1$s does not exist. Defaulting to first report with ID %2$s", selectedReportID, firstReportID));
   	        		}
   	        		selectedReportID = firstReportID;
   	        	}
   	        	initialState.setSelectedReportID(selectedReportID);

   	        	returnState = initialState;
   	        	// Stored on the document so that getReportNavigationState and later calls work on
   	        	// this same object.
   	        	document.setNavigationState(initialState);
   	        }
   	        else
   	        {
   	        	// A cached state is assumed to be the concrete NavigationState; the cast fails for
   	        	// any other implementation.
   	        	assert (NavigationState.class.isInstance(state));
   	        	returnState = (NavigationState)state; 
   	        }
   	        return returnState;
     }
	
}
