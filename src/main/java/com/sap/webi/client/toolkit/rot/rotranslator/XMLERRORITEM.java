/*
 * Holds one error read from an ERROR element as a plain record of string fields. XMLError creates
 * these in addError and reads them back by index, and XMLHelper.parseErrors supplies the values
 * from the ERROR and REQUESTINFO attributes.
 */
package com.sap.webi.client.toolkit.rot.rotranslator;

class XMLERRORITEM
{
   public String _sPrefix;
   public String _sComponent;
   public String _sErrorCode;
   public String _sErrorType;
   public String _sMessage;
   public String _sLength;
   public String _sPosition;
   public String _sDebugInfo;
   public String _sCommandID;
   public String _sCommandName;
   public String _sDpID;
   public String _sDpLongName;
   public String _sDpName;

   /**
    * The shorter constructors delegate to the full one and leave length, position and every
    * request field null.
    */
   public XMLERRORITEM(String sPrefix, String sComponent,String sErrorCode, String sErrorType, String sMessage)
   {
      this(sPrefix,sComponent,sErrorCode, sErrorType, sMessage, null, null, null, null, null,null,null);
   }

   public XMLERRORITEM(String sPrefix, String sComponent,String sErrorCode, String sErrorType, String sMessage, String sLength, String sPosition)
   {
      this(sPrefix,sComponent,sErrorCode, sErrorType, sMessage, sLength, sPosition, null, null, null,null,null);
   }

   /**
    * Stores each argument as given, null included. The fields stay strings; XMLError turns length
    * and position into numbers only when they are asked for.
    */
   public XMLERRORITEM(String sPrefix, String sComponent,String sErrorCode, String sErrorType, String sMessage, String sLength, String sPosition,String sCommandID,String sCommandName,
                       String sDpID,String sDpLongName,String sDpName)
   {      
      _sPrefix = sPrefix;
      _sComponent = sComponent;
      _sErrorCode = sErrorCode;
      _sErrorType = sErrorType;
      _sMessage = sMessage;
      _sLength = sLength;
      _sPosition = sPosition;
      _sCommandID = sCommandID;
      _sCommandName = sCommandName;
      _sDpID = sDpID;
      _sDpLongName = sDpLongName;
      _sDpName = sDpName; 
   }
}
