// Stand-in for the directory's API: a failed directory request.
package com.novell.admin.common.exceptions;

public class SPIException extends Exception
{
	public SPIException(String message)
	{
		super(message);
	}
}
