/*
 * A category node in the repository tree that loads its child categories and child documents
 * through the repository access object on first request or on refresh, then caches them. Each
 * child list is also its own lock and has its own load time, so the two loads do not block each
 * other. free frees the whole subtree recursively and nulls the lists, so the instance must not be
 * used afterwards.
 */
package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryInfo extends ItemInfo 
{
	public static final int PERSONAL_CATEGORY = 0;
	public static final int PUBLIC_CATEGORY = 1;
	
	
	// the access to the repository
	private IRepositoryAccess _repoFacade = null;	
	
	
	private List<CategoryInfo> _childCategs = null;
	private List<DocumentInfo> _childDocuments = null;
	
	/**
	 * These flags tell a list that was never loaded apart from one that was loaded and is empty.
	 */
	private boolean _isChildCategsInit = false;
	private boolean _isChildDocumentsInit = false;
	
	
	/**
	 * Times of the last load in milliseconds since the epoch, 0 until the first load.
	 */
	private long _lastChildCategRefreshDate = 0;
	private long _lastChildDocumentRefreshDate = 0;
	
	private LoginInfo loginInfo = null;
	
	
	
	/**
	 * The child lists are created here because both getters synchronize on them; the other fields
	 * come from ItemInfo.
	 */
	public CategoryInfo( CategoryInfo parent, IRepositoryAccess repoFacade, LoginInfo loginInfo, int categId, String cuid, String name, String localizedName, 
			             String description, boolean hasChildItems, int type ) {
		
		_childCategs = new ArrayList<CategoryInfo>();
		_childDocuments = new ArrayList<DocumentInfo>();
		
		_parent = parent;
		
		_repoFacade = repoFacade;
		this.loginInfo = loginInfo;
		
		_id = categId;
		_cuid = cuid;
		_name = name;
		_localizedName = localizedName;
		_description = description;
		
		this.type = type;
		
		_hasChildItems = hasChildItems;
	}
	
	/**
	 * Frees every child category, which frees its own subtree, then every child document, before
	 * dropping the lists and references.
	 */
	public void free() {
		
		WILogger.debug(this, "Freeing CategoryInfo:", name());
		
		Iterator<CategoryInfo> it = _childCategs.iterator();
		CategoryInfo info;
		while( it.hasNext() ) {
			
			info = it.next();
			if(info != null) {
				info.free();
				info = null;
			}
		}
		_childCategs.clear();
		_childCategs = null;
		
		Iterator<DocumentInfo> iter = _childDocuments.iterator();
		DocumentInfo info2;
		
		while( iter.hasNext() ) {
			
			info2 = iter.next();
			if(info2 != null) {
				info2.free();
				info2 = null;
			}
		}
		_childDocuments.clear();
		_childDocuments = null;
		
		_repoFacade = null;
		loginInfo = null;
		
		WILogger.debug(this, "Free CategoryInfo:", name(), "done");
	}
	
	
	public List<CategoryInfo> getChildCategories() throws WIException {
		
		return getChildCategories(false);
	}
	
	
	public List<CategoryInfo> getChildCategories(boolean refresh) throws WIException {
		
		// The list that comes back is the same instance a later refresh clears and refills, so a
		// caller holding it sees that change.
		synchronized( _childCategs ) {
			
			if( _isChildCategsInit && !refresh ) {
				
				return _childCategs;
			}
			else {
				WILogger.info(this, "reloading the child categories for category id = ", String.valueOf(_id));
				_childCategs.clear();
				// The repository fills the list in place, with this category passed as the parent.
				_repoFacade.getChildCategoryList( loginInfo, this, _childCategs );
				_isChildCategsInit =  true;
				_lastChildCategRefreshDate = System.currentTimeMillis();
			}
		}
		return _childCategs;
	}
	
	
	public long getLastChildCategRefreshDate() {
		
		synchronized( _childCategs ) {
			return _lastChildCategRefreshDate;
		}
	}
	
	
	public List<DocumentInfo> getChildDocuments() throws WIException {
		
		return getChildDocuments(false);
	}


	public List<DocumentInfo> getChildDocuments(boolean refresh) throws WIException {

		synchronized( _childDocuments ) {

			if(_isChildDocumentsInit && !refresh) {

				return _childDocuments;
			}

			else {
				WILogger.info(this, "reloading the child documents for category id =", String.valueOf(_id));
				_childDocuments.clear();
				_repoFacade.getWIDocumentListInCategory( loginInfo, this, _childDocuments );
				_isChildDocumentsInit = true;
				_lastChildDocumentRefreshDate = System.currentTimeMillis();
			}
		}		
		return _childDocuments;
	}
	
	public long getLastChildDocumentRefreshDate() {
		
		synchronized( _childDocuments ) {
			return _lastChildDocumentRefreshDate;
		}
	}
	
	
	/**
	 * Always returns true.
	 */
	public boolean isValid() {
		
		return true;
	}
}
