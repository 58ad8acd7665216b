/*
 * Wrapper handler whose getWrapperClass ignores the objects passed in and returns
 * SimpleRSXElement, so every object it is asked to wrap gets that wrapper class.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.AbstractComplexObjectWrapperHandler;

/**
 * A wrapper handler that always wraps with SimpleRSXElement
 */
public class SimpleRSXElementWrapperHandler extends AbstractComplexObjectWrapperHandler<AbstractRSReportElement>
{

   /**
    * {@inheritDoc}
    */
   @Override
   public Class<? extends AbstractRSReportElement> getWrapperClass( final Object... wrappeds )
   {
      return SimpleRSXElement.class;
   }
}
