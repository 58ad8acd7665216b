package com.torvevia.reports.sdk.requesthandler;

public class ResultFieldRequestHandler
{
}
