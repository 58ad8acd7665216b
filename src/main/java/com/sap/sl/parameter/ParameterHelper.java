package com.sap.sl.parameter;

import com.sap.sl.member.Member;
import com.sap.sl.parameter.impl.FlatValueImpl;
import com.sap.sl.parameter.impl.HierarchicalValueImpl;
import java.util.List;

/**
 * Builds answer values from the members of a list of values.
 */
public class ParameterHelper
{
    /**
     * A new value with the same caption, key and, for a hierarchical value, the same path.
     */
    public static AnswerValue copyAnswerValue(AnswerValue answerValue)
    {
        if (answerValue == null)
        {
            return null;
        }
        if (answerValue instanceof HierarchicalValue)
        {
            HierarchicalValueImpl copy = new HierarchicalValueImpl(answerValue.getCaptionField(), answerValue.getKeyField());
            for (FlatValue step : ((HierarchicalValue) answerValue).getValuePath())
            {
                copy.getValuePath().add(new FlatValueImpl(step.getCaptionField(), step.getKeyField()));
            }
            return copy;
        }
        return new FlatValueImpl(answerValue.getCaptionField(), answerValue.getKeyField());
    }

    public static AnswerValue createFlatValue(Member member)
    {
        return new FlatValueImpl(member.getCaptionField(), member.getKeyField());
    }

    /**
     * The value of the last member, with the members before it, root first, as its path.
     */
    public static AnswerValue createHierarchicalValue(List<Member> members)
    {
        Member last = members.get(members.size() - 1);
        HierarchicalValueImpl value = new HierarchicalValueImpl(last.getCaptionField(), last.getKeyField());
        for (Member member : members.subList(0, members.size() - 1))
        {
            value.getValuePath().add(new FlatValueImpl(member.getCaptionField(), member.getKeyField()));
        }
        return value;
    }
}
