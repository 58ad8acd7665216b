package com.torvevia.reports.datainterface;

public interface ICheckDatabaseResult
{
}
