/*
 * getDetailWidth always answers zero, and the class keeps no state.
 */
package com.jalrolor.reports.commands;

public class PageLayout
{
    public int getDetailWidth()
    {
        return 0;
    }
}
