package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The DocumentManager class is the main entry point to access all the Repository
 * document-related functions.
 * This class offers a high-level API and interacts with an instance of the Repository 
 * IRepositoryAccess implementation to access the repository to retrieve the documents.
 */
public class DocumentManager
{
	private IRepositoryAccess _repoFacade = null; // used to access the repository
	private LoginInfo loginInfo;
		 
	public DocumentManager(LoginInfo loginInfo, IRepositoryAccess repoFacade)
	{
		_repoFacade = repoFacade;
		this.loginInfo = loginInfo;
	}

    /**
     * Frees all the objects managed by the DocumentManager.
     */
    public void free() 
	{
        // Only drops the references; the repository access object itself is not freed here. This
        // must be the last call on this manager, because every other method goes through the
        // facade cleared below.
        WILogger.debug(this, "Freeing DocumentManager");
        _repoFacade = null;
        loginInfo = null;
        WILogger.debug(this, "Free DocumentManager done");
    }

	/**
	 * Imports a Webi document referenced by the specified id.
     * @param docId     - document id (DIID)
	 * @param docName   - document name.
     * @param overwrite - true to overwrite an existing document.
	 * @return DocumentImportStatus - object that contains the import results.
     * @throws WIException
	 */
	public DocumentImportStatus importDocument(int docId, String docName, boolean overwrite) throws WIException 
	{
		// Each call passes this manager's login and goes straight to the repository; nothing is
		// cached on this side.
		return _repoFacade.importDocument(loginInfo, docId, docName, overwrite);
	}

    /**
     * Returns all the Webi documents that meet the search specifications.
     * @param specs - the search specifications.
     * @return List - the list of Webi documents.
     * @throws WIException
     */
    public List<DocumentInfo> findDocuments(DocumentSearchSpec specs) throws WIException
	{
        WILogger.info(this, "finding documents...");
		// A fresh list for each search, so results from earlier searches are never mixed in. The
		// caller owns the returned list.
		List<DocumentInfo> tmpDocList = new ArrayList<DocumentInfo>();
		_repoFacade.findDocuments(loginInfo, specs, tmpDocList);
        WILogger.info(this, "found documents count = "+tmpDocList.size());
		return tmpDocList;
	}

    /**
     * Constructs a Webi document info object referenced by the specified id.
     * @param docId - document id (DIID)
     * @return DocumentInfo - Webi document info object.
     * @throws WIException
     */
    public DocumentInfo getDocumentInfo(int docId) throws WIException
    {
        WILogger.info(this, "get document info");
        // No cache here: two calls for the same id are not guaranteed to return the same object.
        return _repoFacade.getDocumentInfo(loginInfo, docId);
    }

    /**
     * Constructs a Webi document info object referenced by the specified CUID.
     * @param cuid - document CUID (global ID)
     * @return DocumentInfo - Webi document info object.
     * @throws WIException
     */
    public DocumentInfo getDocumentInfo(String cuid) throws WIException
    {
        WILogger.info(this, "get document info");
        return _repoFacade.getDocumentInfo(loginInfo, cuid);
    }

    /**
     * Returns repository info for a Webi document referenced by the specified docId.
     * @param docId - document id (DIID)
     * @return RepositoryInfo - repository info object.
     * @throws WIException
     */
    public RepositoryInfo getRepositoryInfo(int docId) throws WIException
    {
        WILogger.info(this, "get repository info");
        return _repoFacade.getRepositoryInfo(loginInfo, docId);
    }

}
