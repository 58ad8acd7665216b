package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.internal.util.DefaultCollectionChecker;
import com.torvevia.rebean.wi.internal.rom.IReport;

/**
 * A special modification handler that blindly mark the object dirty upon any
 * changes that may come. It is used to notify the reportspec that the underlying
 * list of report has been modified, so we can refresh the list from the ROM
 */
public class ReportListModificationHandler extends DefaultCollectionChecker<IReport>
{

   /***
    * The serial version UID
    */
   private static final long serialVersionUID = 1L;

   /**
    * Whether or not the collection is dirty
    */
   private boolean           isDirty          = true;

   /***
    * Returns true if the modification handler has changed, call clearDirty to reset it
    * @return true if the modification handler has changed, call clearDirty to reset it
    */
   public boolean isDirty()
   {
      // The flag starts out true, so the first call reports dirty before any add or remove has
      // happened.
      return isDirty;
   }

   /**
    * Clear the dirty flag
    */
   public void clearDirty()
   {
      isDirty = false;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean checkAdd( IReport e )
   {
      // Adds and removes are never refused. They only raise the flag so that the list gets
      // refreshed from the ROM.
      isDirty = true;
      return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean checkRemove( IReport e )
   {
      isDirty = true;
      return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean checkMove( IReport element )
   {
      // A move is accepted without raising the flag, so reordering alone never marks the list
      // dirty.
      return true;
   }

}
