package com.torvevia.reports.jdbinterface.common;

public interface IDatabaseField
{
}
