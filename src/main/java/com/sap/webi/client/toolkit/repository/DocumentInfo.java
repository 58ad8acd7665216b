package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a Webi Document.
 *
 */
public class DocumentInfo extends ItemInfo
{

	/**
	 * Used by the instance and category lookups below; free() sets it to null.
	 */
	private IRepositoryAccess _repoFacade = null; // used to access the document instances
	private LoginInfo loginInfo = null; // used to access the repository
	private List<DocumentInfo> _docInstances = new ArrayList<DocumentInfo>();
    private boolean _isDocInstancesInit = false;
    private long _lastDocInstancesRefreshDate = 0;
    private int _docSize = 0;
    private String _owner = "";
    private String _kind = "";
    private String _fileExt = "";
    private boolean _isSchedulable = false;
    private int _instanceCount = 0;
    private int _lastUpdateDate = 0;
    private String _localizedDescription = "";
    private boolean _isLocalized = false;
    private List<String> _personalCategories = null; // names of the personal categories that contain the doc
    private List<String> _corporateCategories = null; // names of the corporate categories that contain the doc

	/**
	 * Basic constructor. No localized name is passed, so localizedName() keeps the inherited empty
	 * string. The localized description starts as a copy of the description, and the document is
	 * marked as having no instances.
	 */
	public DocumentInfo(ItemInfo parent, IRepositoryAccess repoFacade, LoginInfo loginInfo,
                        int id, String cuid, String name, String description,
                        String owner, int size, int type, int lastUpdate)
    {
        _parent = parent;
        _id = id;
        _cuid = cuid;
        _name = name;
        _description = description;
        _localizedDescription = description;
        _hasChildItems = false;
        this.type = type;
        this.loginInfo = loginInfo;
        _repoFacade = repoFacade;
        _owner = owner;
        _docSize = size;
        _lastUpdateDate = lastUpdate;
    }
    
	/**
	 * Same as the basic constructor but with localized texts. hasInstance() is still false and
	 * instanceCount() stays 0.
	 */
	public DocumentInfo(ItemInfo parent, IRepositoryAccess repoFacade, LoginInfo loginInfo,
                        int id, String cuid, String name, String localizedName, String description,
                        String localizedDescription, String owner, int size, int type, int lastUpdate,
                        boolean isLocalized)
    {
        _parent = parent;
        _id = id;
        _cuid = cuid;
        _name = name;
        _localizedName = localizedName;
        _description = description;
        _localizedDescription = localizedDescription;
        _hasChildItems = false;
        this.type = type;
        this.loginInfo = loginInfo;
        _repoFacade = repoFacade;
        _owner = owner;
        _docSize = size;
        _lastUpdateDate = lastUpdate;
        _isLocalized = isLocalized;
    }

    /**
     * Full constructor. hasInstance is stored in the inherited child-items flag, so hasInstance()
     * and hasChildItems() always return the same value.
     */
    public DocumentInfo(ItemInfo parent, IRepositoryAccess repoFacade, LoginInfo loginInfo,
                        int id, String cuid, String name, String localizedName, String description,
                        String localizedDescription, String owner, int size, int type, int lastUpdate,
                        boolean hasInstance, int instanceCount, boolean isLocalized)
    {
        _parent = parent;
        _id = id;
        _cuid = cuid;
        _name = name;
        _localizedName = localizedName;
        _description = description;
        _localizedDescription = localizedDescription;
        _hasChildItems = hasInstance;
        this.type = type;
        this.loginInfo = loginInfo;
        _repoFacade = repoFacade;
        _owner = owner;
        _docSize = size;
        _instanceCount = instanceCount;
        _lastUpdateDate = lastUpdate;
        _isLocalized = isLocalized;
    }

