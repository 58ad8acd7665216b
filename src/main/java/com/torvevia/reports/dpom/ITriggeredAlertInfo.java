package com.torvevia.reports.dpom;

public interface ITriggeredAlertInfo
{
    String getName();
}
