package com.torvevia.rebean.wi.model.viewing;

/**
 * Describe the release mode used to manage resources on cache.
 * <br/>
 * <br/>If the mode is Automatic, the resource entry will be deleted from the cache when the application will close automatically.
 * <br/>If the mode is Manual, the resource entry will have to be deleted explicitely.
 */
public enum ResourceReleaseMode {
    /**
     * Automatic release mode
     */
    AUTO,
    /**
     * Manual release mode
     */
    MANUAL
}
