// Stand-in for the directory's API.
package com.novell.admin.ns;

public class ComponentCreationException extends Exception
{
	public ComponentCreationException(String message)
	{
		super(message);
	}
}
