package com.torvevia.rebean.wi;

/**
 * A report expression that groups other expressions, addressable by index or by name, with a
 * description, list of values and sort info.
 */
public interface Link extends ReportExpression
{
    String getDescription();

    void setDescription(String s);

    void setName(String s);

    void addExpression(ReportExpression rexpression);

    void removeExpression(String s);

    int getExpressionCount();

    ReportExpression getExpression(int i);

    void removeExpression(int i);

    ReportExpression getExpression(String s);

    Lov getLOV();

    SortInfo getSortInfo();

    void setSourceExpression(int i);

    void setSourceExpression(String s);
}
