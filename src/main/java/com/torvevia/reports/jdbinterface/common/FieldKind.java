package com.torvevia.reports.jdbinterface.common;

public enum FieldKind
{
    database, parameter;
}
