/*
 * A formula token that refers to an object through its identifier.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IObjectToken extends IFormulaToken {

    IObjectIdentifier getObjectIdentifier();
}
