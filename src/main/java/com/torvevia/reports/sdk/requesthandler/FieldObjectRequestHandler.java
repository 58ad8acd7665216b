package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.sdk.occa.report.definition.IFieldFormat;

import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.TextObject;
import java.util.Set;

public class FieldObjectRequestHandler
{
    public static Set fetchFieldFormatPropertiesToChange(TextObject textObject, FieldProperties fieldProperties, IFieldFormat iFieldFormat, boolean flag) { return null; }
}
