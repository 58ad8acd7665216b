package com.sap.webi.client.toolkit.inputform;

/**
 * Definition of an QualificationType
 */
public class QualificationType
{
	// The valid qualifications types
    private static final String _dimension = "DIMENSION";
    private static final String _detail = "DETAIL";
    private static final String _measure = "MEASURE";
    private static final String _linked_dimension = "LINKED_DIMENSION";
    private static final String _hierarchy = "HIERARCHY";

	// static members        
    public static final QualificationType DIMENSION = new QualificationType(_dimension);
    public static final QualificationType DETAIL = new QualificationType(_detail);
    public static final QualificationType MEASURE = new QualificationType(_measure);
    public static final QualificationType LINKED_DIMENSION = new QualificationType(_linked_dimension);
    public static final QualificationType HIERARCHY = new QualificationType(_hierarchy);
   
    // Qualification type name
    private String value = "";
    
    /**
     * Prevents the default constructor to be called
     */
    private QualificationType(String value)
    {
    	// The constructor is private, so the five constants are the only instances, and each name
    	// must stay unique.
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
     * Get the QualificationType according to its name
     * @param type
     * @return qualification type
     */
    public static QualificationType getType(String type)
    {
        // Case is ignored and the whole name must match, so "measure" gives MEASURE.
        if(_dimension.equalsIgnoreCase(type))
        {
            return QualificationType.DIMENSION;
        }
        else if(_detail.equalsIgnoreCase(type))
        {
            return QualificationType.DETAIL;
        }
        else if(_measure.equalsIgnoreCase(type))
        {
            return QualificationType.MEASURE;
        }
        else if(_linked_dimension.equalsIgnoreCase(type))
        {
            return QualificationType.LINKED_DIMENSION;
        }
        else if(_hierarchy.equalsIgnoreCase(type))
        {
            return QualificationType.HIERARCHY;
        }
        // Unknown names, empty strings and null give null.
        return null;
    }
    
    
    /**
     * @param o The object to compare to the current; only QualificationType objects
     * are considered equally.
     * @return True whether we are equal to the object o. It is quivalent to compare the type name.
     */
    public boolean equals(Object o)
    {
       boolean equals = false;
       
       if (o!=null && o instanceof QualificationType)
       {
          QualificationType type = (QualificationType) o;
          
          // Equality and hashCode both depend only on the name, so they stay consistent.
          equals = toString().equals(type.toString());   
       }
       
       return equals;
    }
    
    /**
     * The hashcode is based on the qualification type name.  It is equivalent to get the hashcode of the name
     * @return the hashcode of the qualification type
     */
    public int hashCode()
    {
       return toString().hashCode();
    }
}
