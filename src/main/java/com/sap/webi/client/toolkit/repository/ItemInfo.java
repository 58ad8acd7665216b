package com.sap.webi.client.toolkit.repository;

/**
 * Defines and encapsulates all the common properties of a Repository Item such as Folder, Document.
 *
 */
public abstract class ItemInfo
{

	/**
	 * These defaults hold until a subclass constructor assigns them; type stays -1 if it is never
	 * set. The parent is null for root folders.
	 */
	protected int _id = 0;
	protected String _cuid = "";
	protected String _name = "";
	protected String _localizedName = "";
	protected String _description = "";
	protected ItemInfo _parent = null; // optional parent folder
	protected boolean _hasChildItems = false;
	protected int type = -1;

	public int id()
    {
		return _id;
	}

	public String cuid()
	{
		return _cuid;
	}

	public String name()
    {
		return _name;
	}

	public String localizedName()
    {
		return _localizedName;
	}

	public String description()
    {
		return _description;
	}

	public ItemInfo parent()
    {
		return _parent;
	}

	/**
	 * For documents this flag is the hasInstance value given to the full constructor, and false
	 * otherwise.
	 */
	public boolean hasChildItems()
    {
		return _hasChildItems;
	}

	public int getType()
	{
		return type;
	}
}
