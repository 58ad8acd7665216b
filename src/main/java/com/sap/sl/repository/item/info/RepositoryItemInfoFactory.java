/*
 * Builds CMS item infos through the shared INSTANCE. The given name becomes the item's CUID.
 */
package com.sap.sl.repository.item.info;

import com.sap.sl.repository.item.info.impl.CmsItemInfoImpl;

public class RepositoryItemInfoFactory
{
    public static final RepositoryItemInfoFactory INSTANCE = new RepositoryItemInfoFactory();
    /**
     * For example, createCmsItemInfo("x", o) gives an item whose getCuid() is "x".
     */
    public CmsItemInfo createCmsItemInfo(String name, Object object) { return new CmsItemInfoImpl(name); }
}
