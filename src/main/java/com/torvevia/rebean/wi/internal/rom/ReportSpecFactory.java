package com.torvevia.rebean.wi.internal.rom;

import java.util.List;

/**
 * Plain stand-in for the report object model (ROM) engine, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class ReportSpecFactory {

    public IDesignElement createElement(String text) { return null; }

    public Object createElement(IDocumentSession documentSession, String text) { return null; }

    public IFormula createFormula(List<IFormulaToken> list, IDocumentSession documentSession) { return null; }

    public IDocumentSession createSession() { return null; }

    public IFormulaToken getFormulaToken(IDocumentSession documentSession, char c, String text, List<IFormulaToken> list) { return null; }

    public static ReportSpecFactory getInstance() { return null; }
}
