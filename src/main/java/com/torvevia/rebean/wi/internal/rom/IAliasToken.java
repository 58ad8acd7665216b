package com.torvevia.rebean.wi.internal.rom;

import java.util.List;

public interface IAliasToken extends IFormulaToken {

    List<IFormulaToken> getAliasDefinition(); // TODO(decl)
}
