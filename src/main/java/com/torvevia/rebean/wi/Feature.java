/*
 * Abstract serializable base whose implies check holds only for the same instance.
 */
package com.torvevia.rebean.wi;

import java.io.Serializable;

abstract public class Feature implements Serializable
{
    public boolean implies(Feature feature)
    { return feature == this; }
}
