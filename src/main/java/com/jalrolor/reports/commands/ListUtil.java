/*
 * A static helper whose removeAt takes a crosstab member list and an index.
 */
package com.jalrolor.reports.commands;

import java.util.List;

public class ListUtil
{
    public static void removeAt(List<CrossTabMember> list, int value)
    {
    }
}
