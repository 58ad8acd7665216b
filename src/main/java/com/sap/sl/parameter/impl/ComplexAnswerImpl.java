package com.sap.sl.parameter.impl;

import com.sap.sl.parameter.ComplexAnswer;

/**
 * The answer to a parameter whose selection is complex; it holds no values of its own.
 */
public class ComplexAnswerImpl extends AnswerImpl implements ComplexAnswer
{
}
