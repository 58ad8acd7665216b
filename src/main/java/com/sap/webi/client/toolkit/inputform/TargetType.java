package com.sap.webi.client.toolkit.inputform;

/**
 * Definition of a TargetType
 */
public class TargetType
{	
    // The valid types of targets
    private static final String _body = "BODY";
    private static final String _block = "BLOCK";
    private static final String _section = "SECTION";
	  
    // static members        
    public static final TargetType BODY = new TargetType(_body);
    public static final TargetType BLOCK = new TargetType(_block);
    public static final TargetType SECTION = new TargetType(_section);

    // Type name
    private String value = "";
    
    /**
     * Prevents the default constructor to be called
     * @param value
     */
    private TargetType(String value)
    {
    	// The constructor is private, so BODY, BLOCK and SECTION are the only instances.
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
     * Get the Type according to its name
     * @param type
     * @return Type
     */
    public static TargetType getType(String type)
    {
        // Case is ignored and the whole name must match. An unknown name, an empty string or null
        // gives null.
        if(_body.equalsIgnoreCase(type))
        {
            return TargetType.BODY;
        }
        else if(_block.equalsIgnoreCase(type))
        {
            return TargetType.BLOCK;
        }
        else if(_section.equalsIgnoreCase(type))
        {
            return TargetType.SECTION;
        }
        return null;
    }
    
    /**
     * @param o The object to compare to the current; only TargetType objects
     * are considered equally.
     * @return True whether we are equal to the object o. It is quivalent to compare the type name.
     */
    public boolean equals(Object o)
    {
       boolean equals = false;
       
       if (o!=null && o instanceof TargetType)
       {
    	   TargetType type = (TargetType) o;
          
          // Equality uses only the name, as hashCode does, so the two stay consistent.
          equals = toString().equals(type.toString());   
       }
       
       return equals;
    }
    
    
    /**
     * The hashcode is based on the target type name.  It is equivalent to get the hashcode of the name
     * @return the hashcode of the target type
     */
    public int hashCode()
    {
       return toString().hashCode();
    }
   
}
