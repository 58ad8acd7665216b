package com.dranetor.sdk.occa.report.data;

/**
 * A sort of groups by a summary that keeps the top or bottom N groups, or a percentage of them.
 */
public class TopNSort extends Sort
{

    private TopNConditionFormulas m_conditionFormulas;
    private boolean m_discardOthers;
    private int m_nIndividualGroups;
    private String m_notInTopBottomName;
    private int m_percentageValue;
    private boolean m_withTies;

    public void setConditionFormulas(TopNConditionFormulas value)
    {
        m_conditionFormulas = value;
    }

    public void setDiscardOthers(boolean value)
    {
        m_discardOthers = value;
    }

    public void setNIndividualGroups(int value)
    {
        m_nIndividualGroups = value;
    }

    public void setNotInTopBottomName(String value)
    {
        m_notInTopBottomName = value;
    }

    public void setPercentageValue(int value)
    {
        m_percentageValue = value;
    }

    public void setWithTies(boolean value)
    {
        m_withTies = value;
    }
}
