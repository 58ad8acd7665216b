package com.sap.sl.repository.item;

import com.sap.sl.olap.ConnectionSpecification;

/**
 * An OLAP connection stored in the repository: what a browsing session is opened on.
 */
public interface OlapConnectionItem
{
    ConnectionSpecification getConnectionSpecification();
}
