package com.sap.webi.client.toolkit.repository;

/**
 * What a client asks of a repository folder or category: the action (0 creates, 1 changes the item
 * of that id), the item's type (folder types 4 to 7, category types 2 and 3), its parent and its
 * new name.
 */
public class ItemSpecInfo
{
    private final int action;
    private final int type;
    private final String itemId;
    private final String parentId;
    private final String newName;

    public ItemSpecInfo(int action, int type, String itemId, String parentId, String newName)
    {
        this.action = action;
        this.type = type;
        this.itemId = itemId;
        this.parentId = parentId;
        this.newName = newName;
    }

    public int getAction() { return action; }
    public String getItemId() { return itemId; }
    public String getNewName() { return newName; }
    public String getParentId() { return parentId; }
    public int getType() { return type; }
}
