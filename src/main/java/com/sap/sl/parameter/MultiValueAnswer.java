/*
 * An answer holding a list of values and a settable value object type.
 */
package com.sap.sl.parameter;

import java.util.List;

public interface MultiValueAnswer extends Answer
{
    List<AnswerValue> getAnswerValues();
    void setValueObjectType(Object valueObjectType);
}
