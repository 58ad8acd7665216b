package com.torvevia.rebean.wi.internal.rom;

import java.util.List;

/**
 * Plain stand-in for the factory of the report object model (ROM) engine, which is not here: the engine
 * makes the sessions, design elements, formulas and formula tokens of documents, so none is made here.
 */
public class ReportSpecFactory {

    private static final ReportSpecFactory INSTANCE = new ReportSpecFactory();

    public static ReportSpecFactory getInstance() {
        return INSTANCE;
    }

    public IDocumentSession createSession() { return null; }

    public IDesignElement createElement(String tag) { return null; }

    public IDesignElement createElement(IDocumentSession session, String tag) { return null; }

    public IFormula createFormula(List<IFormulaToken> tokens, IDocumentSession session) { return null; }

    public IFormulaToken getFormulaToken(IDocumentSession session, char type, String value, List<IFormulaToken> tokens) { return null; }
}
