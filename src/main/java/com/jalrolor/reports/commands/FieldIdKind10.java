package com.jalrolor.reports.commands;

public class FieldIdKind10
{
}
