package com.sap.sl.queryexecutionplan.util;

import com.sap.sl.common.Field;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.ContextParameter;
import com.sap.sl.parameter.MultiValueAnswer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.PromptParameter;
import com.sap.sl.parameter.SapBwVariable;
import com.sap.sl.parameter.SingleValueAnswer;
import com.sap.sl.parameter.SkippedAnswer;
import java.util.Date;

public class ParameterAnswerFactory
{
  public static void addValue(MultiValueAnswer multiValueAnswer, String name, String name2) { }
   public static void addValue(MultiValueAnswer multiValueAnswer, Field field, Field field2) { }
    public static Answer createAnswer(Parameter parameter) { return null; }
    public static AnswerValue createFlatValue(Field field, Field field2) { return null; }
    public static Object createHierarchicalValue(Field field, Field field2) { return null; }
    public static Answer createIntervalAnswer(Parameter parameter, AnswerValue answerValue, AnswerValue answerValue2) { return null; }
   public static MultiValueAnswer createMultiAnswer(Parameter parameter) { return null; }
    public static MultiValueAnswer createMultiAnswer(ContextParameter contextParameter) { return null; }
    public static MultiValueAnswer createMultiAnswer(PromptParameter promptParameter) { return null; }
 public static SingleValueAnswer createSingleAnswer(Parameter parameter, Date date) { return null; }
  public static SingleValueAnswer createSingleAnswer(SapBwVariable sapBwVariable, Date date) { return null; }
  public static SingleValueAnswer createSingleAnswer(ContextParameter contextParameter, String name, String name2) { return null; }
  public static SingleValueAnswer createSingleAnswer(PromptParameter promptParameter, Field field, Field field2) { return null; }
  public static SingleValueAnswer createSingleAnswer(Parameter parameter, Field field, Field field2) { return null; }
    public static SkippedAnswer createSkippedAnswer(Parameter parameter) { return null; }
    public Answer createSkippedAnswer(PromptParameter promptParameter) { return null; }
}
