package com.torvevia.reports.jdbinterface.querydefinition;

public interface IQueryJoins
{
}
