package com.jalrolor.reports.commands;

public class ReportContext2
{
}
