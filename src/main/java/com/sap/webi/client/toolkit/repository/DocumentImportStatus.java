/*
 * Holds the result of one document import: a status, the document path, an error code and an error
 * message. All four are set once in the constructor and are only read through accessors.
 */
package com.sap.webi.client.toolkit.repository;

public class DocumentImportStatus
{
	private int _status = 0;
	private int _errorCode = 0;
	String _path = "";
	String _errorMessage = "";

	public DocumentImportStatus(int status, String path, int errorCode, String errorMessage)
	{
		_status = status;
		_path = path;
		_errorCode = errorCode;
		_errorMessage = errorMessage;
	}
	
	public int status()
	{
		return _status;
	}

	public int errorCode()
	{
		return _errorCode;
	}
	
	public String path()
	{
		return _path;
	}

	public String errorMessage()
	{
		return _errorMessage;
	}
}
