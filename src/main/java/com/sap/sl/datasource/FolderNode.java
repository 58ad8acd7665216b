/*
 * A folder node that carries an identifier and a name.
 */
package com.sap.sl.datasource;

public interface FolderNode
{
    String getIdentifier();
    String getName();
}
