/*
 * Single method mapping a missing-object token string to a text string.
 */
package com.torvevia.rebean.wi.services;

public interface IMissingTokenResolver {
    public String getTextForMissingObjectToken(String missingObjectToken);
}
