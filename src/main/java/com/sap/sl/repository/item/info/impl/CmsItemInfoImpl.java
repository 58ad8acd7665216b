package com.sap.sl.repository.item.info.impl;

import com.sap.sl.repository.item.info.CmsItemInfo;

import java.io.Serializable;

/**
 * An item of the CMS repository, by its CUID.
 */
public class CmsItemInfoImpl implements CmsItemInfo, Serializable
{
    private static final long serialVersionUID = 1L;

    private final String cuid;

    public CmsItemInfoImpl(String cuid)
    {
        this.cuid = cuid;
    }

    public String getCuid()
    {
        return cuid;
    }
}
