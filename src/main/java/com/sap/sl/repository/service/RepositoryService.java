package com.sap.sl.repository.service;

import com.sap.sl.repository.item.info.CmsItemInfo;

public interface RepositoryService
{
    Object getOlapConnectionItem(CmsItemInfo cmsItemInfo);
}
