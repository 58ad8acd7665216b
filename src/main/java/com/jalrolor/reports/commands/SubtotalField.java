/*
 * A subtotal that hands out its field as a plain Object.
 */
package com.jalrolor.reports.commands;

public class SubtotalField
{
    public Object getField()
    {
        return null;
    }
}
