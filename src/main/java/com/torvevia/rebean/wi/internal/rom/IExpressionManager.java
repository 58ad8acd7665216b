package com.torvevia.rebean.wi.internal.rom;

public interface IExpressionManager {

    IFormula parseFormula(String text); // TODO(decl)
}
