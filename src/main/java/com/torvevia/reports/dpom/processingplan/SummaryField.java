package com.torvevia.reports.dpom.processingplan;

public class SummaryField extends Field
{
}
