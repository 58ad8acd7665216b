package com.torvevia.rebean.wi.impl.engine;

import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.UUID;

/**
 * This class represents a document instance key. It uniquely identifies an
 * instance.
 */
class InstanceKey implements Serializable
{
   /** Serialization identifier of this class. */
   private static final long serialVersionUID = 1L;
   // The unique identifier of the key
   private UUID id;

   /**
    * Creates a key with the given identifier.
    */
   private InstanceKey(UUID id)
   {
      // id is never null, so equals and hashCode cannot throw.
      Check.isNotNull(id, "id"); //$NON-NLS-1$

      this.id = id;
   }

   /**
    * Creates a new unique instance key.
    * 
    * @return A new unique instance key.
    */
   public static InstanceKey newKey()
   {
      // Each call makes a new random UUID, so separately created keys are never equal.
      return new InstanceKey(UUID.randomUUID());
   }

   public UUID getID()
   {
      return this.id;
   }

   @Override
   public boolean equals(Object o)
   {
      if (o == null)
         return false;

      if (this == o)
         return true;

      // Equality depends on the UUID alone. A key shared through updateFrom or restored by
      // deserialization equals the original and finds the same cache entry.
      if (o instanceof InstanceKey)
         return this.id.equals(((InstanceKey)o).id);

      return false;
   }

   @Override
   public int hashCode()
   {
      return this.id.hashCode();
   }
}
