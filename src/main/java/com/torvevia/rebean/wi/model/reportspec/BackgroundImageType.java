/*
 * Names background image sources: none, skin, embedded or URL.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum BackgroundImageType {
    NONE, SKIN, EMBEDDED, URL;
}
