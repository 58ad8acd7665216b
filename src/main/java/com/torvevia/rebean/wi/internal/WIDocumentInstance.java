/*
 * Adapts an engine document instance and its context to the public DocumentInstance interface.
 * Most calls go to injected engine services, and the results are wrapped through Rebean3. Query
 * execution follows a per-document state kept by QueryExecutionState (IDLE, WAITING, RUNNING):
 * refresh, setPrompts and setContexts read it, prepare the workspace through checkPrepare, ask
 * which parameters still need answers, and run the workspace only when none remain, resetting to
 * IDLE after a run even if it throws. The prepareWasCalled flag is shared by these paths, so the
 * workspace is prepared once between runs. Per-document settings such as DPI and the storage key
 * live in AdapterStorage, and view and report-part generation read the DPI back from there.
 */
package com.torvevia.rebean.wi.internal;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Contexts;
import com.torvevia.rebean.wi.DataProvider;
import com.torvevia.rebean.wi.DataProviders;
import com.torvevia.rebean.wi.DataSourceParameterValues;
import com.torvevia.rebean.wi.DocumentInstance;
import com.torvevia.rebean.wi.DocumentLocaleType;
import com.torvevia.rebean.wi.FormatNumber;
import com.torvevia.rebean.wi.FormatNumberType;
import com.torvevia.rebean.wi.Image;
import com.torvevia.rebean.wi.ImageOption;
import com.torvevia.rebean.wi.Lov;
import com.torvevia.rebean.wi.LovType;
import com.torvevia.rebean.wi.OpenDocumentInfo;
import com.torvevia.rebean.wi.OutputFormatType;
import com.torvevia.rebean.wi.Prompts;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.ReportContainer;
import com.torvevia.rebean.wi.ReportDictionary;
import com.torvevia.rebean.wi.ReportPart;
import com.torvevia.rebean.wi.ReportParts;
import com.torvevia.rebean.wi.ReportStructure;
import com.torvevia.rebean.wi.ResourceManager;
import com.torvevia.rebean.wi.TrackData;
import com.torvevia.rebean.wi.internal.QueryExecutionState.ExecutionState;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.dp.WIDataProviders;
import com.torvevia.rebean.wi.internal.dp.prompt.WIContexts;
import com.torvevia.rebean.wi.internal.dp.prompt.WILov;
import com.torvevia.rebean.wi.internal.dp.prompt.WIPrompts;
import com.torvevia.rebean.wi.internal.format.WIFormatNumber;
import com.torvevia.rebean.wi.internal.viewing.reportmap.WIReportMap;
import com.torvevia.rebean.wi.internal.viewing.reports.WIReport;
import com.torvevia.rebean.wi.internal.viewing.reports.WIReports;
import com.torvevia.rebean.wi.internal.viewing.trackdata.WITrackData;
import com.torvevia.rebean.wi.internal.viewing.views.ImageWrapperHandler;
import com.torvevia.rebean.wi.internal.viewing.views.OutputMedia;
import com.torvevia.rebean.wi.internal.viewing.views.WIBinaryView;
import com.torvevia.rebean.wi.internal.viewing.views.WIImage;
import com.torvevia.rebean.wi.internal.viewing.views.WIImageOption;
import com.torvevia.rebean.wi.internal.viewing.views.WIReportPart;
import com.torvevia.rebean.wi.internal.viewing.views.WIReportParts;
import com.torvevia.rebean.wi.internal.viewing.views.WISupportedViews;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.viewing.INavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.model.viewing.IReportMapNode;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.rebean.wi.model.viewing.IReportPart;
import com.torvevia.rebean.wi.model.viewing.IReportPartsOutput;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.INavigationService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportMapService;
import com.torvevia.rebean.wi.services.IReportPartService;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.IllegalArgumentException;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.google.inject.Inject;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasource.BusinessObject;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.datasource.DataSourceElement;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.service.DictionaryService;
import com.sap.sl.lov.LovFactory;
import com.sap.sl.lov.LovInfo;
import com.sap.sl.lov.LovInfoFactory;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.impl.LovInfoImpl;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.ContextParameter;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.PromptParameter;
import com.sap.sl.parameter.SapBwVariable;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.queryexecutionplan.util.ParameterAnswerFactory;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.sdk.lov.service.LovContextualService;
import com.sap.sl.sdk.parameter.service.ParameterContextualService;
import com.sap.sl.sdk.services.util.LovCommandFactory;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.service.WorkspaceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Wraps an IDocumentInstance together with an IContext; every service call below passes getCtx()
 * and getDoc() so the engine knows which document and session it acts on.
 */
