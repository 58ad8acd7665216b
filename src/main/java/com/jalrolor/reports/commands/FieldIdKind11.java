package com.jalrolor.reports.commands;

public class FieldIdKind11
{
}
