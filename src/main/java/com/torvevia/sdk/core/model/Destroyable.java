package com.torvevia.sdk.core.model;

/**
 * An object that releases its resources when destroyed.
 */
public interface Destroyable
{
    void destroy();
}
