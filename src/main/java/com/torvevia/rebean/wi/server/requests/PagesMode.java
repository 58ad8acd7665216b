/*
 * How pages are fetched, NORMAL or DRILL, as used by the page and update requests.
 */
package com.torvevia.rebean.wi.server.requests;

public enum PagesMode {
    NORMAL, DRILL;
}