	/**
	 * Frees every cached instance before dropping the list, the owner and the repository access.
	 * This must be the last call on this object, because the instance lock and the category
	 * lookups use the fields cleared here. name() still works in the closing log because the name
	 * is not cleared.
	 */
	public void free() 
	{
		Iterator<DocumentInfo> iter;
		WILogger.debug(this, "Freeing DocumentInfo:", name());
		iter = _docInstances.iterator();
		while(iter.hasNext())
		{
			DocumentInfo info = iter.next();
            if(info != null)
			{
				info.free();
				info = null;
			}
		}
		_docInstances.clear();
		_docInstances = null;
        _owner = null;
        _repoFacade = null;
        loginInfo = null;
		WILogger.debug(this, "Free DocumentInfo:", name(), "done");
	}

    public boolean hasInstance()
    {
        return _hasChildItems;
    }

    public int docSize()
    {
        return _docSize;
    }

    public int instanceCount()
    {
        return _instanceCount;
    }

    public int lastUpdateDate()
    {
        return _lastUpdateDate;
    }

    public String owner()
    {
        return _owner;
    }

    public String kind()
    {
        return _kind;
    }

    public String fileExt()
    {
        return _fileExt;
    }

    public boolean isSchedulable()
    {
        return _isSchedulable;
    }

    /** 
	 * Returns all the document instances of this document.
	 * @return List - a list of DocumentInfo objects representing the document instances.
     * @throws WIException
	 */
	public List<DocumentInfo> getDocumentInstances() throws WIException
	{
		return getDocumentInstances(false);
	}

	/** 
	 * Returns all the document instances of this document, optionnaly refreshing the document instannces. 
	 * @param refresh - Optional flag specifying if the document instances are to be refreshed or not.
	 *                  If this flag is set to false, then a list of previously retrieved document instances
     *                  will be returned if any, otherwise it will retrieve for the first time the document 
     *                  instances. 
	 * @return List - a list of DocumentInfo objects representing the document instances.
     * @throws WIException
	 */
	public List<DocumentInfo> getDocumentInstances(boolean refresh)throws WIException
	{
		// The cached list is its own lock, so a reload never interleaves with a reader of the
		// refresh date. The caller gets the cached list itself, not a copy, and a later refresh
		// clears and refills it in place.
		synchronized(_docInstances)
		{
	        if (_isDocInstancesInit && (!refresh))
	        {
	        	return _docInstances;
	        }	       
	        else
	        {
                WILogger.info(this, "reloading the document instances for document id =", String.valueOf(_id));
	        	// clear the document instances list
	    		_docInstances.clear();
	    		// reload the document instances
	    		_repoFacade.getDocumentInstanceList(loginInfo, this, _docInstances);
	            // The list is marked loaded only after the repository call returns. If that call
	            // throws on the first load, the flag stays false and the next call tries again.
	            _isDocInstancesInit = true;
                _lastDocInstancesRefreshDate = System.currentTimeMillis();
                return _docInstances;
	        }
		}
	}

    /**
     * Returns the date the document instances were last refreshed.
     * @return long - the time in milliseconds from the epoch (01 Jan 1970 00:00 GMT), the instances were last refreshed.
     */
    public long getLastDocInstancesRefreshDate()
    {
		synchronized(_docInstances)
		{
	    	return _lastDocInstancesRefreshDate;
		}
    }

    /**
     * Returns the personal categories that contain the document.
     * @return List of personal category names
     */
    public List<String> getPersonalCategories()
    {
        // Loaded on the first call and kept for the life of this object, with no refresh. A null
        // result is not kept, so the next call asks the repository again. This lookup is not
        // synchronized.
        if(null == _personalCategories)
            _personalCategories = _repoFacade.getPersonalCategoriesList(loginInfo, _id);

        return _personalCategories;
    }

    /**
     * Returns the corporate categories that contain the document.
     * @return List of corporate category names
     */
    public List<String> getCorporateCategories()
    {
        // Same caching rule as the personal categories.
        if(null == _corporateCategories)
            _corporateCategories = _repoFacade.getCorporateCategoriesList(loginInfo, _id);

        return _corporateCategories;
    }

    public String localizedDescription()
    {
        return _localizedDescription;
    }

    public boolean isLocalized()
    {
        return _isLocalized;
    }
}
