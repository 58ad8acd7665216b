package com.jalrolor.reports.commands;

public enum GroupSortOrder
{
    NONE,
    ASCENDING,
    SPECIAL,
    FORMULA;
}
