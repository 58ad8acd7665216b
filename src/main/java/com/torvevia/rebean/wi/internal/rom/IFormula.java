package com.torvevia.rebean.wi.internal.rom;

import java.util.List;

public interface IFormula extends IDesignElement {

    String getQualificationValue(); // TODO(decl)

    List<IFormulaToken> getTokens(); // TODO(decl)

    List<IFormulaToken> getTokens(int index); // TODO(decl)
}
