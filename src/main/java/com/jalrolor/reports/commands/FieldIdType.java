package com.jalrolor.reports.commands;

public enum FieldIdType
{
    SPECIAL_VAR_FIELD;
}
