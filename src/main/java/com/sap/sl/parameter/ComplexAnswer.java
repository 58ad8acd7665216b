/*
 * Adds nothing to Answer; ParameterAnswerFactory.createAnswer makes it for COMPLEX selections.
 */
package com.sap.sl.parameter;

public interface ComplexAnswer extends Answer
{
}
