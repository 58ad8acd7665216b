package com.dranetor.sdk.occa.report.data;

public class GroupOptionsConditionFormulas
{
}
