package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.ContentType;

/**
 * The content of a cell: nothing, a constant text or a formula.
 */
public class Content {

    private final ContentType type;

    private final String constant;

    private final IFormula expression;

    /**
     * An empty content.
     */
    public Content() {
        this(ContentType.NONE, null, null);
    }

    public Content(String constant) {
        this(ContentType.CONST, constant, null);
    }

    public Content(IFormula expression) {
        this(ContentType.FORMULA, null, expression);
    }

    private Content(ContentType type, String constant, IFormula expression) {
        this.type = type;
        this.constant = constant;
        this.expression = expression;
    }

    public ContentType getType() {
        return type;
    }

    /**
     * @return the text of a CONST content, else null
     */
    public String getConstant() {
        return constant;
    }

    /**
     * @return the formula of a FORMULA content, else null
     */
    public IFormula getExpression() {
        return expression;
    }
}
