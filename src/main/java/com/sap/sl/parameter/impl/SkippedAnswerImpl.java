package com.sap.sl.parameter.impl;

import com.sap.sl.parameter.SkippedAnswer;

/**
 * The answer to an optional parameter that is left without a value.
 */
public class SkippedAnswerImpl extends AnswerImpl implements SkippedAnswer
{
}
