/*
 * Error resolver that normalizes the fold/unfold exception list of each break or axis through
 * FoldUnfoldHelper and then has nothing to throw.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IBreak;

public class FoldUnfoldExceptionsResolver extends RSErrorResolver 
{
   public void handle(IBreak brk) 
   {
      FoldUnfoldHelper.normalizeExceptionList(brk);
   }
 
   public void handle(IAxis axis) 
   {
      FoldUnfoldHelper.normalizeExceptionList(axis);
   }

   @Override
   public void throwExceptions() 
   {
      //no exception to throw
   }
}
