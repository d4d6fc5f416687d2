// Stand-in for the directory's API.
package com.novell.admin.ns;

public class NamespaceException extends Exception
{
	public NamespaceException(String message)
	{
		super(message);
	}
}
