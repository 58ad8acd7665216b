package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

/**
 * The FolderManager class is the main entry point to access all the Repository
 * folder-related functions.
 * This class offers a high-level API and interacts with an instance of the Repository
 * IRepositoryAccess implementation to access the repository to retrieve the folders.
 *
 */
public class FolderManager
{

	private IRepositoryAccess _repoFacade = null; // used to access the public and personal folders
	private FolderInfo _rootPublicFolder = null;
	private FolderInfo _rootPersonalFolder = null;
	private FolderInfo _rootUniverseFolder = null;
	private FolderInfo _rootInboxFolder = null;
	/**
	 * Each root has its own lock, so loading one root never waits on another. Each refresh date is
	 * read and written only under its root's lock.
	 */
	private Object _rootPublicFolderLock = new Object();
	private Object _rootPersonalFolderLock = new Object();
	private Object _rootUniverseFolderLock = new Object();
	private Object _rootInboxFolderLock = new Object();
    private long _lastRootPublicFolderRefreshDate = 0;
    private long _lastRootPersonalFolderRefreshDate = 0;
    private long _lastRootUniverseFolderRefreshDate = 0;
    private long _lastRootInboxFolderRefreshDate = 0;

	LoginInfo loginInfo;
	
	public FolderManager(LoginInfo loginInfo, IRepositoryAccess repoFacade)
	{
		_repoFacade = repoFacade;
		this.loginInfo = loginInfo;
	}
	

    /**
     * Frees all the objects managed by the FolderManager.
     */
    public void free()
	{
        WILogger.debug(this, "Freeing FolderManager");
		// Each root is freed under its own lock, and then that lock is cleared. This must be the
		// last call on this manager, because every root accessor synchronizes on these locks. The
		// repository access is only dropped, not freed.
		synchronized(_rootPublicFolderLock)
		{
			if(_rootPublicFolder != null)
			{
				_rootPublicFolder.free();
				_rootPublicFolder = null;
			}
			_rootPublicFolderLock = null;
		}
		
		synchronized(_rootPersonalFolderLock)
		{
			if(_rootPersonalFolder != null)
			{
				_rootPersonalFolder.free();
				_rootPersonalFolder = null;
			}
			_rootPersonalFolderLock = null;
		}
		
		synchronized(_rootUniverseFolderLock)
		{
			if(_rootUniverseFolder != null)
			{
				_rootUniverseFolder.free();
				_rootUniverseFolder = null;
			}
			_rootUniverseFolderLock = null;
		}
		
		synchronized(_rootInboxFolderLock)
		{
			if(_rootInboxFolder != null)
			{
				_rootInboxFolder.free();
				_rootInboxFolder = null;
			}
			_rootInboxFolderLock = null;
		}
		
        _repoFacade = null;
		loginInfo = null;
        WILogger.debug(this, "Free FolderManager done");
	}

	/**
	 * Constructs a root public folder information object.
	 * @return FolderInfo - the root public folder information object.
     * @throws WIException
	 */
	public FolderInfo getRootPublicFolder() throws WIException 
	{
		return getRootPublicFolder(false);
	}

	/**
	 * Constructs a root public folder information object, optionally refreshing the folder.
	 * @param refresh - Optional flag, to reload the root public folder from the repository.
	 * @return FolderInfo - the root public folder information object.
     * @throws WIException
	 */
	public FolderInfo getRootPublicFolder(boolean refresh) throws WIException 
	{
		FolderInfo info;
		synchronized(_rootPublicFolderLock)
		{
			// Dropping the cached root forces the reload below. The previous root object is not
			// freed here.
			if(refresh)
			{
				_rootPublicFolder = null;
			}
			
			if(_rootPublicFolder == null)
			{
				WILogger.info(this, "reloading the root public folder");
				// If this throws, the cached root stays null and the date is unchanged, so the
				// next call reloads again.
				_rootPublicFolder = _repoFacade.getRootPublicFolder(loginInfo); 
                // The date changes only on a reload; returning the cached root leaves it as it
                // was.
                _lastRootPublicFolderRefreshDate = System.currentTimeMillis();
			}
			// Kept in a local so the value returned is the one read under the lock.
			info = _rootPublicFolder;
		}
		return info;
	}

    /**
     * Returns the date the root public folder was last refreshed.
     * @return long - the time in milliseconds from the epoch (01 Jan 1970 00:00 GMT), the root public folder was last refreshed.
     */
    public long getLastRootPublicFolderRefreshDate()
    {
		synchronized(_rootPublicFolderLock)
		{
        	return _lastRootPublicFolderRefreshDate;
		}
    }

    /**
     * Constructs a root personal folder information object.
     * @return FolderInfo - the root personal folder information object.
     * @throws WIException
     */
    public FolderInfo getRootPersonalFolder() throws WIException 
	{
		return getRootPersonalFolder(false);
	}

    /**
     * Constructs a root personal folder information object, optionally refreshing the folder.
     * @param refresh - Optional flag, to reload the root personal folder from the repository.
     * @return FolderInfo - the root personal folder information object.
     * @throws WIException
     */
    public FolderInfo getRootPersonalFolder(boolean refresh) throws WIException 
	{
		FolderInfo info;
		synchronized(_rootPersonalFolderLock)
		{
			// Same refresh and caching rules as the public root.
			if(refresh)
			{
				_rootPersonalFolder = null;
			}
			
			if(_rootPersonalFolder == null)
			{
				WILogger.info(this, "reloading the root personal folder");
				_rootPersonalFolder = _repoFacade.getRootPersonalFolder(loginInfo); 
                _lastRootPersonalFolderRefreshDate = System.currentTimeMillis();
			}
			info = _rootPersonalFolder;
		}
		return info;
	}

