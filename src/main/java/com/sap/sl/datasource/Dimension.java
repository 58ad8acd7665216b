/*
 * A business object with no added members; a Hierarchy's eContainer returns one.
 */
package com.sap.sl.datasource;

public interface Dimension extends BusinessObject
{
}
