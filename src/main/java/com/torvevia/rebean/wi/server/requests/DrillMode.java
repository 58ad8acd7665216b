/*
 * The drill mode of a report: ON, ONLIGHT or OFF.
 */
package com.torvevia.rebean.wi.server.requests;

public enum DrillMode {
    ON, ONLIGHT, OFF;
}
