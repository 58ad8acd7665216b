/*
 * A business object with no members of its own; a Hierarchy lists these.
 */
package com.sap.sl.datasource;

public interface CalculatedMember extends BusinessObject
{
}
