package com.torvevia.rebean.wi.impl.engine;

import java.io.Serializable;

/**
 * A set of data that belongs to the persistent stage of a document instance.
 */
class InstanceData implements Serializable
{
   /** Serialization identifier of this class. */
   private static final long serialVersionUID = 1L;
}
