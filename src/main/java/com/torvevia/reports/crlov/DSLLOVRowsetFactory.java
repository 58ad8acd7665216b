package com.torvevia.reports.crlov;

public class DSLLOVRowsetFactory
{
}