    /**
     * Returns the date the root personal folder was last refreshed.
     * @return long - the time in milliseconds from the epoch (01 Jan 1970 00:00 GMT), the root personal folder was last refreshed.
     */
    public long getLastRootPersonalFolderRefreshDate()
    {
		synchronized(_rootPersonalFolderLock)
		{
        	return _lastRootPersonalFolderRefreshDate;
		}
    }

    /**
     * Constructs a personal or public folder information object referenced by the specified id.
     * The personal folders are looked up first.
     * @param folderId - folder id (eg. -2)
     * @return FolderInfo - personal or public folder information object.
     */
    public synchronized FolderInfo getFolder(int folderId)
	{
		FolderInfo folder = getPersonalFolder(folderId);
		if(folder == null)
		{
			folder = getPublicFolder(folderId);
		}
		return folder;
	}

    /**
     * Constructs a public folder information object referenced by the specified id.
     * @param folderId - folder id (eg. -2)
     * @return FolderInfo - the public folder information object.
     */
    public synchronized FolderInfo getPublicFolder(int folderId)
	{
		// Not cached: each call goes to the repository.
		return _repoFacade.getPublicFolder(loginInfo, folderId);
	}

    /**
     * Constructs a personal folder information object referenced by the specified id.
     * @param folderId - folder id (eg. -2)
     * @return FolderInfo - the personal folder information object.
     */
    public synchronized FolderInfo getPersonalFolder(int folderId)
	{
		return _repoFacade.getPersonalFolder(loginInfo, folderId);
	}

    /**
     * Constructs an inbox folder information object referenced by the specified id.
     * @param folderId - folder id (eg. -2)
     * @return FolderInfo - the inbox folder information object.
     */
    public synchronized FolderInfo getInboxFolder(int folderId)
	{
		return _repoFacade.getInboxFolder(loginInfo, folderId);
	}

    /**
     * Constructs a root universe folder information object.
     * @return FolderInfo - the root universe folder information object.
     * @throws WIException
     */
    public FolderInfo getRootUniverseFolder() throws WIException 
	{
		return getRootUniverseFolder(false);
	}
	
    /**
     * Constructs a root universe folder information object, optionally refreshing the folder.
     * @param refresh - Optional flag, to reload the root universe folder from the repository.
     * @return FolderInfo - the root universe folder information object.
     * @throws WIException
     */
    public FolderInfo getRootUniverseFolder(boolean refresh) throws WIException 
	{
		FolderInfo info;
		synchronized(_rootUniverseFolderLock)
		{
			// Same refresh and caching rules as the public root.
			if(refresh)
			{
				_rootUniverseFolder = null;
			}
			
			if(_rootUniverseFolder == null)
			{
				WILogger.info(this, "reloading the root universe folder");
				_rootUniverseFolder = _repoFacade.getRootUniverseFolder(loginInfo); 
                _lastRootUniverseFolderRefreshDate = System.currentTimeMillis();
			}
			info = _rootUniverseFolder;
		}
		return info;
	}

    /**
     * Returns the date the root universe folder was last refreshed.
     * @return long - the time in milliseconds from the epoch (01 Jan 1970 00:00 GMT), the root universe folder was last refreshed.
     */
    public long getLastRootUniverseFolderRefreshDate()
    {
		synchronized(_rootUniverseFolderLock)
		{
        	return _lastRootUniverseFolderRefreshDate;
		}
    }

    /**
     * Constructs a root inbox folder information object.
     * @return FolderInfo - the root inbox folder information object.
     * @throws WIException
     */
    public FolderInfo getRootInboxFolder() throws WIException 
	{
		return getRootInboxFolder(false);
	}
	
    /**
     * Constructs a root inbox folder information object, optionally refreshing the folder.
     * @param refresh - Optional flag, to reload the root inbox folder from the repository.
     * @return FolderInfo - the root inbox folder information object.
     * @throws WIException
     */
    public FolderInfo getRootInboxFolder(boolean refresh) throws WIException 
	{
		FolderInfo info;
		synchronized(_rootInboxFolderLock)
		{
			// Same refresh and caching rules as the public root.
			if(refresh)
			{
				_rootInboxFolder = null;
			}
			
			if(_rootInboxFolder == null)
			{
				WILogger.info(this, "reloading the inbox folder");
				_rootInboxFolder = _repoFacade.getRootInboxFolder(loginInfo); 
                _lastRootInboxFolderRefreshDate = System.currentTimeMillis();
			}
			info = _rootInboxFolder;
		}
		return info;
	}

    /**
     * Returns the date the root inbox folder was last refreshed.
     * @return long - the time in milliseconds from the epoch (01 Jan 1970 00:00 GMT), the root inbox folder was last refreshed.
     */
    public long getLastRootInboxFolderRefreshDate()
    {
		synchronized(_rootInboxFolderLock)
		{
        	return _lastRootInboxFolderRefreshDate;
		}
    }

    /**
     * Manages a folder as described by the specification.
     * @param spec - the folder specification.
     * @return int - the result returned by the repository.
     * @throws WIException
     */
    public int manageFolder(ItemSpecInfo spec) throws WIException
	{
        // Cached roots and child-folder lists are not touched here. Callers see the change only
        // after a lookup with refresh set to true.
        WILogger.info(this, "manage folder");
		return _repoFacade.manageFolder(loginInfo, spec);
	}
	
}
