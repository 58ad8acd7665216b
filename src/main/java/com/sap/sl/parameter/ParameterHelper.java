package com.sap.sl.parameter;

import com.sap.sl.member.Member;
import java.util.List;

public class ParameterHelper
{
    public static AnswerValue copyAnswerValue(AnswerValue answerValue) { return null; }
    public static AnswerValue createFlatValue(Member member) { return null; }
    public static AnswerValue createHierarchicalValue(List<Member> list) { return null; }
}
