package com.sap.sl.parameter;

public interface AnswerLovInformation
{
    Object getLovProperties();
}
