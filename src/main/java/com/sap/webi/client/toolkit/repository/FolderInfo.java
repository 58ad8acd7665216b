package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Repository Folder object representation.
 *
 */
public class FolderInfo extends ItemInfo
{

    public static final int PUBLIC_FOLDER = 0;
    public static final int PERSONAL_FOLDER = 1;
    public static final int INBOX_FOLDER = 2;
    public static final int UNIVERSE_FOLDER = 3;
    public static final int CONNECTION_FOLDER = 4;

	private List<FolderInfo> _childFolders = new ArrayList<FolderInfo>();
    private boolean _isChildFoldersInit = false;
    protected IRepositoryAccess _repoFacade = null; // used to access the child folders
	protected LoginInfo loginInfo = null; // used to access the repository
	private long _lastChildFoldersRefreshDate = 0;

	/**
	 * Root-level constructor: it passes no parent, so parent() returns null.
	 */
	public FolderInfo(IRepositoryAccess repoFacade, LoginInfo loginInfo, 
                      int id, String cuid, String name, String localizedName,
                      String description, boolean hasChildItems, int folderType)
	{
        this(null, repoFacade, loginInfo, id, cuid, name, localizedName, description, hasChildItems, folderType);
	}

    /**
     * Constructor that creates a FolderInfo object with a parent.
     *
     * @param parent
     * @param repoFacade
     * @param loginInfo
     * @param id
     * @param cuid
     * @param name
     * @param localizedName
     * @param description
     * @param hasChildItems
     * @param type
     */
	public FolderInfo(FolderInfo parent, IRepositoryAccess repoFacade, LoginInfo loginInfo, 
                      int id, String cuid, String name, String localizedName,
                      String description, boolean hasChildItems, int type)
	{
        _id = id;
        _cuid = cuid;
        _name = name;
        _localizedName = localizedName;
        _description = description;
		_parent = parent;
		_repoFacade = repoFacade;
		this.loginInfo = loginInfo;
        this.type = type;
        _hasChildItems = hasChildItems;
	}

	/**
	 * Frees the child folders depth-first, then drops the list and the repository access. This
	 * must be the last call on this object, because the child-folder lock is the list cleared
	 * here.
	 */
	public void free()
	{
        WILogger.debug(this, "Freeing FolderInfo:", name());
		Iterator<FolderInfo> it = _childFolders.iterator();
		while(it.hasNext())
		{
			FolderInfo info = it.next();
			if(info != null)
			{
				info.free();
				info = null;
			}
		}
		_childFolders.clear();
		_childFolders = null;
		_repoFacade = null;
		loginInfo = null;
		WILogger.debug(this, "Free FolderInfo", name(), "done");
	}

    /**
     * Returns all the Child folders of this folder.
     * @return List - a list of FolderInfo objects representing the child folders.
     * @throws WIException
     */
    public List<FolderInfo> getChildFolders() throws WIException
    {
        return getChildFolders(false);  
    }

    /**
     * Returns all the Child folders of this folder, optionally refreshing the child folders.
     * @param refresh - Optional flag specifying if the child folders are to be refreshed or not.
     *                  If this flag is set to false, then a list of previously retrieved child folders
     *                  will be returned if any, otherwise it will retrieve for the first time the child folders.
     * @return List - a list of FolderInfo objects representing the child folders.
     * @throws WIException
     */
    public List<FolderInfo> getChildFolders(boolean refresh) throws WIException
    {
        // The child list is its own lock, so a reload never interleaves with a reader of the
        // refresh date. The caller gets the cached list itself, not a copy, and a refresh clears
        // and refills it in place.
        synchronized (_childFolders)
        {
	        if (_isChildFoldersInit && !refresh)
	        {
     			return _childFolders;
	        }
	        else
	        {
                WILogger.info(this, "reloading the child items for folder id =", String.valueOf(_id));
	        	// clear the child folders list
	    		_isChildFoldersInit = false;
	    		_childFolders.clear();
	    		// reload the child folders
	    		_repoFacade.getChildFolderList(loginInfo, this, _childFolders);
	            // Marked loaded only after the repository call returns. If the first load throws,
	            // the next call tries again.
	            _isChildFoldersInit = true;
                _lastChildFoldersRefreshDate = System.currentTimeMillis();
                return _childFolders;
	        }
        }
    }

    /**
     * Returns the date the child folders were last refreshed.
     * @return long - the time in milliseconds from the epoch (01 Jan 1970 00:00 GMT), the child folders were last refreshed.
     */
    public long getLastChildFoldersRefreshDate()
    {
        // Read under the same lock as the reload, so the date always matches the list contents.
        synchronized (_childFolders){

            return _lastChildFoldersRefreshDate;
        }
    }

    /**
     * Validates the folder.
     * @return true.
     */
	public boolean isValid(){
		// No check is made; this always returns true.
		return true;
	}
}
