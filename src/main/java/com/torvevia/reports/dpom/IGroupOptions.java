package com.torvevia.reports.dpom;

public interface IGroupOptions
{
    Object getConditionField();
    int getGroupCondition();
    Object getGroupNameField();
}
