package com.sap.webi.client.toolkit.util;

import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.FlatValue;
import com.sap.sl.parameter.HierarchicalValue;

public class LocaleFormattings
{
    public String getCaptionString(FlatValue flatValue, DataType dataType) { return null; }
    public String getCaptionString(HierarchicalValue hierarchicalValue, DataType dataType) { return null; }
    public String getCaptionString(AnswerValue answerValue, DataType dataType) { return null; }
    public String getKeyString(AnswerValue answerValue) { return null; }
}
