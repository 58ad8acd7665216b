package com.torvevia.rebean.wi;

public interface ReportMapNodes
{
   /**
    * Upper bound for the zero-based position taken by getChildAt.
    */
   int getChildCount();

   /**
    * position is zero origin
    * @param position
    * @throws REException
    *
    */
   ReportMapNode getChildAt(int position) throws REException;
}
