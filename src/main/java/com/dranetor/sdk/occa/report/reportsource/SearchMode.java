package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * <code>SearchMode</code> is an enumeration type used to indicate the search
 * mode (forward or backward).
 */
public final class SearchMode
{
    //
    // Private Members
    //
   
    private int _value = 0;

    //
    // Public Members
    //

    /**
     * Forward search
     */
    public final static int _forward = 0;

    /**
     * Backward search
     */
    public final static int _backward = 1;
    

    // 
    // Public Object 
    //

    /**
     * Forward static public enumerated type.
     */
    public final static SearchMode forward = new SearchMode(SearchMode._forward);

    /**
     * Backward static public enumerated type.
     */
    public final static SearchMode backward = new SearchMode(SearchMode._backward);

    
    //
    // Public Methods
    //

  
    /**
     * Private constructor
     * @param value New instances for the fields defined above are created by the class,
     *              using this method.
     */
    private SearchMode(int value)
    {
        // Only this class calls the constructor, so forward and backward are the only instances.
        _value = value;     
    }

    /**
     * This method is used to get a <code>SearchMode</code> from an integer.
     * @param value The integer value from which to get a <code>SearchMode</code>.
     * @throws ReportSDKIndexOutOfBoundsException Input must contain one of the following:
     *         <ul>
     *         <li><code>SearchMode._forward</code></li>
     *         <li><code>SearchMode._backward</code></li>
     *         </ul>
     *
     */
    public static final SearchMode from_int(int value) 
    {
        // Maps 0 and 1 to the shared instances, so callers may compare results with ==.
        switch (value)
        {
            case (SearchMode._forward): 
                return forward;
            
            case (SearchMode._backward): 
                return backward;
            
            default:
                // Any other integer throws ReportSDKIndexOutOfBoundsException rather than
                // IllegalArgumentException.
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002422");
        }
    }
    
    /**
     * This method is used to get a <code>SearchMode</code> from a string.
     * @param sVal The string from which to get a <code>SearchMode</code>.
     * @throws ReportSDKIndexOutOfBoundsException Input must be a string that contains one
     *         of the following:
     *         <ul>
     *         <li>Forward</li>
     *         <li>Backward</li>
     *         </ul>
     */
    public static final SearchMode from_string(String sVal)
    {
        // Exact, case-sensitive match, the inverse of toString(). For example, "forward" throws,
        // and a null sVal throws NullPointerException.
        if (sVal.equals("Forward")) {
            return forward;
        } else if(sVal.equals("Backward")) {
            return backward;
        } else {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002423");
        }
    }
    
    /**
     *
     * @see Object#toString()
     */
    public String toString()
    {
        // Returns the same strings that from_string accepts, so a string round trip gives back the
        // same instance.
        switch (_value)
        {
            case (SearchMode._forward): 
                return "Forward";

            case (SearchMode._backward): 
                return "Backward";

            default: 
                return null;
        }
    }

    /**
     * This method is used to return a value that uniquely identifies this <code>SearchMode</code>.
     * @return A value that uniquely identifies this <code>SearchMode</code>.
     */
    public int value()
    {
        // Always 0 or 1, matching the values that from_int accepts.
        return _value;
    }
}
