package com.dranetor.sdk.occa.report.lib;

public interface IListEventListener
{
}
