package com.jalrolor.reports.commands;

public enum ParameterSource
{
    QUERY,
    TABLE,
    REPORT,
    LEGACY_QUERY;
}
