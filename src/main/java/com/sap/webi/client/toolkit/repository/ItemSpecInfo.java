package com.sap.webi.client.toolkit.repository;

public class ItemSpecInfo
{
    public int getAction() { return 0; }
    public String getItemId() { return null; }
    public String getNewName() { return null; }
    public String getParentId() { return null; }
    public int getType() { return 0; }
}
