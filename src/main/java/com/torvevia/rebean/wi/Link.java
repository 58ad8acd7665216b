package com.torvevia.rebean.wi;

/**
 * A ReportExpression that groups other expressions, each reachable by index or by name, with one
 * of them chosen as the source by setSourceExpression. It also exposes a description, a Lov and
 * sort information.
 */
public interface Link extends ReportExpression
{
    String getDescription();

    void setDescription(String description);

    void setName(String name);

    void addExpression(ReportExpression rexpression);

    void removeExpression(String name);

    int getExpressionCount();

    ReportExpression getExpression(int index);

    void removeExpression(int index);

    ReportExpression getExpression(String name);

    Lov getLOV();

    SortInfo getSortInfo();

    void setSourceExpression(int index);

    void setSourceExpression(String name);
}
