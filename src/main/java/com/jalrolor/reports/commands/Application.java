/*
 * Gives a static document-instance accessor that always returns null.
 */
package com.jalrolor.reports.commands;

import com.torvevia.rebean.wi.impl.engine.DocumentInstance;

public class Application
{
    public static DocumentInstance getInstance()
    {
        return null;
    }
}
