/*
 * A business layer item that also carries its DataType.
 */
package com.sap.sl.datasource;

public interface BusinessObject extends BusinessLayerItem
{
    DataType getDataType();
}
