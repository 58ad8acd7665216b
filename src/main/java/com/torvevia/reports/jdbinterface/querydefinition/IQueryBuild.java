package com.torvevia.reports.jdbinterface.querydefinition;

import com.torvevia.reports.jdbinterface.record.IRecord;

public interface IQueryBuild
{
    String BuildCommandText();
    IRecord Execute(String name);
}
