package com.jalrolor.sdk.occa.report.data;

public enum SpecialFieldType
{
    recordKey;
}
