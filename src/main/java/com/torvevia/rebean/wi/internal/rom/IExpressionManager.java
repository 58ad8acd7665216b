/*
 * Parses formula text, maps names to object identifiers and validates formulas.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import java.util.Map;

public interface IExpressionManager {

    void formulaValidation();

    Map<String, IObjectIdentifier> getObjectIdentifiers();

    IFormula parseFormula(String text);
}
