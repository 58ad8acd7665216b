package com.torvevia.rebean.wi.impl.engine;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A cache of persistent information. Persistent information are specific
 * information about a given document instance.
 */
public class DocumentInstanceInfoCache
{
   // The single instance of the cache
   private static DocumentInstanceInfoCache instance = new DocumentInstanceInfoCache();
   // The cache itself
   private final Map<InstanceKey, InstanceData> siData;

   /**
    * Prevents public constructor calls.
    */
   private DocumentInstanceInfoCache()
   {
      // Weak keys: an entry can vanish once nothing else holds its InstanceKey, for example after
      // setClosed nulls the instance's key. Lookups match keys by UUID equality.
      siData = new WeakHashMap<InstanceKey, InstanceData>();
   }

   /**
    * Gets the single instance of this class.
    * 
    * @return The single instance of the DocumentInstanceInfoCache class.
    */
   public static DocumentInstanceInfoCache getInstance()
   {
      return instance;
   }

   /**
    * Promote the given document instance to the persistent stage, creating
    * its instance data if it does not exist yet.
    * 
    * @param di
    *           The document instance to promote.
    */
   public void promoteInstance(DocumentInstance di)
   {
      // A closed instance has a null key and is skipped. Otherwise existing data is kept and only
      // created when absent.
      InstanceKey key = di.getInstanceKey();
      if (key != null)
      {
         InstanceData data = siData.get(key);

         // Remove and re-insert the entry for this key.
         siData.remove(key);

         if (data == null)
         {
            data = new InstanceData();
         }

         siData.put(key, data);
      }
   }

   /**
    * Returns null when the key was never promoted or has already been collected.
    */
   private InstanceData getSiData(InstanceKey key)
   {
      return siData.get(key);
   }
}
