/*
 * Drives report navigation for a document instance. Each public navigate method checks its
 * arguments, looks up the report's ReportNavigationState through the document service, asks the
 * factory for an output source (a page, a slot or an element), and hands everything to navigate().
 * navigate() fetches one page of XML output through the page service, in drill or normal mode. A
 * non-empty page writes its blob ID, page index and slot info back into the report state. An empty
 * page makes the caller throw IllegalArgumentException naming the argument that could not be
 * reached. Element references are turned into report IDs by referenceToReportID.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.model.viewing.NavigationState;
import com.torvevia.rebean.wi.impl.model.viewing.PageSlotState;
import com.torvevia.rebean.wi.impl.model.viewing.ReportNavigationState;
import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.impl.xml.parser.GetPagesResponse;
import com.torvevia.rebean.wi.impl.xml.parser.Output;
import com.torvevia.rebean.wi.impl.xml.parser.PageOutput;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.model.viewing.ReportEngineOutputFormat;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.rebean.wi.server.requests.PagesMode;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.INavigationService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.IllegalArgumentException;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NavigationServiceImpl extends AbstractRebeanService implements
		INavigationService {
	/**
	 * Filled in by Guice field injection; the null initializer only satisfies the final modifier,
	 * and the same holds for the other injected fields below.
	 */
	@Inject
	private final IDocumentInstanceService documentService = null;

	@Inject
	private final IReportEngineOutputService outputService = null;

	@Inject
	private final IPageService pageService = null;

	@Inject
	private final IReportEngineOutputSourceFactory sourceFactory = null;

	/**
	 * Sets Report selection on the specified report ID of the specified current
	 * navigation state of the document
	 * 
	 */
	public void setSelectedReportID(IContext context, IDocumentInstance doc,
			String reportID) {
		Check.isNotNull(context, "context");
		Check.isNotNull(doc, "document");
		Check.isNotEmpty(reportID, "reportID");

		// getState narrows to the implementation NavigationState so its reports map and selection
		// setter can be used directly.
		NavigationState navState = getState(context, doc);

		// retrieve ReportNavigationState from doc NavigationState. Exception if
		// report ID is invalid
		ReportNavigationState reportNaviState = navState.getReports().get(
				reportID);
		// The selection is changed only after reportID is found among the state's reports, so an
		// unknown ID throws and leaves the previous selection in place.
		if (reportNaviState == null) {
			throw ExceptionBuilder.make(
					IllegalArgumentException.class, new Serializable[]{"reportID"});
		}

		navState.setSelectedReportID(reportID);
	}

	/**
	 * Navigates to the specified pageIndex of the specified reportID (for the
	 * specifie current navigation state).
	 */
	public void navigateToReportPage(IContext context, IDocumentInstance doc,
			String reportID,
			int pageIndex) {
		Check.isNotNull(context, "context");
		Check.isNotNull(doc, "document");
		Check.isNotEmpty(reportID, "reportID");

		// note same checking is done by calling "documentService.getReportNavigationState()
		ReportNavigationState reportNaviState = getReportState(context, doc, reportID);
	
		// The report's own drill flag picks the pages mode. pageIndex is not range-checked here:
		// it is accepted or rejected only by whether the fetched output is empty.
		boolean isSuccessfull = navigate(context, doc,  sourceFactory.createReportPageOutputSource(reportID, pageIndex), isReportInDrillMode(context,doc, reportID),  reportNaviState);
		if (!isSuccessfull) {
			throw ExceptionBuilder.make(
					IllegalArgumentException.class, new Serializable[]{"pageIndex"});
		}

		
	}

	/**
	 * Navigates the document's specified report to the specified reference.
	 * 
	 */
	public final String navigateToReportElement(IContext context,
			IDocumentInstance doc, String reference) {
		// -1 is passed as the page hint, meaning no hint.
		return internalNavigateToReportElement(context, doc, reference, -1/*pageHint*/);
	}

	public String navigateToReportElement(IContext context,
			IDocumentInstance doc, String reference, int pageHint) {
		return internalNavigateToReportElement(context, doc, reference, pageHint);
	}
	
	private final String internalNavigateToReportElement(IContext context,
			IDocumentInstance doc, String reference, int pageHint/* -1 means no hint */) {
		Check.isNotNull(context, "context");
		Check.isNotNull(doc, "document");
		Check.isNotEmpty(reference, "reference");
		
		// The report ID is decoded from the reference string itself, so the state lookup and drill
		// check below use that decoded ID rather than a caller-supplied one.
		String reportID = referenceToReportID(reference);
		
		// note same checking is done by calling "documentService.getReportNavigationState()
		ReportNavigationState reportNaviState = getReportState(context, doc, reportID);
	
		boolean isSuccessfull = navigate(context, doc, sourceFactory.createReportElementPageOutputSource(reference, pageHint), isReportInDrillMode(context,doc, reportID),  reportNaviState);
		if (!isSuccessfull) {
			throw ExceptionBuilder.make(
					IllegalArgumentException.class, new Serializable[]{"reference"});
		}
		// Returns the decoded report ID so the caller knows which report was moved.
		return reportID;

	}

	/**
	 * Navigates the document's specified report to a new page positioned
	 * relatively to the reference element.
	 * 
	 */
	public final String navigateToReportElement(IContext context,
			IDocumentInstance doc, String parentReference, String elementID) {
		Check.isNotNull(context, "context");
		Check.isNotNull(doc, "document");
		Check.isNotEmpty(parentReference, "parentReference");
		Check.isNotEmpty(elementID, "elementID");
		String reportID = referenceToReportID(parentReference);
		
		ReportNavigationState reportNaviState = getReportState(context, doc, reportID);
		// The report is derived from parentReference; the source asks for a new page positioned
		// relative to that parent element and elementID.
		boolean isSuccessfull = navigate(context, doc,  sourceFactory.createNewReportElementPageOutputSource(parentReference, elementID), isReportInDrillMode(context,doc, reportID),  reportNaviState);
		if (!isSuccessfull) {
			throw ExceptionBuilder.make(
				IllegalArgumentException.class, new Serializable[]{"parentReference or elementID"});
		}

		return reportID;
	}

	/**
	 * Sets the specified paginationMode on the specified report of the
	 * specified current navigation state
	 * 
	 */
	public void setReportPaginationMode(IContext context,
			IDocumentInstance doc, String reportID,
			ReportEnginePaginationMode paginationMode) {
		Check.isNotNull(context, "context");
		Check.isNotNull(doc, "document");
		Check.isNotEmpty(reportID, "reportID");
		ReportNavigationState reportNaviState = getReportState(context, doc, reportID);
		
		// Only records the mode in the report state; no page is fetched by this call.
		reportNaviState.setPaginationMode(paginationMode);
	}

	/**
	 * Navigates the document's specified report to the specified slot location.
	 */
	public void navigateToReportPage(IContext context, IDocumentInstance doc,
			String reportID, int horzSlotIndex/* valid: -1, 0, 1, 2...*/,
			int vertSlotIndex/* valid: -1, 0, 1, 2...*/) {
		Check.isNotNull(context, "context");
		Check.isNotNull(doc, "document");
		Check.isNotEmpty(reportID, "reportID");
		// Besides the non-negative indices, -1 is also accepted; anything lower fails the contract
		// check before any state is read.
		Check.isTrue(-1 <= horzSlotIndex, "horzSlotIndex");
		Check.isTrue(-1 <= vertSlotIndex, "vertSlotIndex");
		
		ReportNavigationState reportNaviState = getReportState(context, doc, reportID);
	
		boolean isSuccessfull = navigate(context, doc,  sourceFactory.createReportPageSlotOutputSource(reportID, horzSlotIndex, vertSlotIndex), isReportInDrillMode(context,doc, reportID),  reportNaviState);
		if (!isSuccessfull) {
			throw ExceptionBuilder.make(
				IllegalArgumentException.class, new Serializable[]{"horzSlotIndex or vertSlotIndex"});
		}
	}

	

	// *** Impl specific
	private NavigationState getState(IContext context, IDocumentInstance doc) {
		assert context != null;
		assert doc != null;
		assert documentService != null;

		// The document service result is narrowed to the implementation type, so any other
		// INavigationState implementation is rejected here.
		return Check.isInstanceOf(documentService.getNavigationState(context, doc), NavigationState.class, "");
	}

	private ReportNavigationState getReportState(IContext context,
			IDocumentInstance doc, String reportID) {
		assert context != null;
		assert doc != null;
		assert !Strings.isEmpty(reportID);
		
		// Narrowed to the implementation type because navigate and updateReportNavigationState
		// call its setters and page-slot state.
		return Check.isInstanceOf(documentService
				.getReportNavigationState(context, doc, reportID), ReportNavigationState.class, "");
	}

	private boolean navigate(final IContext context, final IDocumentInstance doc,
			final IReportEngineOutputSource source, final boolean outputInDrillMode,
			 ReportNavigationState reportNaviState){
			assert context != null;
			assert doc != null;
			assert source != null;
			assert reportNaviState != null;
			
			//add output.selected property
			IReportEngineOutputProperties requestProps = reportNaviState.getEffectiveOutputProperties();
			// XML output is requested because the response is parsed into PageOutput objects,
			// which updateReportNavigationState reads.
			requestProps.put("output.selected", EnumLiteral.toStr(ReportEngineOutputFormat.XML));
						
			assert outputService != null;
			
			// Drilled reports are fetched with PagesMode.DRILL, all others with PagesMode.NORMAL.
			final GetPagesResponse getPagesResp = pageService.getPages(context, doc, source, requestProps, outputInDrillMode ? PagesMode.DRILL : PagesMode.NORMAL);
			
			final List<Output> list = getPagesResp.getOutputs();
			// One source is sent per request, so exactly one output is expected and only the first
			// is read.
			assert list.size() == 1;
		
			Output output = list.get(0);
			assert output.isValid();
			// An empty output leaves the report state untouched and reports failure to the caller,
			// which turns it into an IllegalArgumentException.
			if (output.isEmpty()){
				return false;
			}
			// The blob ID comes from the whole response, not from the output, and is stored
			// alongside the page position.
			updateReportNavigationState(output, getPagesResp.getBlobID(), reportNaviState);
			
			return true;
	}
	

	// Stores the blob ID, current page index and slot info of the page output
	// into the report navigation state.
	private final String updateReportNavigationState(Output output, 
	                                    String newBlobID,
										ReportNavigationState reportState) {
		assert (output instanceof PageOutput);
		assert newBlobID != null && newBlobID.length() > 0;

		PageOutput pageOutput = (PageOutput) output;
		assert pageOutput.getReportID() != null && pageOutput.getReportID().length() > 0;
		// A single page is expected, so the first page index is taken as the current page.
		assert pageOutput.getFirstPageIndex() == pageOutput.getLastPageIndex();
	
		reportState.setBlobID(newBlobID);
		// The last-page flag is stored together with the index so the state can tell whether this
		// page ends the report.
		reportState.setCurrentPageIndex(pageOutput.getFirstPageIndex(), pageOutput.reachedLastPage());
	
		PageSlotState pageSlotState = Check.isInstanceOf(reportState
				.getPageSlotState(), PageSlotState.class,"");
		pageSlotState.setSlotInfo(pageOutput.getSlotInfo());
	
		return pageOutput.getReportID();
	}
	
	// Converts either UIREF (Universal Internal Reference) to a Report ID
	// or report element id to a Report ID.
	//
	private static String referenceToReportID(String reference) {
		String rid = null;
		
		// Example: "UIREF:RID=12:X" has RID at 6, '=' at 9 so the ID starts at 10, and ':' after
		// RID at 12, so the ID is "12".
		if (reference.startsWith(UIREF_TAG)){
	
			int ridPosition;
			int beginRidPos;
			int endRidPos;
			
			ridPosition = reference.indexOf(UIREF_RID_KEY);
			beginRidPos = reference.indexOf("=", ridPosition)+1;
			endRidPos = reference.indexOf(":", ridPosition);
			// beginRidPos is 0 when no '=' follows RID, and endRidPos is -1 when no ':' follows
			// it; either rejects the reference.
			if ((0 == beginRidPos) || (-1 == endRidPos)){
				throw ExceptionBuilder.make(
						IllegalArgumentException.class, new Serializable[]{"reference"});
			}
			
			// extract the RID in this reference
			rid = reference.substring(beginRidPos, endRidPos);
	
		}
		else {
			// look for the . in the reference
			int index = reference.indexOf('.');
			// A plain element reference must contain a dot; the report part is everything before
			// the first one.
			if (-1 == index){
				throw ExceptionBuilder.make(
					IllegalArgumentException.class, new Serializable[]{"reference"});
			}

			int value = 0;
			int numValue;

			CharSequence reportID = reference.subSequence(0, index);
			
			// decode the part before the . as 6 bits per character
			for (int i = 0; i < reportID.length(); i++) {
				char c = reportID.charAt(i);
				
				if (c >= '0' && c <= '9') {
					numValue = c - '0';
				} else if (c >= 'A' && c <= 'Z') {
					numValue = c - 'A' + 10;
				} else if (c >= 'a' && c <= 'z') {
					numValue = c - 'a' + 10 + 26;
				} else if (c == ':') {
					numValue = 62;
				} else if (c == '-') {
					numValue = 63;
				} else {
					// Characters outside the 64 mapped ones count as 0 but still shift the value.
					numValue = 0;
				}
	
				// Example: "3A" gives 3, then (3 << 6) + 10 = 202, so the report ID is "202". With
				// more than five characters, high bits are shifted out of the int and the result
				// wraps.
				value = (value << 6) + numValue;
			}

			rid = String.valueOf(value);
		}
		return rid;
	}
	
	
	private final boolean isReportInDrillMode(IContext context, IDocumentInstance instance, String reportID) {
			assert reportID != null && reportID.length() > 0;
			assert documentService != null; 
			Map<String,IReportDrillState> map = documentService.getDrillState(context, instance).getReportsDrillState();
			// Reports with no entry in the drill-state map count as not in drill mode.
			return map.containsKey(reportID) ? map.get(reportID).isOutputInDrillMode() : false;
	}
		
	
	/**
	 * Prefix that marks a reference as UIREF; any other reference takes the dotted-element branch.
	 */
	private static final String UIREF_TAG = "UIREF:";
	private static final String UIREF_RID_KEY = "RID";
	
}
