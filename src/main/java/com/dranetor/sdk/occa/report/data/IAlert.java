package com.dranetor.sdk.occa.report.data;

public interface IAlert
{
}
