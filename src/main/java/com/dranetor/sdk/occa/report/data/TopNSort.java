package com.dranetor.sdk.occa.report.data;

public class TopNSort
{

    private TopNConditionFormulas m_conditionFormulas;
    private Object m_direction;
    private boolean m_discardOthers;
    private int m_nIndividualGroups;
    private String m_notInTopBottomName;
    private int m_percentageValue;
    private IField m_sortField;
    private boolean m_withTies;

    public void setConditionFormulas(TopNConditionFormulas value)
    {
        m_conditionFormulas = value;
    }

    public void setDirection(Object value)
    {
        m_direction = value;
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

    public void setSortField(IField value)
    {
        m_sortField = value;
    }

    public void setWithTies(boolean value)
    {
        m_withTies = value;
    }
}
