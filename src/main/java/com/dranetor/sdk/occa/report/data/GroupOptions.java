package com.dranetor.sdk.occa.report.data;

public class GroupOptions implements IGroupOptions
{
}
