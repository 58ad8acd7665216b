package com.dranetor.sdk.occa.report.document;

public class PaperSpecificationConverter
{
}
