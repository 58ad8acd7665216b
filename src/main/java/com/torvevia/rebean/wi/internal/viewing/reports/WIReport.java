/*
 * Adapts one report node of a document instance to the Report interface, reading and changing its
 * state through injected document, navigation and output services keyed by the context, the
 * document and the report's ID. Pagination, drill and track-data state are fetched from those
 * services on each call, never cached in fields. Both getView overloads and both getXMLView
 * overloads end in createView. createView picks a view class for the format and builds an output
 * source from the current pagination state. It then adds DPI and filter settings, asks the output
 * service for the rendered output and wraps it in the chosen view.
 */
package com.torvevia.rebean.wi.internal.viewing.reports;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.BlockInfo;
import com.torvevia.rebean.wi.OutputFormatType;
import com.torvevia.rebean.wi.PageNavigation;
import com.torvevia.rebean.wi.PaginationMode;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.Report;
import com.torvevia.rebean.wi.ReportMode;
import com.torvevia.rebean.wi.TrackDataInfo;
import com.torvevia.rebean.wi.ViewModeType;
import com.torvevia.rebean.wi.internal.AdapterStorage;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.viewing.drill.WIDrillInfo;
import com.torvevia.rebean.wi.internal.viewing.trackdata.WITrackDataInfo;
import com.torvevia.rebean.wi.internal.viewing.views.OutputMedia;
import com.torvevia.rebean.wi.internal.viewing.views.WIBinaryView;
import com.torvevia.rebean.wi.internal.viewing.views.WIHtmlView;
import com.torvevia.rebean.wi.internal.viewing.views.WISupportedViews;
import com.torvevia.rebean.wi.internal.viewing.views.WIXmlView;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.model.viewing.IReportNavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.rebean.wi.model.viewing.tdc.IReportTrackDataState;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.INavigationService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportMapService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.List;
import java.util.Properties;

/**
*	Rebean3 implemtation of Report.
*/
@WrapperOf({IContext.class, IDocumentInstance.class, IReportNode.class}) 
public class WIReport extends AbstractContextedObjectWrapper <IReportNode, WIReport> implements Report 
{
	// Supplies per-report navigation, drill and track-data state; each method that uses it asserts
	// it is present first.
	@Inject
	private final IDocumentInstanceService documentService = null;

	@Inject
	private final INavigationService navigationService = null;

	// Produces the rendered document output; only createView uses it.
	@Inject
	private final IReportEngineOutputService outputService = null;

