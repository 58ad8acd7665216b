package com.sap.webi.client.toolkit.reporting;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.parameter.ContextParameter;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.workspace.Workspace;
import com.sap.webi.client.toolkit.document.DocumentInstanceWrapper;
import com.sap.webi.client.toolkit.prompts.Parameters;
import com.sap.webi.client.toolkit.resource.MessageFactory;
import com.sap.webi.client.toolkit.resource.message.CommonMessages;
import com.sap.webi.client.toolkit.services.DSLServicesHelper;
import com.sap.webi.client.toolkit.services.ServicesHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Document helper class to support opening/managing documents.
 * 
 */
public class DocumentHelper {

	/**
	 * Get a document instance from a stored entry.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param strEntry
	 *            A string representation of the storage entry used to recall
	 *            the document instance.
	 * @return The instance to a document.
	 */
	public static IDocumentInstance getDocumentFromStorageToken(IContext context, String strEntry) {
		return ServicesHelper.getDocumentInstanceManagementService().getDocumentFromStorageToken(context, strEntry);
	}

	/**
	 * Open a document and get its document instance.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param docID
	 *            The document ID, as given by the document object's ID property
	 * @param session
	 *            The HTTP session of the Java EE server if this is a Java EE
	 *            application
	 * @return The document instance
	 */
	public static IDocumentInstance openDocument(IContext context, int docID, HttpSession session) {
		return openDocument(context, docID, session, null);
	}

	/**
	 * Open a document and get its document instance.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param docID
	 *            The document ID, as given by the document object's ID property
	 * @param pvl
	 *            The translation language ID used to open the report
	 * @return The document instance
	 */
	public static IDocumentInstance openDocument(IContext context, int docID, String pvl) {
		return openDocument(context, docID, null, pvl);
	}

	/**
	 * Open a document and get its document instance.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param docID
	 *            The document ID, as given by the document object's ID property
	 * @param session
	 *            The HTTP session of the Java EE server if this is a Java EE
	 *            application
	 * @param pvl
	 *            The translation language ID used to open the report
	 * @return The document instance
	 */
	public static IDocumentInstance openDocument(IContext context, int docID, HttpSession session, String pvl) {
		// Every open sends SkipRefreshOnOpen=true. ContentLocaleOverride is added only for a
		// non-null pvl, so the overload that takes a session opens without a locale override.
		IDocumentInstance doc = null;

		HashMap<String, String> options = new HashMap<String, String>();
		options.put("SkipRefreshOnOpen", "true");
		if (pvl != null) {
			options.put("ContentLocaleOverride", pvl);
		}

		doc = ServicesHelper.getDocumentInstanceManagementService().openDocument(context, docID, options);
		// The token is taken only after the open, because it is derived from the opened instance.
		// The session keeps curSentry and curIDoc as a pair so that a later lookup by the same
		// token can reuse the instance without a service call. A null session skips all caching.
		if (session != null) {
			session.setAttribute("curSentry", getStorageToken(context, doc));
			session.setAttribute("curIDoc", doc);
		}
		return doc;
	}

	/**
	 * Returns a string representation of the instance of a document used to
	 * recall the document instance.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            Document instance to get string representation of
	 */
	public static String getStorageToken(IContext context, IDocumentInstance doc) {
		return ServicesHelper.getDocumentInstanceManagementService().getStorageToken(context, doc);
	}

	/**
	 * Returns a document object from a string representation of the instance of
	 * the document used to recall the document
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param strEntry
	 *            Document instance string representation
	 * @param session
	 *            The HTTP session of the Java EE server if this is a Java EE
	 *            application
	 * @return Document object
	 */
	public static IDocumentInstance getDocumentFromStorageToken(IContext context, String strEntry, HttpSession session) {
		IDocumentInstance doc = null;

		// Both session and strEntry must be non-null. The cached instance is reused only when the
		// token equals curSentry. A match can still yield null if curIDoc was removed, and then
		// the lookup falls through to the service.
		if (strEntry.equals(session.getAttribute("curSentry")))
			doc = (IDocumentInstance) session.getAttribute("curIDoc");

		if (null == doc) {
			doc = ServicesHelper.getDocumentInstanceManagementService().getDocumentFromStorageToken(context, strEntry);
		}

		// Update session attributes
		session.setAttribute("curSentry", strEntry);
		// The pair is overwritten even when the cache missed, so the session always holds the last
		// token looked up here.
		session.setAttribute("curIDoc", doc);

		return doc;
	}

