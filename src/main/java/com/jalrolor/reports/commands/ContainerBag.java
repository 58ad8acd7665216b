/*
 * Exposes an owner; getOwner here returns null, so callers get no owner from it.
 */
package com.jalrolor.reports.commands;

public class ContainerBag
{
    public Object getOwner()
    {
        return null;
    }
}
