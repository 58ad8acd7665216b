/*
 * A formula token that carries, besides its type and key, the list of tokens that defines it.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.CheckedList;
import com.torvevia.rebean.wi.internal.rom.IAliasToken;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;

import java.util.List;

/**
 * Token of a formula that stands for the tokens of its definition, under a key.
 */
public class AliasToken extends FormulaToken implements IAliasToken {

    private final IList<IFormulaToken> aliasDefinition;

    AliasToken(char tokenType, String key, List<IFormulaToken> definition) {
        super(tokenType, key);
        // A null definition stays null, so getAliasDefinition returns null rather than an empty
        // list. Otherwise the tokens are copied into a list that belongs to this token, so later
        // changes to the caller's list don't show here.
        if (definition == null) {
            aliasDefinition = null;
        } else {
            aliasDefinition = new CheckedList<IFormulaToken>();
            aliasDefinition.addAll(definition);
        }
    }

    public IList<IFormulaToken> getAliasDefinition() {
        return aliasDefinition;
    }
}
