// Stand-in for the directory's API: a failed directory request with the directory's error code.
package com.novell.admin.common.exceptions;

public class UniqueSPIException extends SPIException
{
	int errorCode;

	public UniqueSPIException(String message, int errorCode)
	{
		super(message + " (" + errorCode + ")");
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
