/*
 * Describes the answer a parameter expects; ParameterAnswerFactory reads its selection type to
 * pick the answer kind and copies its data type into the answer.
 */
package com.sap.sl.parameter;

public interface AnswerInformation
{
    DataType getDataType();
    Answer getDefaultAnswer();
    DataType getKeyType();
    AnswerLovInformation getLovInformation();
    Answer getPreviousAnswer();
    SelectionType getSelectionType();
    boolean isWithKeyValues();
    boolean isWithListOfValues();
    MemberSelectionMode getMemberSelectionMode();
    boolean isConstrainedToListOfValues();
    boolean isPersistent();
}
