/*
 * A type for connection specifications that declares no methods.
 */
package com.sap.sl.olap;

public interface ConnectionSpecification
{
}
