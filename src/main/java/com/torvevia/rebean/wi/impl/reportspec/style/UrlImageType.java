/*
 * Enumerates two image kinds, EMBEDDED then URL, with ordinals 0 and 1.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

public enum UrlImageType {
    EMBEDDED, URL;
}
