package com.torvevia.reports.datainterface.dataset;

public interface IRAContextualRowSet
{
}
