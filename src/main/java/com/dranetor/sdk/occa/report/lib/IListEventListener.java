package com.dranetor.sdk.occa.report.lib;

import java.util.EventObject;

/**
 * Told when a list it listens to changes; the event's source is the list.
 */
public interface IListEventListener
{
    public void onChange(EventObject event);
}
