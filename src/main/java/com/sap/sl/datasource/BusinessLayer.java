/*
 * A business layer's identifier, name and description, given as strings.
 */
package com.sap.sl.datasource;

public interface BusinessLayer
{
    String getDescription();
    String getIdentifier();
    String getName();
}
