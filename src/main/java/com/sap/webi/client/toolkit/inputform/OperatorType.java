package com.sap.webi.client.toolkit.inputform;

/**
 * Definition of an OperatorType
 */
public class OperatorType
{
    // The valid operator types
    private static final String _between = "BETWEEN";
    /**
     * Names are kept in upper case and returned by toString; getType accepts them in any case.
     */
    private static final String _both = "BOTH";
    private static final String _equal = "EQUAL";
    private static final String _except = "EXCEPT";
    private static final String _greater = "GREATER";
    private static final String _greater_or_equal = "GREATER_OR_EQUAL";
    private static final String _in_list = "IN_LIST";
    private static final String _is_null = "IS_NULL";
    private static final String _less = "LESS";
    private static final String _less_or_equal = "LESS_OR_EQUAL";
    private static final String _like = "LIKE";
    private static final String _not_between = "NOT_BETWEEN";
    private static final String _not_equal = "NOT_EQUAL";
    private static final String _not_in_list = "NOT_IN_LIST";
    private static final String _not_like = "NOT_LIKE";
    
    // static members        
    public static final OperatorType BETWEEN = new OperatorType(_between);
    /**
     * Each constant is built from its private name above. A new operator needs a name, a constant
     * and a branch in getType.
     */
    public static final OperatorType BOTH = new OperatorType(_both);
    public static final OperatorType EQUAL = new OperatorType(_equal);
    public static final OperatorType EXCEPT = new OperatorType(_except);
    public static final OperatorType GREATER = new OperatorType(_greater);
    public static final OperatorType GREATER_OR_EQUAL = new OperatorType(_greater_or_equal);
    public static final OperatorType IN_LIST = new OperatorType(_in_list);
    public static final OperatorType IS_NULL = new OperatorType(_is_null);
    public static final OperatorType LESS = new OperatorType(_less);
    public static final OperatorType LESS_OR_EQUAL = new OperatorType(_less_or_equal);
    public static final OperatorType LIKE = new OperatorType(_like);
    public static final OperatorType NOT_BETWEEN = new OperatorType(_not_between);
    public static final OperatorType NOT_EQUAL = new OperatorType(_not_equal);
    public static final OperatorType NOT_IN_LIST = new OperatorType(_not_in_list);
    public static final OperatorType NOT_LIKE = new OperatorType(_not_like);
    
    // Operator type name
    private String value = "";
    
    /**
     * Prevents the default constructor to be called
     */
    private OperatorType(String value)
    {
    	// The constructor is private, so these constants are the only instances. Names must stay
    	// unique because equals and hashCode use them.
    	this.value = value;
    }
    
    /* 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
    	return value;
    }
    
    /**
     * Get the OperatorType according to its name
     * @param type
     * @return operator type
     */
    public static OperatorType getType(String type)
    {
        // Matching ignores case and compares the whole name, so "equal" gives EQUAL, while
        // "EQUALS" or null gives null. The order of the branches does not matter.
        if(_between.equalsIgnoreCase(type))
        {
            return OperatorType.BETWEEN;
        }
        else if(_both.equalsIgnoreCase(type))
        {
            return OperatorType.BOTH;
        }
        else if(_equal.equalsIgnoreCase(type))
        {
            return OperatorType.EQUAL;
        }
        else if(_except.equalsIgnoreCase(type))
        {
            return OperatorType.EXCEPT;
        }
        else if(_greater.equalsIgnoreCase(type))
        {
            return OperatorType.GREATER;
        }
        else if(_greater_or_equal.equalsIgnoreCase(type))
        {
            return OperatorType.GREATER_OR_EQUAL;
        }
        else if(_in_list.equalsIgnoreCase(type))
        {
            return OperatorType.IN_LIST;
        }
        else if(_is_null.equalsIgnoreCase(type))
        {
            return OperatorType.IS_NULL;
        }
        else if(_less.equalsIgnoreCase(type))
        {
            return OperatorType.LESS;
        }
        else if(_less_or_equal.equalsIgnoreCase(type))
        {
        	return OperatorType.LESS_OR_EQUAL;
        }
        else if(_like.equalsIgnoreCase(type))
        {
        	return OperatorType.LIKE;
        }
        else if(_not_between.equalsIgnoreCase(type))
        {
        	return OperatorType.NOT_BETWEEN;
        }
        else if(_not_equal.equalsIgnoreCase(type))
        {
        	return OperatorType.NOT_EQUAL;
        }
        else if(_not_in_list.equalsIgnoreCase(type))
        {
        	return OperatorType.NOT_IN_LIST;
        }
        else if(_not_like.equalsIgnoreCase(type))
        {
        	return OperatorType.NOT_LIKE;
        }
        
        // Unknown names, empty strings and null all reach this point, so callers must handle a
        // null result.
        return null;
    }
    
   /**
    * @param o The object to compare to the current; only OperatorType objects
    * are considered equally.
    * @return True whether we are equals to the object o. It is quivalent to compare the type name.
    */
   public boolean equals(Object o)
   {
      boolean equals = false;
      
      if (o!=null && o instanceof OperatorType)
      {
         OperatorType type = (OperatorType) o;
         
         // Equality rests on the name alone; hashCode below uses the same name to stay consistent
         // with it.
         equals = toString().equals(type.toString());   
      }
      
      return equals;
   }
   
   /**
    * The hashcode is based on the operator type name.  It is equivalent to get the hashcode of the name
    * @return the hashcode of the operator type
    */
   public int hashCode()
   {
      // Matches equals: equal names give equal hash codes.
      return toString().hashCode();
   }
}
