package com.torvevia.reports.sdk.task;

public class ResultReceiver<T>
{
}
