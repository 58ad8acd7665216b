/*
 * The kinds of resync change: Modified, None or TableRemoved, with no stored codes.
 */
package com.priterio.sdk.enums;

public enum ResyncChanges
{
    Modified, None, TableRemoved;
}