	/**
	 * Clears the HTTP session of any references to the current document
	 * instance
	 * 
	 * @param session
	 *            The HTTP session of the Java EE server
	 */
	public static void cleanCurIDoc(HttpSession session) {
		// Only curIDoc is removed and curSentry stays. The next lookup with that token therefore
		// misses the cache and reloads through the service.
		session.removeAttribute("curIDoc");
	}

	/**
	 * Updates current document instance in HTPP session
	 * 
	 * @param session
	 *            The HTTP session of the Java EE server
	 * @param doc
	 *            New document instance to be stored in HTTP session
	 */
	public static void updateCurIDoc(HttpSession session, IDocumentInstance doc) {
		// curSentry is left unchanged. A later lookup with the stored token returns this instance,
		// whichever token it belongs to.
		session.setAttribute("curIDoc", doc);
	}

	/**
	 * Gets the storage token of the document and sets the session parameters
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @param session
	 *            The HTTP session of the Java EE server if this is a Java EE
	 *            application
	 * @return Storage token of the document
	 */
	public static String getStorageToken(IContext context, IDocumentInstance doc, HttpSession session) {
		// This gives the same token as the two-argument overload, but it also makes doc and its
		// token the session's cached pair.
		String strEntry = ServicesHelper.getDocumentInstanceManagementService().getStorageToken(context, doc);

		// Update session attributes
		session.setAttribute("curSentry", strEntry);
		session.setAttribute("curIDoc", doc);

		return strEntry;
	}

	/**
	 * Searches for a report element object in a document, given a report
	 * element of a different document instance.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @param item
	 *            Report element of another document instance
	 * @return The matching IRSReportElement instance or <code>null</code> if
	 *         not found.
	 */
	public static IRSReportElement findReportElementInDoc(IContext context, IDocumentInstance doc, IRSReportElement item) {
		// Each report of doc is asked for an element with the item's BID, in report order. Null is
		// returned when no report yields the matching element.
		IRSReportStructure rs = getReportStructure(context, doc);
		List<IRSReport> reports = rs.getChildren();
		for (IRSReport report : reports) {
			IRSReportElement founditem = report.getReportElementByBID(item.getBID());
			if (founditem != null)
				return founditem;
		}
		return null;
	}

	/**
	 * Applies format to the document, ie. update the formats in 'dirty' nodes
	 * of the formatting engine tree
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @return If the reportspec changes
	 */
	public static int applyFormat(IContext context, IDocumentInstance doc) {
		return ServicesHelper.getReportSpecService().applyFormat(context, doc);
	}

	/**
	 * Generate a string representing the duration between last document refresh
	 * and the actual date
	 * 
	 * @param lastRefreshMilliSecDate
	 *            The document last refresh date, in milliseconds
	 * @return A message that represent the duration
	 */
	public static String getDeltaDateWithNow(long lastRefreshMilliSecDate) {
		CommonMessages messages = MessageFactory.create(CommonMessages.class);
		Date nowDate = new Date();
		long deltaDate = System.currentTimeMillis() - lastRefreshMilliSecDate;

		// Integer division truncates before Math.floor, so every unit is a whole number. For
		// example, 150,000 ms gives sec 150 and min 2, which selects LOC_TIME_MIN with 2. A
		// refresh time in the future gives a negative delta and the less-than-a-minute message.
		long sec = (long) Math.floor(deltaDate / 1000);
		// Boundaries are inclusive: exactly 60 s is still under a minute, and 60 min, 24 h and 365
		// days stay in the smaller unit. For example, 3 hours (10,800,000 ms) gives min 180, which
		// is past 60, so the result is hours 3.
		if (sec <= 60)
			return messages.LOC_TIME_LESS_ONE_MIN.get();

		long min = Math.round(Math.floor(deltaDate / (1000 * 60)));
		if (min <= 1)
			return messages.LOC_TIME_ONE_MIN.get();
		else if (min <= 60)
			return String.format(messages.LOC_TIME_MIN.get(), min);

		long hours = Math.round(Math.floor(deltaDate / (1000 * 60 * 60)));
		if (hours <= 1)
			return messages.LOC_TIME_ONE_HOUR.get();
		else if (hours <= 24)
			return String.format(messages.LOC_TIME_HOUR.get(), hours);

		// 1000*60*60*24 is 86,400,000, which is within int range, so the divisor does not
		// overflow.
		long days = Math.round(Math.floor(deltaDate / (1000 * 60 * 60 * 24)));
		if (days <= 1)
			return messages.LOC_TIME_ONE_DAY.get();
		else if (days <= 365)
			return String.format(messages.LOC_TIME_DAY.get(), days);

		Date refreshDate;
		refreshDate = new Date(lastRefreshMilliSecDate);
		// Past 365 days the count switches to the difference of calendar years, not elapsed time.
		// For example, 400 days that span two year boundaries give 2.
		long years = nowDate.getYear() - refreshDate.getYear();
		if (years <= 1)
			return messages.LOC_TIME_ONE_YEAR.get();
		return String.format(messages.LOC_TIME_YEAR.get(), new Long(years).toString());
	}

