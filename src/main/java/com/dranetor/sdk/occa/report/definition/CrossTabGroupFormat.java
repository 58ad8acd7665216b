package com.dranetor.sdk.occa.report.definition;

public class CrossTabGroupFormat implements ICrossTabGroupFormat
{
}
