/*
 * A parameter to answer: identity, name, prompt text, expected answer information, dependencies,
 * object type, and optional and prompted flags.
 */
package com.sap.sl.parameter;

import java.util.Collection;

public interface Parameter
{
    AnswerInformation getAnswerInformation();
    Collection<Parameter> getDependencies();
    String getDpId();
    String getIdentifier();
    String getName();
    ParameterObjectType getParameterObjectType();
    String getPromptText();
    boolean isOptional();
    boolean isPrompted();
}
