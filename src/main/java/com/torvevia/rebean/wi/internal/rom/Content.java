package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.ContentType;

public class Content {

    public Content() {
    }

    public Content(Object value) {
    }

    public String getConstant() { return null; }

    public IFormula getExpression() { return null; }

    public ContentType getType() { return null; }
}
