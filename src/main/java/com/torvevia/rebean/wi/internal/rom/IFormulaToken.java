/*
 * One token of a formula: a one-character type and a string value.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IFormulaToken {

    char getTokenType();

    String getValue();
}
