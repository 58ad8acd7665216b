package com.sap.webi.client.toolkit.rot.rotranslator;

/**
 * Information about a Workflow Driver (DOCTOKEN)
 *
 */
public class XMLDocToken
{
   /**
    * Token not valid
    */
   public static final int TOKEN_NOT_VALID = -1;

   /**
    * Token is new and stored only in memory (default)
    */
   public static final int TOKEN_MEMORY_NEW = 0;

   /**
    * Token is an existing memory mode token stored in some cache
    */
   public static final int TOKEN_MEMORY_CURRENT = 1;

   /**
    * Token is new and will be saved in the repository
    */
   public static final int TOKEN_PERSISTENT_NEW = 2;

   /**
    * Token exists in the repository
    */
   public static final int TOKEN_PERSISTENT_CURRENT = 3;


   /**
    * These defaults remain when the token or type is null: an empty token with type -1, which
    * equals TOKEN_NOT_VALID.
    */
   private String m_token = "";
   private int m_type = -1;


   /**
    * Creates a new instance of XMLDocToken
    */
   public XMLDocToken(String token, String type)
   {
      if (token == null || type == null) {
         return;
      }

      // Matching is exact and case-sensitive. Any other type string gives TOKEN_NOT_VALID but
      // still keeps the token.
      if (type.equals("memory.current")) {
         m_type = TOKEN_MEMORY_CURRENT;
      } else
      if (type.equals("memory.new")) {
         m_type = TOKEN_MEMORY_NEW;
      } else
      if (type.equals("persistent.current")) {
         m_type = TOKEN_PERSISTENT_CURRENT;
      } else
      if (type.equals("persistent.new")) {
         m_type = TOKEN_PERSISTENT_NEW;
      } else {
         m_type = TOKEN_NOT_VALID;
      }

      m_token = token;
   }


   /**
    * Returns the Token type
    */
   public int getType()
   {
      return m_type;
   }


   /**
    * Returns the string representation of the Token
    */
   public String getToken()
   {
      return m_token;
   }
}
