package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IExpressionManager;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the formulas of a session from their token strings, and keeps the identifiers of the objects that the
 * session's formulas name. A token string holds the tokens separated by '$', each written as its type character
 * followed by its value: "ox$f12$l3" is an object x, a function or operator 12 and a literal 3.
 */
public class ExpressionManager implements IExpressionManager {

    private final DocumentSession session;

    private final Map<String, IObjectIdentifier> objectIdentifiers = new LinkedHashMap<String, IObjectIdentifier>();

    ExpressionManager(DocumentSession session) {
        this.session = session;
    }

    /**
     * @return the formula of the token string, or null for null
     */
    public IFormula parseFormula(String text) {
        if (text == null) {
            return null;
        }
        List<IFormulaToken> tokens = new ArrayList<IFormulaToken>();
        if (text.length() > 0) {
            for (String token : text.split("\\$", -1)) {
                if (token.length() > 0) {
                    tokens.add(getToken(token.charAt(0), token.substring(1), null));
                }
            }
        }
        return new Formula(session, tokens);
    }

    /**
     * @return the token of that type and value; an alias token stands for its definition's tokens
     */
    IFormulaToken getToken(char type, String value, List<IFormulaToken> definition) {
        switch (type) {
        case 'o':
        case 'O':
            return new ObjectToken(type, getObjectIdentifier(value));
        case 'a':
        case 'A':
            return new AliasToken(type, value, definition);
        default:
            return new FormulaToken(type, value);
        }
    }

    synchronized IObjectIdentifier getObjectIdentifier(String value) {
        IObjectIdentifier identifier = objectIdentifiers.get(value);
        if (identifier == null) {
            identifier = new ObjectIdentifier(value);
            objectIdentifiers.put(value, identifier);
        }
        return identifier;
    }

    public synchronized Map<String, IObjectIdentifier> getObjectIdentifiers() {
        return Collections.unmodifiableMap(new LinkedHashMap<String, IObjectIdentifier>(objectIdentifiers));
    }

    /**
     * Plain stand-in: formulas are validated by the calculation engine, which is not here.
     */
    public void formulaValidation() {
    }
}
