/*
 * Opens, creates, saves, closes and keeps alive report documents for one logged-in user. Each call
 * goes through the document instance management service from ServicesHelper, using the core
 * context held by the LoginInfo given at construction. Each result is wrapped in a
 * DocumentInstanceWrapper together with that context. Open and create calls share one options map
 * that is built on first use, so keys set by one call stay in place for later ones. Opening and
 * saving local files throw here; DocumentAccessRCImpl supplies them.
 */
package com.sap.webi.client.toolkit.internal.document;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.sdk.core.context.IContext;
import com.sap.webi.client.toolkit.IReleasable;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.document.DocumentInstanceWrapper;
import com.sap.webi.client.toolkit.document.IDocumentAccess;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.services.ServicesHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

abstract class DocumentAccessCommonImpl implements IDocumentAccess, IReleasable
{
	/**
	 * Options passed to the service on open and create. getOptions builds the map on first use,
	 * then reuses it and changes it in place on each call.
	 */
	protected Map<String, String> _options;

	protected LoginInfo _loginInfo;

	protected DocumentAccessCommonImpl(LoginInfo loginInfo)
	{
		_loginInfo = loginInfo;
	}
	
	public IContext getCoreContext()
	{
		// The context is read from the LoginInfo on each call rather than cached, so it reflects
		// whatever context the LoginInfo holds at that moment.
		return _loginInfo.getCoreContext();
	}

	public void closeReportEngine()
	{
	}

	public void free()
	{
        WILogger.debug(this, "Freeing RebeanProxy");
		// The engine-close hook runs before the login reference is dropped; in this class the hook
		// is empty and subclasses may override it.
		closeReportEngine();
		
		_loginInfo = null;

        WILogger.debug(this, "Free RebeanProxy done");
    }

	protected Map<String, String> getCreateDocOptions(String pvl, ReadingDirection direction)
	{
		Map<String, String> options = getOptions(pvl);
		// This writes into the shared map returned by getOptions, so ReadingDirection stays in it
		// for later loadDocument calls too.
		options.put("ReadingDirection", direction.getName());
		return options;
	}

	protected Map<String, String> getOptions(String pvl)
	{
		// The first call builds the map with SkipRefreshOnOpen set to "true".
		if (_options == null)
		{
			_options = new HashMap<String, String>();
			_options.put("SkipRefreshOnOpen", Boolean.TRUE.toString());
		}
		
		// A null or empty pvl clears any earlier ContentLocaleOverride; otherwise pvl replaces it.
		// Example: getOptions("fr") gives {SkipRefreshOnOpen=true, ContentLocaleOverride=fr}, and
		// a later getOptions(null) leaves only SkipRefreshOnOpen, plus any ReadingDirection
		// already stored.
		if (pvl == null || pvl.length() == 0)
			_options.remove("ContentLocaleOverride");
		else if (pvl != null)
			_options.put("ContentLocaleOverride", pvl);
		
		return _options;
	}

	public DocumentInstanceWrapper openLocalDocument(String documentPath)
	{
		throw new RuntimeException("openLocalDocument() is not implemented.");
	}

	public DocumentInstanceWrapper openLocalDocument(String documentPath, String pvl)
	{
		throw new RuntimeException("openLocalDocument() is not implemented.");
	}

	public void saveDocumentToPath(DocumentInstanceWrapper document, String documentPath, Properties documentProperties, Properties securityProperties)
	{
		throw new RuntimeException("saveDocumentToPath() is not implemented.");
	}

	public DocumentInstanceWrapper loadDocument(int documentId)
	{
		// A null pvl makes getOptions drop any content locale override.
		return loadDocument(documentId, null);
	}

	public DocumentInstanceWrapper loadDocument(int documentId, String pvl)
	{
		IDocumentInstanceManagementService mngService = ServicesHelper.getDocumentInstanceManagementService();

		// The service receives the shared _options instance itself, not a copy.
		IDocumentInstance doc = mngService.openDocument(getCoreContext(), documentId, getOptions(pvl));
		return new DocumentInstanceWrapper(doc, getCoreContext());
	}

	public DocumentInstanceWrapper createDocument()
	{
		return createDocument(null);
	}

	public DocumentInstanceWrapper createDocument(String pvl)
	{
		// The default reading direction is left to right.
		return createDocument(pvl, ReadingDirection.LTR);
	}

	public DocumentInstanceWrapper createDocument(String pvl, ReadingDirection direction)
	{
		IDocumentInstanceManagementService mngService = ServicesHelper.getDocumentInstanceManagementService();

		IDocumentInstance doc = mngService.newDocument(getCoreContext(), getCreateDocOptions(pvl, direction));
		return new DocumentInstanceWrapper(doc, getCoreContext());
	}

	public DocumentInstanceWrapper getDocumentFromStorageToken(String token)
	{
		IDocumentInstanceManagementService mngService = ServicesHelper.getDocumentInstanceManagementService();
		
		// Restores a document from a storage token; the options map is not used on this path.
		IDocumentInstance doc = mngService.getDocumentFromStorageToken(getCoreContext(), token);
	    return new DocumentInstanceWrapper(doc, getCoreContext());
	}

	public void closeDocument(DocumentInstanceWrapper document)
	{
		IDocumentInstanceManagementService mngService = ServicesHelper.getDocumentInstanceManagementService();

		mngService.closeDocument(getCoreContext(), document.getDocument());
	}

	public void saveDocument(DocumentInstanceWrapper document)
	{
		IDocumentInstanceManagementService mngService = ServicesHelper.getDocumentInstanceManagementService();

		mngService.saveDocument(getCoreContext(), document.getDocument());
	}
	
	public void saveDocument(DocumentInstanceWrapper document, int folderId, String name, Properties properties, List<Integer> categs, List<Integer> personalCategs, boolean overwrite)
	{
		IDocumentInstanceService service = ServicesHelper.getDocumentInstanceService();
		// Document properties are set first, then the save runs with the folder, name, category
		// lists and overwrite flag.
		service.setDocumentProperties(getCoreContext(), document.getDocument(), properties);

		IDocumentInstanceManagementService mngService = ServicesHelper.getDocumentInstanceManagementService();
		mngService.saveDocument(getCoreContext(), document.getDocument(), folderId, name, categs, personalCategs, overwrite);
	}

	public boolean keepAlive(DocumentInstanceWrapper document)
	{
		IDocumentInstanceManagementService mngService = ServicesHelper.getDocumentInstanceManagementService();
	    // Uses the context stored in the wrapper rather than getCoreContext(), so the call runs
	    // under the context the wrapper was built with.
	    return mngService.keepAlive(document.getContext(), document.getDocument());
	}
}
