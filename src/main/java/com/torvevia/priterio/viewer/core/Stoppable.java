/*
 * An empty class with no fields or methods, adding no behaviour.
 */
package com.torvevia.priterio.viewer.core;

public class Stoppable
{
}
