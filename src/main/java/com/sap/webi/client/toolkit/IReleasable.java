package com.sap.webi.client.toolkit;

/**
 * An object that holds resources until it is freed.
 */
public interface IReleasable
{
    void free();
}
