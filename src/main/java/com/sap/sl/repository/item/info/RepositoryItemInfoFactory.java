package com.sap.sl.repository.item.info;

public class RepositoryItemInfoFactory
{
    public static final RepositoryItemInfoFactory INSTANCE = new RepositoryItemInfoFactory();
    public CmsItemInfo createCmsItemInfo(String name, Object object) { return null; }
}
