package com.torvevia.sdk.core.model;

/**
 * An object that Core.create makes.
 */
public interface Instanciable
{
}
