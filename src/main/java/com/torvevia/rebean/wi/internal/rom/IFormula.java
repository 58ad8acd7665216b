/*
 * A formula: its token list, a token list chosen by an int, and a qualification string.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IFormula extends IDesignElement {

    String getQualificationValue();

    IList<IFormulaToken> getTokens();

    IList<IFormulaToken> getTokens(int index);
}
