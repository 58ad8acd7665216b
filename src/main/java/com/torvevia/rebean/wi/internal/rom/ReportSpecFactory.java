package com.torvevia.rebean.wi.internal.rom;

public class ReportSpecFactory {

    public static Object getInstance() { return null; } // TODO(?CHAIN:createFormula,CHAIN:getFormulaToken,CHAIN:createElement,CHAIN:createSession)
}
