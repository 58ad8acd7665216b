/*
 * Page orientations a report can have; unlike the sibling enums, these constants carry no stored
 * code.
 */
package com.priterio.sdk.enums;

public enum PageOrientationType
{
    landscape, portrait, reverseLandscape;
}