    /**
    * NamedInterfaces supported by this class
    */
    private final static String[] interfaceNames = new String[] {
		"ReportInfo",
		"DrillInfo"
	};

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.Report#getBlockInfo()
     */
    public BlockInfo getBlockInfo() 
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	/**
	 * Returns the identifier of the wrapped report node.
	 */
	public String getReportID()
	{
		// The lookups below key on this ID (navigation state, drill state, createView), and
		// getPath and getTrackDataInfo compare against it.
		return getWrapped().getID();
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Report#getName()
	 */
	public String getName() 
	{
        return getWrapped().getNodeName();
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Report#getPageNavigation()
	 */
	public PageNavigation getPageNavigation() 
	{
        // Builds a page-navigation wrapper over the same context, document and report node that
        // this object wraps.
        return Rebean3.getSimpleWrapper(WIPageNavigation.class, this.getCtx(), this.getDoc(), this.getWrapped());
	}
		
	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Report#getPaginationMode()
	 */
	public PaginationMode getPaginationMode() 
	{
		assert documentService != null;
		// Navigation state is fetched by report ID on every call, so a mode stored through
		// setPaginationMode is read back here.
		IReportNavigationState reportState = documentService.getReportNavigationState(this.getCtx(), this.getDoc(), this.getReportID());
		ReportEnginePaginationMode mode = reportState.getPaginationMode();

		switch (mode)
		{
		case LISTING:
			return PaginationMode.Listing;
		case PAGE:
			return PaginationMode.Page;
		case QUICK_DISPLAY:
			return PaginationMode.QuickDisplay;
		// Any engine mode beyond these three has no public counterpart, so it is treated as an
		// inconsistent state rather than mapped.
		default:
			throw new IllegalStateException();
		}
	}

	public String getPath() 
	{
		assert documentService != null;

		// The position comes from the document's report map, obtained from the core service
		// registry rather than from the injected services.
		IReportMapService mapService = Core.getService(IReportMapService.class);

		List reports = mapService.getReportMap(this.getCtx(), this.getDoc());
		for(int i = 0; i < reports.size(); ++i)
		{
			IReportNode report = (IReportNode) reports.get(i);
			if( getWrapped().getID().equals(report.getID()))
			{
				// Returns the zero-based index as text, so the third entry of the map gives "2";
				// if no entry matches this ID, the loop ends and null is returned.
				return Integer.toString(i);
			}
		}

		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Report#getReportMode()
	 */
	public ReportMode getReportMode() 
	{
		assert null != documentService;

		IDrillState drillState = documentService.getDrillState(this.getCtx(), this.getDoc());
		// The drill-state map is keyed by report ID. As in isReportInDrillMode, a missing entry
		// means the report is not drilling.
		IReportDrillState reportDrillState = drillState.getReportsDrillState().get(this.getWrapped().getID());
		if (reportDrillState != null && reportDrillState.isInDrillMode())
			return ReportMode.Analysis;
		else
			return ReportMode.Viewing;
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Report#getTrackDataInfo()
	 */
	public TrackDataInfo getTrackDataInfo() 
	{
		assert null != documentService;

		// Track-data states arrive as a list rather than a map, so this report's entry is found by
		// a linear scan on ID that stops at the first match.
		List<IReportTrackDataState> reportsTDCState = documentService.getTrackDataState(this.getCtx(), this.getDoc()).getReportsState();
		IReportTrackDataState currentTDCState = null;
		for (IReportTrackDataState rtds : reportsTDCState)
		{
			if (rtds.getID().equals(this.getWrapped().getID()))
			{
				currentTDCState = rtds;
				break;
			}
		}
		// The assertion expects every report to have a track-data entry; with assertions disabled,
		// a missing one leaves currentTDCState null when it is handed to the wrapper.
		assert null != currentTDCState;
		return Rebean3.getSimpleWrapper(WITrackDataInfo.class, this.getCtx(), this.getDoc(), currentTDCState);
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Report#getView(com.torvevia.rebean.wi.OutputFormatType)
	 */
	public Object getView(OutputFormatType outputFormat) throws REException 
	{
		// -1 marks that no XML filter applies; createView passes it on to OutputMedia unchanged.
		return this.createView(outputFormat, -1, null);
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Report#getView(com.torvevia.rebean.wi.OutputFormatType, java.util.Properties)
	 */
	public Object getView(OutputFormatType outputFormat, Properties p) throws REException 
	{
		return this.createView(outputFormat, -1, p);
	}

	/*
	 * @see com.torvevia.rebean.wi.Report#getXMLView()
	 */
	public Object getXMLView(int xmlFilterType) throws REException 
	{
	   	// In effect the filter passes when bits 1, 2 and 4 are all clear or when bit 8 is set,
	   	// since each paired clause already requires bit 8. So 16 passes, 11 (8+2+1) passes, and 3
	   	// (2+1) is rejected with an argument error naming "filter".
	   	if (((xmlFilterType & 4) == 0) && ((xmlFilterType & 2) == 0) && ((xmlFilterType & 1) == 0) ||
					((xmlFilterType & 8) != 0) && ((xmlFilterType & 0x10) != 0) ||
					((xmlFilterType & 8) != 0) && ((xmlFilterType & 0x20) != 0) ||
					((xmlFilterType & 8) != 0) && ((xmlFilterType & 0x40) != 0) ||
					((xmlFilterType & 8) != 0))
		{
			return this.createView(OutputFormatType.XML, xmlFilterType, null);
		}
        else
		{
	   		throw ExceptionBuilder.make(com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, new Serializable[] {"filter"});
		}
	}

	/*
	 * @see com.torvevia.rebean.wi.Report#getXMLView()
	 */
	public Object getXMLView(int xmlFilterType, Properties p) throws REException 
	{
	   	// Same filter rule as the one-argument overload; only the advanced output properties are
	   	// added.
	   	if (((xmlFilterType & 4) == 0) && ((xmlFilterType & 2) == 0) && ((xmlFilterType & 1) == 0) ||
					((xmlFilterType & 8) != 0) && ((xmlFilterType & 0x10) != 0) ||
					((xmlFilterType & 8) != 0) && ((xmlFilterType & 0x20) != 0) ||
					((xmlFilterType & 8) != 0) && ((xmlFilterType & 0x40) != 0) ||
					((xmlFilterType & 8) != 0))
		{
			return this.createView(OutputFormatType.XML, xmlFilterType, p);
		}
		else
		{
	   		throw ExceptionBuilder.make(com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, new Serializable[] {"filter"});
		}
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Report#setPaginationMode(com.torvevia.rebean.wi.PaginationMode)
	 */
	public void setPaginationMode(PaginationMode paginationMode) 
	{
		assert navigationService != null;
		// The mode is stored by the navigation service, and getPaginationMode and createView read
		// it back through the report navigation state.
		navigationService.setReportPaginationMode(this.getCtx(), this.getDoc(), this.getReportID(), Rebean3.adaptOldEnum(paginationMode, ReportEnginePaginationMode.class));
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Report#setReportMode(com.torvevia.rebean.wi.ReportMode)
	 */
	public void setReportMode(ReportMode reportMode) 
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	public Object getNamedInterface(String interfaceName) throws REException 
	{
		assert null != interfaceName;

		// DrillInfo wraps the same report node; any name other than DrillInfo or ReportInfo raises
		// an argument error naming "interfaceName".
		if (interfaceName.equals("DrillInfo"))
		{
			return Rebean3.getSimpleWrapper(WIDrillInfo.class, this.getCtx(), this.getDoc(), this.getWrapped());
		}
		else if (interfaceName.equals("ReportInfo"))
		{
			throw ExceptionBuilder.make(NotImplementedException.class);
		}

		throw ExceptionBuilder.make(com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, new Serializable[] {"interfaceName"});
	}

	public String[] getNamedInterfaces() 
	{
		// The same static array is returned for every report.
		return interfaceNames;
	}

	public boolean getOutlineMode() 
	{
		// Outline mode is fixed off; setOutlineMode below discards its argument, so this never
		// changes.
		return false;
	}

	public String getSourceName() 
	{
		return null;
	}

	public void setOutlineMode(boolean b) 
	{
	}

   	/**
	* Create a view intialized with the passed output format type.
	*
	* @param outputFormat - output format type
	* @param xmlFilterType - filter type for XML
	*
	* @return an view
	*/
	private final Object createView(OutputFormatType outputFormat, int xmlFilterType, Properties advanceOutputProperties)
	{
		assert documentService != null;
		assert outputService != null;

		// Formats not supported for report-mode views are rejected before any service call, so no
		// output is requested for them.
		if (! WISupportedViews.getInstance().isSupported(outputFormat, ViewModeType.Report))
		{
			throw ExceptionBuilder.make(com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, new Serializable[] {"outputFormat"});
		}

		// Mapping view to create
		Class<?> viewClass = null;
		// Supported formats fall into three view classes: HTML-like, binary file and XML. Any
		// other value is still rejected here.
		switch(outputFormat.value())
		{
		case OutputFormatType._HTML:
		case OutputFormatType._DHTML:
		case OutputFormatType._MHTML:
			viewClass = WIHtmlView.class;
			break;

		case OutputFormatType._PDF:
		case OutputFormatType._XLS:
		case OutputFormatType._XLSDataCentric:
		case OutputFormatType._XLSX:
		case OutputFormatType._XLSXDataCentric:
		case OutputFormatType._TEXT:
		case OutputFormatType._CSVRO:
			viewClass = WIBinaryView.class;
			break;

		case OutputFormatType._XML:
			viewClass = WIXmlView.class;
			break;

		default:
			throw ExceptionBuilder.make(com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, new Serializable[] {"outputFormat"});
		}

		// View creation and initialization

		// Create the report engine output source from the kink of view
		IReportNavigationState reportState = documentService.getReportNavigationState(this.getCtx(), this.getDoc(), this.getReportID());
		ReportEnginePaginationMode engineMode = null;
		IReportEngineOutputSourceFactory sourceFactory = Core.create(IReportEngineOutputSourceFactory.class);
		IReportEngineOutputSource source = null;
		// The source and engine mode follow the report's stored pagination mode. A listing report
		// gets a source for the whole report, while page and quick display get a source for the
		// current page index only.
		switch (reportState.getPaginationMode()) 
		{
		case LISTING:
			// For PDF, a listing report keeps the whole-report source but runs the engine in PAGE
			// mode; every other format keeps LISTING.
			engineMode = outputFormat == OutputFormatType.PDF ?
				ReportEnginePaginationMode.PAGE :
				ReportEnginePaginationMode.LISTING;
			source = sourceFactory.createReportOutputSource(this.getReportID());
			break;
		case PAGE:
			engineMode = ReportEnginePaginationMode.PAGE;
			source = sourceFactory.createReportPageOutputSource(this.getReportID(), reportState.getCurrentPageIndex());
			break;
		case QUICK_DISPLAY:
			engineMode = ReportEnginePaginationMode.QUICK_DISPLAY;
			source = sourceFactory.createReportPageOutputSource(this.getReportID(), reportState.getCurrentPageIndex());
			break;		
		default:
			assert false;
			break;
		}
		assert source != null;

		// Compute DPI
		AdapterStorage storage =new AdapterStorage(this.getCtx(), this.getDoc());

		// -1 means no DPI is stored for the document; otherwise the stored document.dpi value, for
		// example 96, is passed into OutputMedia with the format, engine mode and filter.
		int dpi = -1;
		if (storage.valueExists("document.dpi"))
			dpi = storage.getValue("document.dpi", Integer.class);

		// Compute properties
		IReportEngineOutputProperties actualProperties = new OutputMedia(outputFormat, engineMode, dpi, xmlFilterType, advanceOutputProperties).getMedia();

		// Get output
		IDocumentOutput output = outputService.getDocumentOutput(this.getCtx(), this.getDoc(), source, actualProperties, isReportInDrillMode(outputFormat));

		// Create correct type of view
		Object view = null;

		if (viewClass == WIBinaryView.class)
		{
			view = Rebean3.getSimpleWrapper(WIBinaryView.class, this.getCtx(), this.getDoc(), output);
		}
		else if (viewClass == WIXmlView.class)
		{
			view = Rebean3.getSimpleWrapper(WIXmlView.class, this.getCtx(), this.getDoc(), output);
		}
		else if (viewClass == WIHtmlView.class)
		{
			WIHtmlView htmlView = Rebean3.getSimpleWrapper(WIHtmlView.class, this.getCtx(), this.getDoc(), output);
			// The three HTML formats share one view class, so the exact format is set on the view
			// after wrapping.
			htmlView.setOutputFormat(outputFormat);
			view = htmlView;
		}
		
		// viewClass always matches one of the three tested classes, because the format switch
		// above throws for anything else.
		return view;
	}

	/**
	 * Check if the report is in drill mode for the specified output format
	 * @param f the output format on which report is out.
	 * @return true if the report output must be in drill mode for this specified output format.
	 */
	private boolean isReportInDrillMode(OutputFormatType f)
	{
		assert null != documentService;
		
		// For HTML, DHTML, XML and MHTML the answer comes from this report's drill state. A
		// missing entry falls through to the default and gives false, as do all other formats.
		switch (f.value())
		{
			// Only the HTML and XML outputs can carry drill mode
			case OutputFormatType._HTML:
			case OutputFormatType._DHTML:
			case OutputFormatType._XML:
			case OutputFormatType._MHTML:
				IDrillState documentDrillState = documentService.getDrillState(this.getCtx(), this.getDoc());
				IReportDrillState reportDrillState = documentDrillState.getReportsDrillState().get(this.getReportID());
				if (reportDrillState != null)
					return reportDrillState.isOutputInDrillMode();
			default:
				return false;
		}
	}
}
