/*
 * Marker type for CMS repository items; CmsItemInfoImpl carries the item's CUID.
 */
package com.sap.sl.repository.item.info;

public interface CmsItemInfo
{
}
