package com.torvevia.reports.sdk.internal;

public class ChartStyleConverter
{
}