@WrapperOf({IContext.class, IDocumentInstance.class})
public class WIDocumentInstance
	extends AbstractContextedObjectWrapper<IDocumentInstance, WIDocumentInstance>
	implements DocumentInstance
{
    /**
     * Usual logger.
     */
    private static final ILogger LOGGER = LoggerFactory
        .getLogger(WIDocumentInstance.class);

	// Supplies navigation state, document properties, HTML generator parameters, track data and
	// the autosave id.
	@Inject    
	private final IDocumentInstanceService diService = null;

    // Handles closing, saving, storage tokens and keep-alive for the document.
    @Inject    
	private final IDocumentInstanceManagementService docMgrService = null;

	// Provides the default number formats for a given type and locale.
	@Inject    
	private final IFormatNumberService fnService = null;

	// Changes the selected report and moves the view to report elements or pages.
	@Inject    
	private final INavigationService navService = null;

	// Delivers image blobs and the binary output behind getView.
	@Inject
	private final IReportEngineOutputService outputService = null;

    // Lists the document's reports and the index nodes beneath them, which setPath walks.
    @Inject
    private final IReportMapService reportMapService = null;

    // Produces report parts for setReportPart and createReportParts.
    @Inject
    private final IReportPartService reportPartService = null;

    /**
     * Whether the workspace has been prepared since the last run.
     */
    private transient boolean prepareWasCalled = false;

	/*
	 * Stores the document storage key when one is given.
	 */
	public void setCurrentStorageKey(final String key)
	{
		// A null or empty key is ignored, so a key already held in storage is kept rather than
		// replaced by nothing.
		if (key != null && key.length() > 0)
		{
			// Uses the same storage entry that getStorageToken writes.
			new AdapterStorage(getCtx(), getDoc()).setValue("document.storage.key", key);
		}
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#applyFormat()
	 */
	public void applyFormat()
	{
		// Unsupported: each call throws a NotImplementedException built by ExceptionBuilder.
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	/*
	 * @see com.torvevia.rebean.wi.DocumentInstance#cancelQueries()
	 */
	public void cancelQueries()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	public void closeDocument()
	{
		assert null != docMgrService;
		// Closing is left entirely to the management service; this wrapper keeps no state of its
		// own to release.
		docMgrService.closeDocument(this.getCtx(), this.getDoc());
	}

	public ReportContainer createReport(final String name)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	public Contexts getContextPrompts()
	{
		// Built from every workspace parameter of the context kind; getParameters does not prepare
		// the workspace, unlike getRequiredParameters.
		return (Contexts) Rebean3.getSimpleWrapper(
			WIContexts.class, getCtx(), getDoc(), getParameters(ContextParameter.class));
	}

	public DataProviders getDataProviders()
	{
		return (DataProviders) Rebean3.getSimpleWrapper(
			WIDataProviders.class, getCtx(), getDoc());
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#getDictionary()
	 */
	public ReportDictionary getDictionary()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	public ReportStructure getStructure_2()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	/*
	 * @see com.torvevia.rebean.wi.DocumentInstance#getImage(java.lang.String)
	 */
	public Image getImage(String imageName)
	{
		// The blob is fetched by name and wrapped by ImageWrapperHandler; the cast to WIImage is
		// what allows the name to be attached afterwards.
		final WIImage image = (WIImage) Rebean3.getWrapper(
			ImageWrapperHandler.class,
			getCtx(), getDoc(), outputService.getBlob(getCtx(), getDoc(), imageName));
		image.setName(imageName);
		return image;
	}

	public ImageOption getImageOption()
	{
		// The image options wrap the document's HTML generator parameters, read from the document
		// instance service without the context.
		return (ImageOption) Rebean3.getSimpleWrapper(
			WIImageOption.class, getCtx(), getDoc(),
			diService.getHtmlGeneratorParameters(getDoc()));
	}

	public Lov getLOV(final String objID)
	{
	    // The guard avoids building the message string when debug logging is off.
	    if (LOGGER.isEnabled(Level.DEBUG)) {
	        LOGGER.log(Level.DEBUG, "getLOV(" + objID + ')');
	    }
		// A one-argument request always asks for a cube list of values.
		return this.getLOV(objID, LovType.CUBE);
	}

	public Lov getLOV(final String objectID, final LovType type)
	{
		// The cast picks the overload taking a DataProvider; a bare null would be ambiguous with
		// the DataSourceParameterValues overload.
		return this.getLOV(objectID, type, (DataProvider) null);
	}

	public int getMediaDPI()
	{
		final int dpi = internalGetMediaDPI();
		// -1 means no DPI was stored, so 96 is reported instead; a stored 150 is returned as 150.
		return dpi == -1 ? 96 : dpi;
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#getMustFillContexts()
	 */
	public boolean getMustFillContexts()
	{
		final ExecutionState state = QueryExecutionState.getExecutionState(getCtx(),
			getDoc());

		// An idle document reports no pending contexts without preparing the workspace or querying
		// parameters.
		if (state.equals(ExecutionState.IDLE))
		{
			return false;
		}

		// In WAITING or RUNNING the check goes through getRequiredParameters, which may prepare
		// the workspace first.
		final List<Parameter> contexts = getRequiredParameters(ContextParameter.class);
		return contexts.size() > 0;
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#getMustFillPassword()
	 */
	public boolean getMustFillPassword()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#getMustFillPrompts()
	 */
	public boolean getMustFillPrompts()
	{
				// Get the state of the document for the current execution
		final ExecutionState state = QueryExecutionState.getExecutionState(getCtx(), getDoc());

		// the question "Must Fill Prompts" means Is the current workspace waiting for prompts ?
		if (state.equals(ExecutionState.WAITING))
		{
			// Only a WAITING document can report prompts to fill; an IDLE one answers false even
			// with unanswered prompts until refresh moves it to WAITING.
			final List<Parameter> prompts = getRequiredParameters(PromptParameter.class);
			return prompts.size() > 0;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#getOpenDocumentInfo()
	 */
	public OpenDocumentInfo getOpenDocumentInfo()
	{
		return null;
	}

	public Prompts getPrompts()
	{
		// Unlike getRequiredParameters, this lists every prompt parameter of the workspace,
		// answered or not, and does not prepare the workspace.
		return (Prompts) Rebean3.getPoolManager().getSimpleWrapper(
			WIPrompts.class, getCtx(), getDoc(),
			getParameters(PromptParameter.class));
	}

	public Properties getProperties()
	{
		assert null != diService;
		// The returned Properties come straight from the service, and changes go back only through
		// setProperties.
		return diService.getDocumentProperties(getCtx(), getDoc());
	}

	public String getReadPassword()
	{
		return null;
	}

	public WIReportMap getReportMap()
	{
		// getReportMap and getReports wrap the same report node list in different wrapper types.
		return Rebean3.getSimpleWrapper(
			WIReportMap.class, getCtx(), getDoc(), reportMapService.getReportMap(getCtx(), getDoc()));
	}

	public WIReports getReports()
	{
		return Rebean3.getSimpleWrapper(
			WIReports.class, getCtx(), getDoc(), reportMapService.getReportMap(getCtx(), getDoc()));
	}

	public int getSelectedReport()
	{
		assert null != diService;
		assert null != reportMapService;

		// The selection is held as a report ID in the navigation state and turned into a position
		// here.
		final INavigationState state = diService.getNavigationState(getCtx(), getDoc());

		final String reportID = state.getSelectedReportID();
		final List<IReportNode> nodes = reportMapService.getReportMap(getCtx(), getDoc());

		int index = 0;
		// Linear scan over the report map comparing IDs; with reports [a, b, c] and b selected,
		// the loop breaks at index 1.
		for (final IReportNode node : nodes)
		{
			if (node.getID().equals(reportID))
			{
				break;
			}
			++index;
		}
		assert index < nodes.size();
		return index;
	}

	public void setSelectedReport(final int reportIndex)
	{
		assert null != diService;
		assert null != reportMapService;
		assert null != navService;

		final List<IReportNode> nodes = reportMapService.getReportMap(getCtx(), getDoc());
		// Valid positions run from 0 to size minus one; with three reports, index 3 or -1 throws
		// IndexOutOfBoundsException.
		if (reportIndex >= 0 && reportIndex < nodes.size())
		{
			final String reportID = nodes.get(reportIndex).getID();

			assert reportID != null && reportID.length() > 0;
			// The selection is stored by report ID rather than position, so getSelectedReport
			// recomputes the position from the current map.
			navService.setSelectedReportID(getCtx(), getDoc(), reportID);
			return;
		}
		else
		{
			throw new IndexOutOfBoundsException("reportIndex");
		}
	}

	public String getStorageToken()
	{
		assert null != docMgrService;
		// The token is fetched fresh from the management service on every call.
		final String storageKey = docMgrService.getStorageToken(getCtx(), getDoc());
		// The token is also recorded under the same key that setCurrentStorageKey writes, so the
		// stored key follows the latest token.
		new AdapterStorage(getCtx(), getDoc()).setValue("document.storage.key", storageKey);
		return storageKey;
	}

	public String[] getSupportedFormats()
	{
		return new String[] { "HTML", "PDF", "XLS", "XML" };
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#getView(com.torvevia.rebean.wi.OutputFormatType)
	 */
	public Object getView(final OutputFormatType outputFormat)
	{
		assert null != outputService;
		// Delegates with no extra media properties; the format must be one createView accepts.
		return createView(outputFormat, null);
	}

	public void refresh()
	{
		// The workspace service is looked up per call from the context rather than injected.
		final WorkspaceService workspaceService = (WorkspaceService)Core.getService(WorkspaceContextualService.class, getCtx());
		final ExecutionState state = QueryExecutionState.getExecutionState(getCtx(), getDoc());

		switch (state)
		{
		case IDLE:
		{
			// A null class means needed parameters of every kind are counted, after preparing the
			// workspace if needed.
			final List<Parameter> parameters = getRequiredParameters(null);
			if (parameters.size() == 0)
			{
				// All parameters are answered. We can run the query
				QueryExecutionState.setExecutionState(getCtx(), getDoc(), ExecutionState.RUNNING);
				// finally clears prepareWasCalled so the next call prepares again, and puts the
				// state back to IDLE even when the run throws.
				try
				{
					workspaceService.run (getWorkSpace());
				}
				finally
				{
					prepareWasCalled = false;
					QueryExecutionState.setExecutionState(getCtx(), getDoc(), ExecutionState.IDLE);
				}
			}
			else
			{
				// Parameters to fill
				QueryExecutionState.setExecutionState(getCtx(), getDoc(), ExecutionState.WAITING);
			}
			break;
		}
		case WAITING:// try to launch the query
		{
			// In WAITING the run is retried only when every needed parameter now has an answer;
			// otherwise the state stays WAITING.
			final List<Parameter> parameters = getRequiredParameters(null);
			if (parameters.size() == 0)
			{
				// All parameters are answered. We can run the query
				QueryExecutionState.setExecutionState(getCtx(), getDoc(), ExecutionState.RUNNING);
				try
				{
					workspaceService.run (getWorkSpace());
				}
				finally
				{
					prepareWasCalled = false;
					QueryExecutionState.setExecutionState(getCtx(), getDoc(), ExecutionState.IDLE);
				}
			}
			break;
		}
		// A refresh during a run does nothing, so no second run is started.
		case RUNNING:
			break;
		default:
			// Any other state trips the assertion when assertions are enabled and otherwise does
			// nothing.
			assert false;
			break;
		}
	}

	// The state is read once before answers are given, so from IDLE this method only records the
	// context answers and never starts a run; a run can start only when the document was already
	// WAITING.
	public void setContexts()
	{
		// Get the current status of the document
		final ExecutionState state = QueryExecutionState.getExecutionState(getCtx(), getDoc());
		// If the status is IDLE or WAITING, try to prepare
		if (state.equals(ExecutionState.IDLE) || state.equals(ExecutionState.WAITING))
		{
			//Call Prepare (if needed)
			checkPrepare();

			// Set the contexts
			((WIContexts) getContextPrompts()).providerAnswers();
		}
		// Test to see if all are filled
		if (state.equals(ExecutionState.WAITING))
		{
			// Recounted after the answers were supplied above; an empty list means the workspace
			// can run now.
			final List<Parameter> parameters = getRequiredParameters(null);
			if (parameters.size() == 0)
			{
				// All parameters are filled. We can run the workspace
				QueryExecutionState.setExecutionState(getCtx(), getDoc(), ExecutionState.RUNNING);
				try
				{
					Core.getService(WorkspaceContextualService.class, getCtx()).run (getWorkSpace());
				}
				finally
				{
					// Same cleanup as in refresh: preparation is redone next time and the state
					// returns to IDLE whatever the run's outcome.
					prepareWasCalled = false;
					QueryExecutionState.setExecutionState(getCtx(), getDoc(), ExecutionState.IDLE);
				}
			}
		}
	}

	public void setMediaDPI(final int value)
	{
		// The value is stored as given; a stored -1 reads back through getMediaDPI as 96, while
		// the internal readers pass it on unchanged.
		new AdapterStorage(getCtx(), getDoc()).setValue("document.dpi", value);
	}

	public WIReport setPath(final String path)
	{
	    Check.isNotEmpty(path, "path");
	    assert null != reportMapService;
	    /* Structure of the 'path':
	     * Report index / Section Indexes
	     *
	     * Section indexes are separated by ';' and can be omitted
	     *
	     * Example:
	     * 1
	     * 0/0;1
	     *
	     */
	    // Parse the path and check it
	    // Get the part of the string corresponding to the report
	    String textReportIndex = null;
	    // Only the first '/' matters; everything after it is section indexes.
	    final int reportSepIndex = path.indexOf('/');
	    if (reportSepIndex == -1)
	    {
	        textReportIndex = path;
	    }
	    else
	    {
	        // A path such as "/1" has no report part and is rejected.
	        if (reportSepIndex == 0)
	        {
	            // Malformed path
	            throw ExceptionBuilder.make(IllegalArgumentException.class, path);
	        }
	        textReportIndex = path.substring(0, reportSepIndex);
	    }
	    // Try to parse it as an integer
	    // The index of the report
	    int reportIndex = -1;
	    try
	    {
	        // Non-numeric text leaves reportIndex at -1, and an explicit "-1" also yields -1, so
	        // both end in the same rejection below.
	        reportIndex = Integer.parseInt(textReportIndex);
	    }
	    catch (final NumberFormatException nfe)
	    {
	        // Malformed path
	    }
	    if (reportIndex == -1)
	    {
            // Malformed path
	        throw ExceptionBuilder.make(IllegalArgumentException.class, path);
	    }
	    // Get the report list
	    final List<IReportNode> reportNodes = reportMapService.getReportMap(getCtx(), getDoc());
	    IReportNode reportNode = null;
	    try
	    {
	        // Other negative or too-large indexes (for example "-2", or "5" with three reports)
	        // fail here and are reported as an illegal path rather than an index error.
	        reportNode = reportNodes.get(reportIndex);
	    }
	    catch (final IndexOutOfBoundsException ioobe)
	    {
	        // Invalid value for report index
            throw ExceptionBuilder.make(IllegalArgumentException.class, path);
	    }
	    // Continue to parse the path to get the index of the section
	    if (reportSepIndex > 0 && reportSepIndex < path.length() - 1)
	    {
	        // Only reached when something follows the '/'; for "0/" the test fails and the report
	        // opens at page 0. split drops trailing empty pieces, so "0/1;" yields one index,
	        // while "0/;1" gives an empty piece that fails to parse.
	        final String[] textSectionIndexes = path.substring(reportSepIndex + 1).split(";");
	        final int[] sectionIndexes = new int[textSectionIndexes.length];
	        for (int index = 0; index < textSectionIndexes.length; ++index)
	        {
	            try
	            {
	                final int sectionIndex = Integer.parseInt(textSectionIndexes[index]);
	                // Negative section indexes are rejected before any lookup; this exception is
	                // not the NumberFormatException caught below, so it propagates as is.
	                if (sectionIndex < 0)
	                {
	                    throw ExceptionBuilder.make(IllegalArgumentException.class, path);
	                }
	                sectionIndexes[index] = sectionIndex;
	            }
	            catch (final NumberFormatException nfe)
	            {
	                // Malformed path
	                throw ExceptionBuilder.make(IllegalArgumentException.class, path);
	            }
	        }
	        // Now, sections (sub-level of report)
	        IReportMapNode currentNode = reportNode;
	        for (int index = 0; index < sectionIndexes.length; ++index)
	        {
	            // Each level asks the report map service for the children of the node reached so
	            // far; for "0/0;1" that is child 0 of report 0, then child 1 of that child.
	            final List<IReportMapNode> nodes =
	                reportMapService.getIndexNodes(getCtx(), getDoc(), currentNode);
	            try
	            {
	                currentNode = nodes.get(sectionIndexes[index]);
	            }
	            catch (final IndexOutOfBoundsException ioobe)
	            {
	                throw ExceptionBuilder.make(IllegalArgumentException.class, path);
	            }
	        }
	        // Navigation goes to the deepest node's reference, while the method still returns the
	        // wrapper of the top-level report.
	        navService.navigateToReportElement(getCtx(), getDoc(), currentNode.getReference());
	    }
	    else
	    {
	        // With no section indexes the report opens at its first page, page 0.
	        navService.navigateToReportPage(getCtx(), getDoc(), reportNode.getID(), 0);
	    }
	    return Rebean3.getSimpleWrapper(
	        WIReport.class, getCtx(), getDoc(), reportNode);
	}

	public void setPrompts()
	{
		// Get the current status of the document
		final ExecutionState state = QueryExecutionState.getExecutionState(getCtx(), getDoc());
		// If the status is IDLE or WAITING, try to prepare
		if (state.equals(ExecutionState.IDLE) || state.equals(ExecutionState.WAITING))
		{
			//Call Prepare (if needed)
			checkPrepare();

			// Set the prompt values
			((WIPrompts) getPrompts()).provideAnswers(null);
		}
		// Test to see if all are filled
		if (state.equals(ExecutionState.WAITING))
		{
			// As in setContexts, only a document that was WAITING on entry runs here once no
			// needed parameter remains.
			final List<Parameter> parameters = getRequiredParameters(null);
			if (parameters.size() == 0)
			{
				// All parameters are filled. We can run the workspace
				QueryExecutionState.setExecutionState(getCtx(), getDoc(), ExecutionState.RUNNING);
				try
				{
					Core.getService(WorkspaceContextualService.class, getCtx()).run (getWorkSpace());
				}
				finally
				{
					prepareWasCalled = false;
					QueryExecutionState.setExecutionState(getCtx(), getDoc(), ExecutionState.IDLE);
				}
			}
		}
	}

	public void setProperties(final Properties props)
	{
		assert diService != null;
		// The properties object is passed through unchecked; how existing properties merge with it
		// is up to the service.
		diService.setDocumentProperties(getCtx(), getDoc(), props);
	}

	/**
	 * This method can no longer be used for opening documents.
	 */
	public void setReadPassword(final String pwd)
	{
	    // Only a debug message is written; the password itself never reaches the log.
	    if (LOGGER.isEnabled(Level.DEBUG)) {
	        LOGGER.log(Level.DEBUG, "setReadPassword(XXX) (deprecated method, does nothing)");
	    }
	}

	public WISupportedViews getSupportedViews()
	{
		// Every document returns the same shared instance.
		return WISupportedViews.getInstance();
	}

	public void saveAs(final String title, final int parent,
	    final List categories, final List personalCategories)
	{
		// Saves without overwriting an existing document.
		saveAs(title, parent, categories, personalCategories, false);
	}

	public void saveAs(final String title, final int parent,
		final List categories, final List personalCategories, final boolean overWrite)
	{
		List<Integer> iCategories = null;
		List<Integer> iPersonalCategories = null;
		// Raw lists are copied into Integer lists; a null list stays null and is passed on as
		// null.
		if (categories != null)
		{
			iCategories = new ArrayList<Integer>(categories.size());
			for (final Object o : categories)
			{
				// Each element must be an Integer; anything else is rejected by Check.isInstanceOf
				// naming the offending argument.
				final Integer i = Check.isInstanceOf(o, Integer.class, "categories");
				iCategories.add(i);
			}
		}
		if (personalCategories != null)
		{
			iPersonalCategories = new ArrayList<Integer>(personalCategories.size());
			for (final Object o : personalCategories)
			{
				final Integer i = Check.isInstanceOf(o, Integer.class, "personalCategories");
				iPersonalCategories.add(i);
			}
		}
		docMgrService.saveDocument(getCtx(), getDoc(),
			parent, title, iCategories, iPersonalCategories, overWrite);
	}

	public void save()
	{
		// Saves in place, with no title, folder or categories.
		docMgrService.saveDocument(getCtx(), getDoc());
	}

	public DocumentLocaleType getFormattingLocale()
	{
		final String val = getProperties().getProperty("permanentregionalformatting");
		// Only the exact string "true" selects BASELOCALE; a missing value, "false" or "TRUE"
		// yields LOCALE.
		if (val != null && val.equals("true"))
		{
			return DocumentLocaleType.BASELOCALE;
		}
		return DocumentLocaleType.LOCALE;
	}

	public void setFormattingLocale(final DocumentLocaleType type)
	{
		Check.isNotNull(type, "type");
		// Maps back the same way getFormattingLocale reads it: BASELOCALE becomes "true" and
		// LOCALE becomes "false".
		final String value = (type == DocumentLocaleType.BASELOCALE) ? "true" : "false";
		// The Properties object sent holds only this one key.
		final Properties props = new Properties();
		props.put("permanentregionalformatting", value);
		assert diService != null;
		diService.setDocumentProperties(getCtx(), getDoc(), props);
	}

	public String getServerInstance()
	{
		// Works only when the wrapped document is the engine's own DocumentInstance class; any
		// other implementation fails the cast with ClassCastException.
		return ((com.torvevia.rebean.wi.impl.engine.DocumentInstance) getDoc()).getServerKey().toExternalForm();
	}

	public TrackData getTrackData()
	{
		assert null != diService;
		// Wraps the track data state read from the document instance service.
		return (TrackData) Rebean3.getSimpleWrapper(WITrackData.class,
				getCtx(), getDoc(), diService.getTrackDataState(getCtx(), getDoc()));
	}

	public Object getView(final OutputFormatType outputFormat, final Properties media) throws REException
	{
		// Same as the one-argument getView, but passes the caller's media properties through to
		// OutputMedia.
		return createView(outputFormat, media);
	}

	public ReportParts getReportParts(final String[] references, final OutputFormatType formatType, final Properties media)
	{
		// The non-XML overloads pass -1 as the filter, while the XML overloads pass the caller's
		// filter.
		return createReportParts(references, formatType, -1, media);
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#getReportParts(java.lang.String[], com.torvevia.rebean.wi.OutputFormatType)
	 */
	public ReportParts getReportParts(final String[] references, final OutputFormatType formatType)
	{
		return createReportParts(references, formatType, -1, null);
	}

	public ReportParts getXmlReportParts(final String[] references, final int filter, final Properties properties)
	{
		return createReportParts(references, OutputFormatType.XML, filter, properties);
	}

	public ReportParts getXmlReportParts(final String[] references, final int filter)
	{
		return createReportParts(references, OutputFormatType.XML, filter, null);
	}

	public ReportPart setReportPart(final String reference)
	{
		// Rejects a missing or empty reference before any service call.
		Check.isNotNull(reference, "reference");
		Check.isNotEmpty(reference, "reference");
		assert (null != reportPartService);

		// Part output is always XML in listing mode, using the raw stored DPI, so -1 is passed
		// when none is set.
		final IReportEngineOutputProperties partProperties =
			new OutputMedia(OutputFormatType.XML,
				ReportEnginePaginationMode.LISTING, internalGetMediaDPI(), null).getMedia();

		final IReportPartsOutput reportPartsResult =
			reportPartService.getReportParts(getCtx(), getDoc(), partProperties, reference);

		// Only the first returned part is used; an empty result list makes get(0) throw.
		final IReportPart reportPart = reportPartsResult.getReportPart().get(0);

		// We navigate to the report part.
		final String rid = navService.navigateToReportElement(getCtx(), getDoc(), reportPart.getTemporaryReference());
		assert (reportPart.getReportID().equals(rid));

	    return (ReportPart) Rebean3.getSimpleWrapper(
	    	WIReportPart.class, getCtx(), getDoc(), reportPart);
	}

	public ResourceManager getResourceManager()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	/**
	 * Opens a Lov for the specified objectID and the specified type.
	 *
	 * @param objectID The globally unique identifier of the object.
	 * @param type The type of values to be returned.
	 * @param dataProvider the Data Provider relative to the Lov
	 * @return A Lov instance wrapping the opened list of values.
	 */
	@SuppressWarnings("null")
	public Lov getLOV(final String objectID, final LovType type, final DataProvider dataProvider)
	{
		com.torvevia.rebean.wi.model.data.LovType ilovtype = null;
		switch (type.value())
		{
		case LovType._Cube:
			ilovtype = com.torvevia.rebean.wi.model.data.LovType.CUBE;
			break;
		case LovType._Data:
			ilovtype = com.torvevia.rebean.wi.model.data.LovType.DATA_SOURCE;
			break;
		case LovType._Lov_object:
			ilovtype = com.torvevia.rebean.wi.model.data.LovType.LOV_OBJECT;
			break;
		// Drill lists are rejected here with an IllegalArgumentException naming "type".
		case LovType._Lov_drill:
			// Drill is not valid in this function.
			throw ExceptionBuilder.make(IllegalArgumentException.class, "type");
		default:
		   break;
		}

		// The document's object id is split at its last dot; with "A.B.Year" the source id becomes
		// "A.B" and the object id "DS0.Year".
		String[] astrObjectInfo = parseObjectID("DS0", objectID);

		// The factory result is cast to the implementation class and filled as a data-source list
		// of values.
		final LovInfoImpl lovInfo = (LovInfoImpl) LovFactory.eINSTANCE.createLovInfo();
		lovInfo.setLovType(com.sap.sl.lov.LovType.DATASOURCE);
		lovInfo.setSourceID(astrObjectInfo[0]);
		lovInfo.setObjectID(astrObjectInfo[1]);

		WorkspaceService workspaceService =
			(WorkspaceService) Core.getService(WorkspaceContextualService.class, getCtx());

		LovService objLovService = (LovService) Core.getService(LovContextualService.class, getCtx());
		// The list is opened on the first data provider in the workspace; a workspace with no data
		// providers makes get(0) throw.
		LovProvider lovProvider = objLovService.open(workspaceService.getDataProviders(getWorkSpace()).get(0), lovInfo);

		 return (com.torvevia.rebean.wi.Lov) Rebean3.getPoolManager().getSimpleWrapper(WILov.class, getCtx(), getDoc(), "", 0, lovProvider);
	}

    /**
     * Parse the object identifier given in argument and construct a valid query engine object id,
     * to be used to retrieve the last object
     *
     * @param strDataSourceNickName     The nickname of the data source that holds the dataobject.
     * @param strKey                The globally unique identifier of the object.
     * @return the source identifier followed by the data source object identifier
     */
    private static String[] parseObjectID(String strDataSourceNickName, String strKey)
   {
       // Slot 0 receives the source id and slot 1 the prefixed object id.
       String astrObjectInfo[] = new String[2];

       // The object id is a list of ids separated with a point
       // e.g.: NativeQueryEngine.2000_and_4.Year
       // We just want to keep the last part so Year
       // and prefix it with the data source nickname and '.'
       int iDotPosition = strKey.lastIndexOf('.');

       StringBuffer objStringBufferDataSourceObjectId = new StringBuffer(strDataSourceNickName);
       objStringBufferDataSourceObjectId.append('.');
       // lastIndexOf returns -1 when the key has no dot, so substring(0) keeps the whole key;
       // "Year" becomes "DS0.Year".
       objStringBufferDataSourceObjectId.append(strKey.substring(iDotPosition + 1));

       // Math.max turns the -1 of a dotless key into 0, which gives an empty source id instead of
       // an exception from substring(0, -1).
       astrObjectInfo[0] = strKey.substring(0, Math.max(iDotPosition, 0));
       astrObjectInfo[1] = objStringBufferDataSourceObjectId.toString();

       return astrObjectInfo;
   }

	public Lov getLOV(final String objectID, final LovType type, final DataSourceParameterValues values)
	{
		// The id must be non-empty before any service is looked up.
		Check.isNotEmpty(objectID, "objectID");

		if (LovType.LOV_DRILL == type)
		{
			throw ExceptionBuilder.make(IllegalArgumentException.class, "type");
		}

		// All five services are fetched from the context on each call.
		WorkspaceService workspaceService =
			(WorkspaceService) Core.getService(WorkspaceContextualService.class, getCtx());
		LovService lovService =
			(LovService) Core.getService(LovContextualService.class, getCtx());
		ParameterService parameterService =
			(ParameterService) Core.getService(ParameterContextualService.class, getCtx());
		DictionaryService dictService =
			(DictionaryService) Core.getService(DictionaryContextualService.class, getCtx());
		DataProviderService dpService =
			(DataProviderService) Core.getService(DataProviderContextualService.class, getCtx());

		// Without parameter values nothing is opened and null is returned.
		if (null != values)
		{
			String dpID = values.getDataProvider().getID_2();
			com.sap.sl.dataprovider.DataProvider dp = null;

			List<com.sap.sl.dataprovider.DataProvider> listDP = workspaceService.getDataProviders(getWorkSpace());
			// The loop has no break, so if two providers share the id the last one wins.
			for (com.sap.sl.dataprovider.DataProvider curDP : listDP)
			{
				if (curDP.getID().equals(dpID))
				{
					dp = curDP;
				}
			}

			if (null == dp)
			{
				// An id matching no workspace data provider yields null rather than an exception.
				return null;
			}

			List<Parameter> parameters = workspaceService.getParametersList(getWorkSpace());
			// Keeps only the key-date parameters of the matched provider; exactly one is expected
			// and kept for the retry below.
			List<Parameter> keyDates = ParametersHelper.filterKeyDateParameters(parameters, dpID, null);

			assert 1 == keyDates.size();

			SapBwVariable keydate = (SapBwVariable)keyDates.get(0);

			Dictionary dictionary = dictService.getDictionary(getWorkSpace());
			LovInfo lovInfo = null;
			// Data-source lists are built from the provider's data source element; other types
			// look for a dictionary expression first and then a link with the same id.
			if (type == LovType.DATA_SOURCE)
			{
				DataSource ds = dpService.getDataSource(dp);
				DataSourceElement dse = ds.getDataSourceElement(objectID);

				lovInfo = LovInfoFactory.INSTANCE.build(dp, (BusinessObject)dse);
			}
			else
			{
				DPExpression dpExpr = dictionary.getDPExpressionByID(objectID);

				if (null != dpExpr)
				{
					lovInfo = LovInfoFactory.INSTANCE.build(dpExpr);
				}
				else
				{
					Link link = dictionary.getLinkByID(objectID);
					// If neither an expression nor a link matches, lovInfo stays null and is
					// passed to open as is.
					if (null != link)
					{
						lovInfo = LovInfoFactory.INSTANCE.build(link);
					}
				}
			}

			LovProvider lovProvider = null;

			try
			{
				lovProvider = lovService.open(dp, lovInfo);
			}
			catch (LovCommandFactory.MissingKeyDateForLovException mkdfle)
			{
				if (null != lovProvider)
				{
					lovProvider.getLovProviderSettings().setForceRefresh(true);
					lovService.refresh(lovProvider);
				}
				else
				{
					// On a missing key date, the first supplied value, cast to Date, answers the
					// key-date variable and the open is tried once more; a second failure
					// propagates.
					List<Answer> parameterAnswers = new ArrayList<Answer>();
					parameterAnswers.add(ParameterAnswerFactory.createSingleAnswer(keydate, (Date)values.getValue(0).getValue()));
					parameterService.provideAnswers(getWorkSpace(), parameterAnswers);
					lovProvider = lovService.open(dp, lovInfo);
				}
			}

			return (com.torvevia.rebean.wi.Lov)Rebean3.getPoolManager().getSimpleWrapper(WILov.class, getCtx(), getDoc(), "", 0, lovProvider);
		}

		return null;
	}

	public FormatNumber getDefaultFormatNumber(final FormatNumberType type)
	{
	    // Default formats follow the user interface locale held in the context, whereas
	    // getDocumentFormatNumber uses the document's own locale.
	    Locale uiLocale = (Locale) CoreContext.getSharedData(getCtx(), ContextParams.LOCALE);
		IFormatNumber dftFormatNumber = fnService.getDefaultFormatNumber(getCtx(),
			WIFormatNumber.toNewType(type), uiLocale);
		return (FormatNumber) Rebean3.getSimpleWrapper(WIFormatNumber.class, getCtx(), dftFormatNumber);
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#getDocumentFormatNumber(com.torvevia.rebean.wi.FormatNumberType)
	 */
	public FormatNumber getDocumentFormatNumber(final FormatNumberType type)
	{
		// The document instance service is obtained from ServiceProvider here rather than through
		// the injected field.
		final IDocumentInstanceService dis = ServiceProvider.getDocumentInstanceService();
		Locale locale = dis.getDocumentLocale(getCtx(), getDoc());
		final IFormatNumber dftFormatNumber = fnService.getDefaultFormatNumber(getCtx(), WIFormatNumber.toNewType(type), locale);
		return (FormatNumber) Rebean3.getSimpleWrapper(WIFormatNumber.class, getCtx(), dftFormatNumber);
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#getAutoSaveDocumentID()
	 */
	public int getAutoSaveDocumentID()
	{
		// Returns the service's autosave id as is.
		return diService.getAutoSaveDocumentId(getCtx(), getDoc());
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#keepAlive()
	 */
	public boolean keepAlive()
	{
		// Returns whatever the management service reports for the keep-alive call.
		return docMgrService.keepAlive(getCtx(), getDoc());
	}

    ////////////////////////////////////////////////////////////////
	// Private methods
    ////////////////////////////////////////////////////////////////
	private final ReportParts createReportParts(final String[] references, final OutputFormatType formatType,
			final int filterType, final Properties media)
	{
		assert (null != reportPartService);
		// HTML is refused for report parts; every other format is passed on to OutputMedia.
		Check.isTrue(formatType != OutputFormatType.HTML, "formatType");
		// Parts are always laid out in listing mode at the raw stored DPI, with the filter and
		// extra media passed through.
		final IReportEngineOutputProperties actualProperties = new OutputMedia(formatType,
					ReportEnginePaginationMode.LISTING, internalGetMediaDPI(), filterType, media).getMedia();
		final WIReportParts reportParts = Rebean3.getSimpleWrapper(WIReportParts.class,
				getCtx(), getDoc(), reportPartService.getReportParts(this.getCtx(), this.getDoc(), actualProperties, references));
		// This will be used later, to grab the report parts names
		reportParts.setOutputFormatType(formatType);
		return (ReportParts) reportParts;
	}

	private final Object createView(final OutputFormatType outputFormat, final Properties extraProperties)
	{
		assert outputService != null;
		final ReportEnginePaginationMode mode;
		// PDF is paginated by page; the spreadsheet, text and CSV formats use listing mode; any
		// other format, such as HTML or XML, is rejected with IllegalArgumentException.
		switch (outputFormat.value())
		{
			case OutputFormatType._PDF:
			{
				mode = ReportEnginePaginationMode.PAGE;
				break;
			}
			case OutputFormatType._XLS:
			case OutputFormatType._XLSDataCentric:
			case OutputFormatType._XLSX:
			case OutputFormatType._XLSXDataCentric:
			case OutputFormatType._TEXT:
			case OutputFormatType._CSVRO:
			{
				mode = ReportEnginePaginationMode.LISTING;
				break;
			}
			default:
			{
				throw ExceptionBuilder.make(IllegalArgumentException.class, outputFormat);
			}
		}
		final IReportEngineOutputProperties actualProperties = new OutputMedia(outputFormat,
				mode, internalGetMediaDPI(), extraProperties).getMedia();
		// A fresh document output source is created for each view, and the service output is
		// wrapped as a binary view.
		return Rebean3.getSimpleWrapper(
			WIBinaryView.class, getCtx(), getDoc(), outputService.getDocumentOutput(getCtx(), getDoc(),
				Core.create(IReportEngineOutputSourceFactory.class).createDocumentOutputSource(),
					actualProperties,
					false));
	}

	private final int internalGetMediaDPI()
	{
		final AdapterStorage storage = new AdapterStorage(getCtx(), getDoc());
		// -1 marks a missing value; getMediaDPI maps it to 96, while the internal callers hand it
		// to OutputMedia unchanged.
		return storage.valueExists("document.dpi") ? storage.getValue("document.dpi", Integer.class).intValue() : -1;
	}

	private final List<Parameter> getRequiredParameters(final Class<? extends Parameter> parameterClass)
	{
		//Call Prepare (if needed)
		checkPrepare();

		// Get needed parameters for the query
		final List<Parameter> parameters = Core.getService(ParameterContextualService.class, getCtx()).getNeededParameters(getWorkSpace());

		// A null class returns every needed parameter; otherwise only the needed parameters of
		// that kind are kept.
		return null == parameterClass ? parameters : ParametersHelper.filterParameters(parameters, parameterClass);
	}

	/**
	 * Prepares the workspace only when needed.
	 */
	private final void checkPrepare()
	{
		// The flag is set only after prepare returns, so a prepare that throws is retried on the
		// next call; refresh and the setters clear it after each run.
		if (!prepareWasCalled)
		{
			Core.getService(WorkspaceContextualService.class,
				getCtx()).prepare(getWorkSpace());
			prepareWasCalled = true;
		}
	}

	private final List<Parameter> getParameters(final Class<? extends Parameter> parameterClass)
	{
		final List<Parameter> parameters =
		    Core.getService(WorkspaceContextualService.class,
		    getCtx()).getParametersList(getWorkSpace());

		// Returns workspace parameters of the given kind whether or not they still need answers,
		// and does not prepare the workspace first.
		return ParametersHelper.filterParameters(parameters, parameterClass);
	}

	public DataProvider[] getAvailableDps() {
		// Unsupported: each call throws a NotImplementedException.
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.DocumentInstance#refresh(boolean)
	 */
	public void refresh(boolean refreshAllDPWithRights) {
		// This overload is unsupported and throws; only the no-argument refresh runs queries.
		throw ExceptionBuilder.make(NotImplementedException.class);
	}
}
