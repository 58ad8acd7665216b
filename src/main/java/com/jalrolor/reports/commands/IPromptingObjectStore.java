/*
 * remove accepts a UUID and does nothing, since nothing is stored.
 */
package com.jalrolor.reports.commands;

import java.util.UUID;

public class IPromptingObjectStore
{
    public void remove(UUID uUID)
    {
    }
}
