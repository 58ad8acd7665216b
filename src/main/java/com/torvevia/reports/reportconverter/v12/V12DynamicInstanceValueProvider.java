/*
 * Supplies stored dynamic instance bytes, read from a v12 document's dynamic instance manager,
 * keyed by string. The v12 document stays referenced until every key known at construction has
 * been served once. Each key is removed from the key set when requested, and the document is
 * released as soon as that set is empty after a request.
 */
package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.common.logging.LoggerUtils;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.dataengine.IDynamicInstanceValueProvider;
import com.jalrolor.reports.common.FormatException;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.DynamicInstanceManager;
import com.jalrolor.reports.commands.ReportDocument2;

import java.util.HashSet;

import org.apache.log4j.Logger;

class V12DynamicInstanceValueProvider implements IDynamicInstanceValueProvider
{
   private CrossTabCollection def12;
   private DynamicInstanceManager dsm12;
   /**
    * Keys not yet served. The set starts as a copy of the manager's keys and shrinks with each
    * matching request.
    */
   private final HashSet<String> v12CachedKeys;
   /**
    * Makes dispose idempotent, so the reference is released only once.
    */
   private boolean disposed = false;

   V12DynamicInstanceValueProvider( CrossTabCollection def12 )
   {
      this.def12 = def12;
      ReportDocument2 doc12 = def12.getReportDocument();
      this.dsm12 = doc12.getDynamicInstanceManager();
      this.v12CachedKeys = new HashSet<String>( dsm12.getKeys() );
      // The reference acquired here is released only in dispose.
      doc12.acquireReference();
   }


   public void dispose()
   {
      if ( !disposed )
      {
         logger.info( "Disposing of v12 report definition." );
         this.def12.getReportDocument().releaseReference();
         this.def12 = null;
         this.dsm12 = null;
         this.disposed = true;
      }
   }

   public BinaryValue getDynamicInstanceValue( String key )
   {
      BinaryValue retVal = null;
      BinaryValue instance12 = null;
      if ( v12CachedKeys != null && v12CachedKeys.contains( key ) )
      {
         // The key is removed before fetching, so each key is served at most once and a repeated
         // request returns null.
         v12CachedKeys.remove( key );
         try
         {
            logger.info( "Fetching dynamic graphic instance corresponding to key = " + key );
            instance12 = dsm12.getInstance( key );
         }
         catch ( FormatException fExc )
         {
            LoggerUtils.logException( logger, fExc );
         }
         finally
         {
            // This runs whether or not the fetch failed, so the last key releases the document
            // even after a FormatException.
            this.releaseV12Resources();
         }


         if ( instance12 != null )
         {
            logger.info( "Creating v13 dynamic graphic instance corresponding to key = " + key );
            // A failed fetch leaves instance12 null, so null is returned.
            retVal = BinaryValue.makeSimpleImmutableBinaryValue( instance12.getAllBytes() );
         }
      }
      else
      {
         logger.info( "No dynamic graphic instance corresponding to key = " + key + " in v12 manager." );
         this.releaseV12Resources();
      }

      return retVal;
   }

   // Releases the v12 document once every cached key has been fetched.
   private void releaseV12Resources()
   {
      // Disposes only once the set is empty. For example, with keys a and b, fetching a keeps the
      // document referenced and fetching b releases it.
      if ( v12CachedKeys == null || v12CachedKeys.size() == 0 )
      {
         this.dispose();
      }
   }

   private static final Logger logger = Logger.getLogger( "com.torvevia.reports.reportconverter.v12.V12DynamicInstanceValueProvider" );
}
