package com.dranetor.reports.common;

/**
 * An object that depends on another and hears of its changes.
 */
public interface IDependeeChangedListener
{
    void dependeeChanged(Object dependee, ChangeType changeType, Object changeInfo);
}
