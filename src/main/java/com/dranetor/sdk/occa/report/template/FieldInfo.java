package com.dranetor.sdk.occa.report.template;

public class FieldInfo
{
}
