package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;

/**
 * Token of a formula that names an object of the document's dictionary by its identifier.
 */
public class ObjectToken extends FormulaToken implements IObjectToken {

    private final IObjectIdentifier objectIdentifier;

    ObjectToken(char tokenType, IObjectIdentifier objectIdentifier) {
        super(tokenType, objectIdentifier.getObjectValue());
        this.objectIdentifier = objectIdentifier;
    }

    public IObjectIdentifier getObjectIdentifier() {
        return objectIdentifier;
    }
}
