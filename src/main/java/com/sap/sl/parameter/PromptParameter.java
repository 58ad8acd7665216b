package com.sap.sl.parameter;

public interface PromptParameter
{
    AnswerInformation getAnswerInformation();
    String getDpId();
    String getIdentifier();
    String getPromptText();
    boolean isOptional();
}
