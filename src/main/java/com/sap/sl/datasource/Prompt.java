/*
 * A prompt of a data source, exposing only an identifier typed as Object.
 */
package com.sap.sl.datasource;

public interface Prompt
{
    Object getIdentifier();
}
