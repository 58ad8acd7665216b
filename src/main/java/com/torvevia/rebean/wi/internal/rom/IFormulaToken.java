package com.torvevia.rebean.wi.internal.rom;

public interface IFormulaToken {

    char getTokenType(); // TODO(decl)

    String getValue(); // TODO(decl)
}
