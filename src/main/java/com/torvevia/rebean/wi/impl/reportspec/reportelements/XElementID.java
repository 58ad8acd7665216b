package com.torvevia.rebean.wi.impl.reportspec.reportelements;

/**
 * The id of an xelement
 * <p/>
 * An immutable class
 * 
 */
public class XElementID
{
   /**
    * XElement Name
    */
   private String pgName;

   /** XElement Version */
   private String pgVersion;

   /**
    * Create a new ID with the specified version and pgname
    * @param name The name of the XElement
    * @param pgVersionId The version of the XElement
    */
   public XElementID( String name, String pgVersionId )
   {
      // Either part may be null. equals and hashCode treat two nulls as equal.
      pgName = name;
      pgVersion = pgVersionId;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      // The hash combines the name and then the version with prime 31. For example, both null
      // gives 31 * (31 * 1 + 0) + 0 = 961.
      result = prime * result + ((pgName == null) ? 0 : pgName.hashCode());
      result = prime * result + ((pgVersion == null) ? 0 : pgVersion.hashCode());
      return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean equals( Object obj )
   {
      if (this == obj) return true;
      if (obj == null) return false;
      // The classes must match exactly, so a subclass instance never equals an XElementID.
      if (getClass() != obj.getClass()) return false;
      XElementID other = (XElementID) obj;
      if (pgName == null)
      {
         if (other.pgName != null) return false;
      }
      else if (!pgName.equals(other.pgName)) return false;
      if (pgVersion == null)
      {
         if (other.pgVersion != null) return false;
      }
      else if (!pgVersion.equals(other.pgVersion)) return false;
      return true;
   }
}
