package com.jalrolor.reports.commands;

public class FieldIdKind5
{
}
