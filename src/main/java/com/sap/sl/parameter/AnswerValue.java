/*
 * One answer value: its caption and key fields and a value object type.
 */
package com.sap.sl.parameter;

import com.sap.sl.common.Field;

public interface AnswerValue
{
    Field getCaptionField();
    Field getKeyField();
    Object getValueObjectType();
}
