/*
 * Looks up the OLAP connection item that a CMS item info points to.
 */
package com.sap.sl.repository.service;

import com.sap.sl.repository.item.OlapConnectionItem;
import com.sap.sl.repository.item.info.CmsItemInfo;

public interface RepositoryService
{
    OlapConnectionItem getOlapConnectionItem(CmsItemInfo cmsItemInfo);
}
