/*
 * Holds one process-wide wrapper key manager and hands out wrappers for library objects through a
 * single static method. The manager is built once, when the class is loaded, from a
 * ReBeanCreationHandler that serves as the instancier and an ObjectWrapperPoolCacher that serves
 * as its wrapper cache. Every getWrapper call shares that same manager.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.common.util.wrapper.IWrapperCache;
import com.torvevia.rebean.common.util.wrapper.ObjectWrapperPoolCacher;
import com.torvevia.rebean.common.util.wrapper.defaults.AbstractMonoObjectWrapper;
import com.torvevia.rebean.common.util.wrapper.defaults.DefaultObjectWrapperKeyManager;
import com.torvevia.rebean.common.util.wrapper.defaults.IInstancier;
import com.torvevia.rebean.wi.impl.factory.ReBeanCreationHandler;

/**
 * A class that aims at wrapping some {@link DataContext}
 */
public class VisualizationManager
{
   private static final DefaultObjectWrapperKeyManager manager;

   static
   {

      IInstancier creator = new ReBeanCreationHandler();

      IWrapperCache cacher = new ObjectWrapperPoolCacher();

      // Built in the static block, so the creator and cache are fixed before any getWrapper call
      // runs and are shared by all callers.
      manager = new DefaultObjectWrapperKeyManager(creator, cacher);

   }

   // --------------------------------------------------------------------------------------------------|
   // Constructor ||
   // --------------------------------------------------------------------------------------------------|

   /**
    * Private constructor because {@link VisualizationManager} only has static members
    */
   private VisualizationManager()
   {
   }

   // --------------------------------------------------------------------------------------------------|
   // Methods ||
   // --------------------------------------------------------------------------------------------------|

   public static <T, S extends AbstractMonoObjectWrapper<T, S>> S getWrapper(Class<? extends S> wrapperClass,
         T wrapped)
   {

      // Delegates directly to the manager. Which instance comes back for a given wrapperClass and
      // wrapped object, and any reuse of instances, is decided by the manager and its cache.
      return manager.getSimpleWrapper(wrapperClass, wrapped);
   }

}
