/*
 * Names the two prompt types, MONO and MULTI, as constants.
 */
package com.torvevia.rebean.wi.model.data;

public enum PromptType {
    MONO, MULTI;
}
