/*
 * Names the two quantifiers, ALL and ANY, as plain constants.
 */
package com.torvevia.rebean.wi.model.data;

public enum Quantifier {
    ALL, ANY;
}