	/**
	 * Gets the report structure model of a document instance
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @return Report structure model of this document
	 */
	public static IRSReportStructure getReportStructure(IContext context, IDocumentInstance doc) {
		return ServicesHelper.getReportSpecService().getReportStructure(context, doc);
	}

	/**
	 * Checks if the WebI workspace has a prompt parameters.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param workspace
	 *            WebI workspace
	 * @return <code>true</code> if the WebI document has prompts.
	 *         <code>false</code> otherwise
	 */
	public static boolean hasPromptParameters(IContext context, Workspace workspace) {
		ParameterService parameterService = DSLServicesHelper.getParameterService(context);

		// Scan the prompts
		List<Parameter> paramList = parameterService.getNeededParameters(workspace);
		// Returns true only when at least one needed parameter is not a context parameter. An
		// empty list skips the filter.
		if (paramList.size() > 0) {
			List<Parameter> promptList = Parameters.getNonContextParameters(paramList);
			if (promptList.size() > 0)
				return true;
		}
		return false;
	}

	/**
	 * Checks if the WebI workspace has a context parameters.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param workspace
	 *            WebI workspace
	 * @return <code>true</code> if the WebI document has context parameters.
	 *         <code>false</code> otherwise
	 */
	public static boolean hasContextParameters(IContext context, Workspace workspace) {
		ParameterService parameterService = DSLServicesHelper.getParameterService(context);

		// Scan the needed parameters
		List<Parameter> paramList = parameterService.getNeededParameters(workspace);
		// Returns true only when at least one needed parameter is a context parameter. An empty
		// list skips the filter.
		if (paramList.size() > 0) {
			List<ContextParameter> ctxList = Parameters.getContextParameters(paramList);
			if (ctxList.size() > 0)
				return true;
		}
		return false;
	}

	/**
	 * If the drill mode is activate then it will end the drill mode.
	 * 
	 * @param docWrapper
	 *            the IDocumentInstance Manager
	 */
	public static void endDrillIfDrillIsActivate(DocumentInstanceWrapper docWrapper) {
		IDrillState drillState = ServicesHelper.getDocumentInstanceService().getDrillState(docWrapper.getContext(), docWrapper.getDocument());
		Map<String, IReportDrillState> drillStateByReport = drillState.getReportsDrillState();
		IReportEngineDrillService drillService = ServicesHelper.getReportEngineDrillService();
		// Keys are report IDs. Drill is ended for each report whose report or output is in drill
		// mode, and other reports are left alone.
		for (String rid : drillStateByReport.keySet()) {
			if ((drillStateByReport.get(rid).isInDrillMode()) || (drillStateByReport.get(rid).isOutputInDrillMode()))
				drillService.endDrill(docWrapper.getContext(), docWrapper.getDocument(), rid);
		}

	}

	/**
	 * Returns if the document has changed since the last time the document was re-registered with server. 
	 * When changed document can be re-registered with server by calling re-generate Token.
	 * 
	 * @param context Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc WebI Document instance
	 * @return returns true if document state changed since last registration.
	 */
	public static boolean hasServerStateChangedSinceLastTokenGeneration(IContext context, IDocumentInstance doc) {
		return ServicesHelper.getDocumentInstanceManagementService().hasServerStateChangedSinceLastTokenGeneration(context, doc);
	}
}
