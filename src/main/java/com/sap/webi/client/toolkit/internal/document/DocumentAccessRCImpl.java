/*
 * Document access variant that adds opening and saving documents as local files through the
 * management service, on top of the shared operations. Both paths record the file path on the
 * DocumentInstanceWrapper, so later code can read where the document lives.
 */
package com.sap.webi.client.toolkit.internal.document;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.document.DocumentInstanceWrapper;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.services.ServicesHelper;

import java.util.Properties;

public class DocumentAccessRCImpl extends DocumentAccessCommonImpl
{
	public DocumentAccessRCImpl(LoginInfo loginInfo) throws WIException
	{
		super(loginInfo);
	}

	@Override
	public DocumentInstanceWrapper openLocalDocument(String documentPath)
	{
		// A null pvl removes any content locale override from the shared options.
		return openLocalDocument(documentPath, null);
	}
	
	@Override
	public DocumentInstanceWrapper openLocalDocument(String documentPath, String pvl)
	{
		IDocumentInstanceManagementService mngService = ServicesHelper.getDocumentInstanceManagementService();

		IDocumentInstance doc = mngService.openLocalDocument(getCoreContext(), documentPath, getOptions(pvl));
	    DocumentInstanceWrapper wrapper = new DocumentInstanceWrapper(doc, getCoreContext());
	    // The path is stored only after the open call returns, so a failed open produces no
	    // wrapper.
	    wrapper.setDocumentLocalPath(documentPath);
	    return wrapper;
	}

	@Override
	public void saveDocumentToPath(DocumentInstanceWrapper document, String documentPath, Properties documentProperties, Properties securityProperties)
	{
		IDocumentInstanceManagementService mngService = ServicesHelper.getDocumentInstanceManagementService();
		// The wrapper's path is updated before the save call, so it holds the new path even if the
		// save throws.
		document.setDocumentLocalPath(documentPath);

		mngService.saveDocumentToPath(getCoreContext(), document.getDocument(), documentPath, documentProperties, securityProperties);
	}
}
