/*
 * A formula token whose definition is itself a list of formula tokens.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IAliasToken extends IFormulaToken {

    IList<IFormulaToken> getAliasDefinition();
}
