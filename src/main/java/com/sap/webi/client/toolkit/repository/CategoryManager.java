/*
 * Caches the root public and root personal categories, each loaded from the repository access
 * object on first use or on refresh and then kept with its load time. Each root has its own lock
 * object, so loading one does not wait on the other. Categories looked up by ID are fetched from
 * the repository on every call and not cached. free frees both root trees and nulls the locks, so
 * it must be the last call on the instance.
 */
package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

/**
 * 
 * The CategoryManager class allow to manage category top node of the repository.
 *
 */
public class CategoryManager {

	// the access to the repository
	private IRepositoryAccess _repoFacade = null;
	
	private CategoryInfo _rootPublicCateg = null;
	private CategoryInfo _rootPersonalCateg = null;
	
	/**
	 * Separate lock objects rather than the cached fields, because those fields are null until the
	 * first load and after a refresh.
	 */
	private Object _rootPublicCategLock = new Object();
	private Object _rootPersonalCategLock = new Object();
	
	private long _lastRootPublicCategRefreshDate = 0;
	private long _lastRootPersonalCategRefreshDate = 0;
	
	private LoginInfo loginInfo;
	
	public CategoryManager( LoginInfo loginInfo, IRepositoryAccess repoFacade ) {
		
		_repoFacade = repoFacade;
		this.loginInfo = loginInfo;
	}
	
	
	public void free() 
	{
		WILogger.debug(this, "Freeing CategoryManager"); 
		
		synchronized(_rootPublicCategLock) {
			
			if(_rootPublicCateg != null) {
				_rootPublicCateg.free();
				_rootPublicCateg = null;
			}
						
			// With the lock nulled, any later call that synchronizes on it throws
			// NullPointerException.
			_rootPublicCategLock = null;
		}
		
		synchronized(_rootPersonalCategLock) {
			
			if(_rootPersonalCateg != null) {
				_rootPersonalCateg.free();
				_rootPersonalCateg = null;
			}
						
			_rootPersonalCategLock = null;
		}
		
		_repoFacade = null;
		loginInfo = null;
		
		WILogger.debug(this, "Free CategoryManager done");
	}
	
	
	public CategoryInfo getRootPublicCategory() throws WIException {
		
		return getRootPublicCategory(false);
	}	
	
	
	public CategoryInfo getRootPublicCategory(boolean refresh) throws WIException {
		
		synchronized(_rootPublicCategLock) {
			
			// Refresh clears the cached root so that the null check below reloads it from the
			// repository.
			if(refresh) {
				_rootPublicCateg = null;
			}
			if(_rootPublicCateg == null) {
				
				WILogger.info(this, "reloading the root public category"); 
				_rootPublicCateg = _repoFacade.getRootPublicCategory(loginInfo);
				_lastRootPublicCategRefreshDate = System.currentTimeMillis();
			}
			
			return _rootPublicCateg;
		}
	}
	
	
	public long getLastRootPublicCategRefreshDate() {
		
		synchronized(_rootPublicCategLock) {
			return _lastRootPublicCategRefreshDate;
		}
	}
	
	
	public CategoryInfo getRootPersonalCategory() throws WIException {
		
		return getRootPersonalCategory(false);
	}
	
	public CategoryInfo getRootPersonalCategory(boolean refresh) throws WIException {
		
		synchronized(_rootPersonalCategLock) {
			
			if(refresh) {
				_rootPersonalCateg = null;
			}
			if(_rootPersonalCateg == null) {
				
				WILogger.info(this, "reloading the root personal category"); 
				_rootPersonalCateg = _repoFacade.getRootPersonalCategory(loginInfo);
				_lastRootPersonalCategRefreshDate = System.currentTimeMillis();
			}
			
			return _rootPersonalCateg;
		}
	}
	
	
	public long getLastRootPersonalCategRefreshDate() {
				
		synchronized(_rootPersonalCategLock) {
			return _lastRootPersonalCategRefreshDate;
		}
	}
	
	
	/**
	 * The personal lookup is tried first, so it wins when both exist for the same ID; the public
	 * result, possibly null, is returned otherwise. These methods lock on the manager itself, not
	 * on the root locks.
	 */
	public synchronized CategoryInfo getCategory( int categoryId ) {
		
		CategoryInfo category = getPersonalCategory(categoryId);
		if (category == null)
		{
			category = getPublicCategory(categoryId);
		}
		return category;
	}
	
	
	/**
	 * 
	 * Returns the public category
	 * 
	 * @param categoryId: the ID of the public category
	 * @return the public category
	 */
	public synchronized CategoryInfo getPublicCategory( int categoryId ) {
		
		 return _repoFacade.getPublicCategory(loginInfo, categoryId);
	}
	
	
	/**
	 * 
	 * Returns the personal category
	 * 
	 * @param categoryId: the ID of the personal category
	 * @return the personal category
	 */
	public synchronized CategoryInfo getPersonalCategory( int categoryId ) {
		 return _repoFacade.getPersonalCategory(loginInfo, categoryId);
	}
	
	/**
	 * 
	 * Manages the specified category
	 * 
	 * @param spec: the category specification to manage
	 * @return the ID of the category
	 * 
	 * @throws WIException
	 * 
	 */
	public int manageCategory( ItemSpecInfo spec ) throws WIException {
		
		WILogger.info(this, "manage category"); 
		return _repoFacade.manageCategory(loginInfo, spec);
	}	
}
