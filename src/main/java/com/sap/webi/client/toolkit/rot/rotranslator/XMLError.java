/*
 * Collects error items in a list that is created on first use and answers index-based queries
 * about them. Items come in through the addError overloads, which all pass on to the
 * twelve-argument form, or through the severity constructors. The getters take an item index and
 * fall back to an empty string or -1 when there is no list or the index is out of range. isError
 * relies on getUserErrorIndex, which finds the first item whose error type is USER and keeps that
 * answer after its first call.
 */
package com.sap.webi.client.toolkit.rot.rotranslator;

import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.Vector;

public class XMLError 
{
   /**
    * No error occured
    */ 
   public static final int NO_ERROR = 0;

   /**
    * An error occured
    */ 
   public static final int ERROR = 1;

   /**
    * A warning occured
    */ 
   public static final int WARNING = 2;

   /**
    * Information
    */ 
   public static final int INFORMATION = 3;
   
   /**
    * Stays null until the first addError, so every reader checks for null before using it.
    */
   private Vector<XMLERRORITEM> _vErrors = null;
   
   /**
    * Cache for getUserErrorIndex. _bIndex marks that _nIndex already holds the computed result,
    * and -1 there means no USER item.
    */
   private boolean _bIndex = false;
   private int _nIndex = -1;
   
   public XMLError(int severity, String facility, String reason)          
   {
       
       // Only ERROR severity records anything, and the facility argument is not used. The item has
       // the reason as its message and an empty error type, so isError does not count it.
       if (severity == ERROR)
       {
           addError("","","APPLET OR SDK","",reason);
   
       }
       
   }
       
   XMLError(int severity, String reason)          
   {
       
       if (severity == ERROR)
       {
           addError("","","APPLET OR SDK","",reason);
       }
   }
   
   public int getSeverity()          
   {
       return -1;
   }
   
   public String getFacility()          
   {
       return "XMLError::getFacility() deprecated method";
   }
   
   public String getReason()          
   {
       return "XMLError::getReason() deprecated method";
   }
   
   public boolean isWarning()          
   {
       return false;
   }
   
    /**
	 * When creating a new XMLError instance, empty error object is created
	 */
	public XMLError()
	{		
	}

	public XMLERRORITEM addError(String sPrefix,String sComponent,String sErrorCode, String sErrorType, String sMessage)
	{
      return addError(sPrefix,sComponent,sErrorCode, sErrorType, sMessage, null, null, null, null, null,null,null);
	}

    public XMLERRORITEM addError(String sPrefix,String sComponent,String sErrorCode, String sErrorType, String sMessage,String sLength, String sPosition)
	{
      return addError(sPrefix,sComponent,sErrorCode, sErrorType, sMessage, sLength, sPosition, null, null, null,null,null);
	}

    public XMLERRORITEM addError(String sPrefix,String sComponent,String sErrorCode, String sErrorType, String sMessage,String sLength, String sPosition,String sCommandID,String sCommandName,
                         String sDpID,String sDpLongName,String sDpName)
	{
	  if( _vErrors == null ) {
			_vErrors = new Vector<XMLERRORITEM>();
	  }
	  XMLERRORITEM item = new XMLERRORITEM(sPrefix,sComponent,sErrorCode, sErrorType, sMessage, sLength, sPosition,sCommandID,sCommandName,sDpID,sDpLongName,sDpName);
	  _vErrors.addElement( item );
      return item;
	}

	/**
	 * True only when some item has error type USER; items of other types, such as those from the
	 * severity constructors, do not count.
	 */
	public boolean isError()
	{
		if( getUserErrorIndex() == -1 ) {
   			return false;
		}
		return true;
	}
	
	/**
	 * Scans the items in order and returns the index of the first USER item; for example, types
	 * "", "USER", "USER" give 1. The result is stored on the first call, and later calls return it
	 * without scanning again.
	 */
	public int getUserErrorIndex()
	{
		if( _bIndex == true ) {
   			return _nIndex;
		}

		_bIndex = true;
		_nIndex = -1;
		if( _vErrors != null && _vErrors.size() > 0 ) {
   			for( int i=0; i<_vErrors.size(); i++ ) {
                if( isUserErroType(i) == true ) {
                    _nIndex = i; 
                    return _nIndex;
                }
    		}
    		return _nIndex;
		} else {
	  		return _nIndex;
		}
	}

	public int getErrorCount()
	{
		if( _vErrors != null ) {
   			return _vErrors.size();
		}
		return 0;
	}

	/**
	 * The literal comes first in the comparison, so a null error type gives false instead of an
	 * exception.
	 */
	private boolean isUserErroType(int nIndex)
	{
		String sErrType = _vErrors.elementAt( nIndex)._sErrorType;
		return "USER".equals(sErrType);

	}

	public String getPrefix(int nIndex) 
	{
        // The bounds test accepts 0 through size-1. Any other index, or no list at all, gives an
        // empty string, while an in-range item whose field is null gives null.
        if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0)
            return _vErrors.elementAt(nIndex)._sPrefix;

		return "";
    }

	public String getComponent(int nIndex) 
	{
        if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0)
                return _vErrors.elementAt(nIndex)._sComponent;
            
        return "";
	    }

	public String getErrorCode(int nIndex) 
	{
        if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0)
            return _vErrors.elementAt(nIndex)._sErrorCode;
        
        return "";
    }

    public String getErrorType(int nIndex) 
    {
        if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0)
            return _vErrors.elementAt(nIndex)._sErrorType;
        
        return "";
    }

    public String getMessage(int nIndex) 
    {
        if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0)
            return _vErrors.elementAt(nIndex)._sMessage;
        
        return "";
     }

    public String getCommandName(int nIndex) 
    {
        if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0)
            return _vErrors.elementAt(nIndex)._sCommandName;
        
        return "";
    }

    /**
     * Parses the stored position string. An out-of-range index, a null position or text that is
     * not an integer all give -1, and the last case is also logged; for example, "12" gives 12 and
     * "1a" gives -1.
     */
    public int getPosition(int nIndex) 
    {
        int nPosition = -1;
        if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0) {
            String sPosition = _vErrors.elementAt(nIndex)._sPosition;
            if( sPosition == null ) {
        		return nPosition;
            }
    
            try {
			    nPosition = Integer.parseInt(sPosition);
            }
            catch (NumberFormatException e) {
                WILogger.error(this,e,"getPosition failed");
            }
            return nPosition;
        } else {
            return nPosition;
        }
    }

    
    /**
     * Follows the same rules as getPosition, applied to the stored length.
     */
    public int getLength(int nIndex) 
    {
        int nLength = -1;
        if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0) {
            String sLength = _vErrors.elementAt(nIndex)._sLength;
            if( sLength == null ) {
        	return nLength;
            }
            try {
			nLength = Integer.parseInt(sLength);
            }
            catch (NumberFormatException e) {
		WILogger.error(this,e,"getLength failed");
            }
            return nLength;
        } else {
        	return nLength;
        }
    }
    
    
    public String getDebugInfo(int nIndex) 
    {
         return "Not implemented";

    }

    
    public String getDpID(int nIndex) 
    {
        if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0)
                return _vErrors.elementAt(nIndex)._sDpID;
            
        return "";
    }

    public String getDpLongName(int nIndex) 
    {
     	if (_vErrors != null && _vErrors.size()-1 >= nIndex && nIndex >= 0)
            return _vErrors.elementAt(nIndex)._sDpLongName;
        
        return "";
    }
    
}
