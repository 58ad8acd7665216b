package com.torvevia.reports.sdk.task;

public class Request
{
}
