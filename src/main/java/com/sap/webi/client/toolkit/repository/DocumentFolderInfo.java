package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.LoginKey;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.ArrayList;
import java.util.List;

public class DocumentFolderInfo extends FolderInfo
{

	// the items under this document folder
	
	private List<DocumentInfo> _childDocuments = new ArrayList<DocumentInfo>();
		
	// flag to know that the children have been already reloaded after instanciation or after a refresh
	private boolean _isChildDocumentsInit = false;
	
	private long _lastChildDocumentsRefreshDate = 0;
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param parent: the parent folder info
	 * @param repoFacade: the access to the repository
	 * @param folderId: the ID of the folder
	 * @param cuid: the CUID of the folder
	 * @param name: the name of the folder
	 * @param localizedName: the localized name of the folder
	 * @param description: the description of the folder
	 * @param hasChildItems: true if the folder has childs otherwise false
	 * @param type
	 */
	public DocumentFolderInfo( FolderInfo parent, IRepositoryAccess repoFacade, LoginInfo loginInfo, int folderId, String cuid, 
			                   String name, String localizedName, String description, boolean hasChildItems, int type ) {
		
		super( parent, repoFacade, loginInfo, folderId, cuid, name, localizedName, description, hasChildItems, type );
	}

	
	/**
	 *
	 * Gets the child documents under the folder from the repository
	 * 
	 * @return the list of documents.
	 * 
	 * @throws WIException
	 * 
	 */
	public List<DocumentInfo> getChildDocuments() throws WIException {
		
		boolean refresh = false;
		
		// FOLDERTOUPDATE marks one folder for a single refresh. Only the folder with the matching
		// ID removes the key, so other folders leave it in place. A non-numeric value throws
		// NumberFormatException.
		if( loginInfo.get( LoginKey.FOLDERTOUPDATE ) != null ) {
			
			int id = Integer.parseInt( loginInfo.getString( LoginKey.FOLDERTOUPDATE ) );
			if( id == _id ) {
				
				refresh = true;
				loginInfo.remove(LoginKey.FOLDERTOUPDATE);
			}
		}
		
		return getChildDocuments(refresh);
	}
	
	
	/**
	 *
	 * Gets the child documents under the folder from the repository
	 * 
	 * @param refresh
	 * 
	 * @return the list of documents.
	 * 
	 * @throws WIException
	 * 
	 */
	public List<DocumentInfo> getChildDocuments(boolean refresh) throws WIException {
		
		// The cached list is returned as is. A reload clears it and then refills it, and the init
		// flag and date are set only after a successful fill.
		synchronized( _childDocuments ) {

			if( _isChildDocumentsInit && !refresh ) {

				return _childDocuments;
			}

			WILogger.info(this, "reloading the child documents of the folder id =", String.valueOf(_id));
			_childDocuments.clear();
			_repoFacade.getWIDocumentList( loginInfo, this, _childDocuments );
			_isChildDocumentsInit = true;
			_lastChildDocumentsRefreshDate = System.currentTimeMillis();
			return _childDocuments;
		}
	}
	
	public long getLastChildDocumentsRefreshDate() {
		
		synchronized( _childDocuments ) {
			return _lastChildDocumentsRefreshDate;
		}
	}
}
