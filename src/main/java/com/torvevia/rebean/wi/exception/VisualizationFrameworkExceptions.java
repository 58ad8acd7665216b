/*
 * Collects four visualization-framework exceptions, all parameterless with fixed message keys and
 * prefix RWI. Codes 621 to 623 extend AbstractRuntimeBaseException, while the restriction
 * violation uses code 830 and extends the SDK's IllegalArgumentException, so it is caught wherever
 * that argument error type is handled.
 */
package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * All visualization-framework related exceptions are defined here.
 *
 */
public abstract class VisualizationFrameworkExceptions  {
	
	/**
	* A restriction violation has occurred.
	*/

	@ErrorPrefix("RWI")
	@ErrorCode(830)
	public static class RestrictionViolationException
		extends com.torvevia.sdk.core.exception.common.IllegalArgumentException
	{
	    private static final long serialVersionUID = 1L;
	
	    /**
	     * Every instance carries the RestrictionViolation key, and no detail text or offending
	     * value can be passed in.
	     */
	    public RestrictionViolationException () 
	    {
	        super(MessageKeys.RestrictionViolation);
	    }
	};

    /**
     * A general visualization framework logic error has occurred.
     */
    @ErrorPrefix("RWI")
    @ErrorCode(621)
    public static class VisualizationFrameworkException extends AbstractRuntimeBaseException {

        private static final long serialVersionUID = 1L;

        public VisualizationFrameworkException() {
            super(MessageKeys.VisualizationFramework);
        }

    };

	/**
	* No axis could be found for a feed
	*/

	@ErrorPrefix("RWI")
	@ErrorCode(622)
	public static class NoAxisForFeedException extends AbstractRuntimeBaseException {

	    private static final long serialVersionUID = 1L;
	
	    /**
	     * Like its siblings, takes no argument, so the message cannot name the feed that lacked an
	     * axis.
	     */
	    public NoAxisForFeedException() 
	    {
	        super(MessageKeys.NoAxisForFeed);
	    }
	};

    /**
     * A sample visualization failed to render.
     */
    @ErrorPrefix("RWI")
    @ErrorCode(623)
    public static class RenderSampleVisualizationException extends AbstractRuntimeBaseException {

        private static final long serialVersionUID = 1L;

        public RenderSampleVisualizationException() {
            super(MessageKeys.RenderSampleVisualization);
        }

    };

}
