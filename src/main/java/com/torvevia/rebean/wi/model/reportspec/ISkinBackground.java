/*
 * A bitmap background that also carries a name.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface ISkinBackground extends IBitmapBackground {

    String getName();
}
