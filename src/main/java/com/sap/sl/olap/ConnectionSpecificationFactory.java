/*
 * Has one shared instance, INSTANCE, whose createConnectionSpecification takes an untyped object
 * and returns null for every argument.
 */
package com.sap.sl.olap;

public class ConnectionSpecificationFactory
{
    public static final ConnectionSpecificationFactory INSTANCE = new ConnectionSpecificationFactory();
    public ConnectionSpecification createConnectionSpecification(Object object) { return null; }
}
