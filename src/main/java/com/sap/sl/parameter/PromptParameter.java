/*
 * A Parameter kind that adds no members of its own.
 */
package com.sap.sl.parameter;

public interface PromptParameter extends Parameter
{
}
