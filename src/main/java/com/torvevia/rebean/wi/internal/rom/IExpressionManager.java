package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IExpressionManager {

    Object formulaValidation();

    IList<IObjectIdentifier> getObjectIdentifiers();

    IFormula parseFormula(String text);
}
