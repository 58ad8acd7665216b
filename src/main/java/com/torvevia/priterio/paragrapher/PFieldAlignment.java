/*
 * Names three fixed horizontal alignments: left, centred and right.
 */
package com.torvevia.priterio.paragrapher;

public enum PFieldAlignment
{
    left,
    centred,
    right;
}
