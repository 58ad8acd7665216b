package com.dranetor.sdk.occa.report.application;

/**
 * The moments at which a controller tells its listeners about a change.
 */
public enum EventType
{
    adding,
    added,
    removing,
    removed,
    changing,
    changed
}
