/*
 * Holds a report's page margins as four ints and an adjust-automatically flag, plus their
 * condition formulas. Every member is a setter with no getter or check, so any int, negative
 * included, is stored as given and nothing can be read back here.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.definition.PageMarginConditionFormulas;

public class PageMargins
{
    private PageMarginConditionFormulas m_pageMarginConditionFormulas;

    public void setPageMarginConditionFormulas(PageMarginConditionFormulas value)
    {
        m_pageMarginConditionFormulas = value;
    }

    private boolean m_adjustAutomatically;
    private int m_bottom;
    private int m_left;
    private int m_right;
    private int m_top;

    public void setAdjustAutomatically(boolean value)
    {
        m_adjustAutomatically = value;
    }

    public void setBottom(int value)
    {
        m_bottom = value;
    }

    public void setLeft(int value)
    {
        m_left = value;
    }

    public void setRight(int value)
    {
        m_right = value;
    }

    public void setTop(int value)
    {
        m_top = value;
    }
}
