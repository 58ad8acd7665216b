package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;

/**
 * This class defines constants associated with additional functionality of query.
 */
public class QueryFeature extends Feature
{
    /**
     * Fixed at 1 so that streams stay readable after recompiling. Only _value is instance state,
     * and readResolve turns it back into a shared constant.
     */
    private static final long serialVersionUID = 1L;

    /** Enable creating advanced condition */ 
	private static final int _CREATE_ADVANCED_CONDITION 		= 51;
	/** Enable creating condition that would compare the value of 2 objects */
    private static final int _CREATE_CONDITION_OBJECT_VALUE		= 52;
   
	/** Enable creating Rank condition */
	private static final int _CREATE_RANK_CONDITION 			= 53;
	/** Enable creating Percentage Rank */
	private static final int _CREATE_PERCENTAGE_RANK			= 54;
	
	
	/** Enable creating a querySort on any kind of Objects */
	private static final int _QUERYSORT_ON_ANY_OBJECT			= 55;
	/** Enable creating new querySorts */
	private static final int _ADD_QUERYSORT						= 56;
	
	/** Enable creating advanced condition */ 
	public  static final QueryFeature CREATE_ADVANCED_CONDITION 	= new QueryFeature( _CREATE_ADVANCED_CONDITION );
	/** Enable creating condition that would compare the value of 2 objects */
	public  static final QueryFeature CREATE_CONDITION_OBJECT_VALUE = new QueryFeature( _CREATE_CONDITION_OBJECT_VALUE );
   
	/** Enable creating Rank condition */
	public  static final QueryFeature CREATE_RANK_CONDITION 		= new QueryFeature( _CREATE_RANK_CONDITION );
	/** Enable creating Percentage Rank */
	public  static final QueryFeature CREATE_PERCENTAGE_RANK		= new QueryFeature( _CREATE_PERCENTAGE_RANK );
	
	
	/** Enable creating a querySort on any kind of Objects */
	public  static final QueryFeature QUERYSORT_ON_ANY_OBJECT		= new QueryFeature( _QUERYSORT_ON_ANY_OBJECT );
	/** Enable creating new querySorts */
	public  static final QueryFeature ADD_QUERYSORT					= new QueryFeature( _ADD_QUERYSORT );
	
	
	/**
	 * Set only by the private constructor, and always to one of the codes 51..56.
	 */
	private int _value;

    /**
     * Gets the feature from int value.
     * @param value the QueryFeature in int value
     * @return the QueryFeature
     */
	private static QueryFeature fromInt( int value )
    {
        // Private, so it is used only by readResolve; callers outside the class reach features
        // through the constants, never through the int codes. The codes must stay distinct,
        // because duplicate case labels will not compile.
        switch ( value )
        {
        	case _CREATE_ADVANCED_CONDITION		: return CREATE_ADVANCED_CONDITION;
        	case _CREATE_CONDITION_OBJECT_VALUE : return CREATE_CONDITION_OBJECT_VALUE;
        	case _CREATE_RANK_CONDITION			: return CREATE_RANK_CONDITION;
        	case _CREATE_PERCENTAGE_RANK		: return CREATE_PERCENTAGE_RANK;
        	
        	case _QUERYSORT_ON_ANY_OBJECT		: return QUERYSORT_ON_ANY_OBJECT;
        	case _ADD_QUERYSORT					: return ADD_QUERYSORT;
        	
            // An unknown code yields null, so a stream carrying one deserializes to null.
            default								: return null;
            

        }
    }
	
	/**
	 * prevent the creation of 2 same instances
	 * @return the shared instance of this value
	 * @throws ObjectStreamException
	 */
	private Object readResolve() throws ObjectStreamException
    {
        // Returns the shared constant so == comparisons still hold after deserialization.
        return fromInt( _value );
    }
	/**
     * Force the use of the private constructor. And do not allow opening it to derived class.
     */
	private QueryFeature(int intValue)
    {
        _value = intValue;
    }
    /**
     * To string method
     * @return the name of the feature as string
     */
    @Override
	public String toString()
    {
		// Returns the constant's name, or "" for a code with no case.
		switch ( _value )
        {
	    	case _CREATE_ADVANCED_CONDITION		: return "CREATE_ADVANCED_CONDITION";
	    	case _CREATE_CONDITION_OBJECT_VALUE	: return "CREATE_CONDITION_OBJECT_VALUE";
	    	case _CREATE_RANK_CONDITION			: return "CREATE_RANK_CONDITION";
	    	case _CREATE_PERCENTAGE_RANK		: return "CREATE_PERCENTAGE_RANK";
	    	
	    	case _QUERYSORT_ON_ANY_OBJECT		: return "QUERYSORT_ON_ANY_OBJECT";
	    	case _ADD_QUERYSORT					: return "ADD_QUERYSORT";	
            default								: return "";    
        }
    }
}
