/*
 * The two outcomes a validation can report: OK or FATAL.
 */
package com.torvevia.rebean.wi.internal.rom;

public enum ValidationLevel {
    OK, FATAL;
}
