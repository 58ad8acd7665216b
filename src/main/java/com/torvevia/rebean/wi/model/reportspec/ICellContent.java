/*
 * Describes the content of a cell: a content type and kind, a formula expression, text and a
 * number format. Each part except the type has a setter, and clearContent is declared alongside
 * them.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

public interface ICellContent extends IReportSpecElement {

    void clearContent();

    ContentType getContentType();

    ContentWhat getContentWhat();

    IFormulaExpression getExpression();

    IFormatNumber getFormatNumber();

    String getText();

    void setContentWhat(ContentWhat what);

    void setExpression(IFormulaExpression expr);

    void setFormatNumber(IFormatNumber format);

    void setText(String text);
}
