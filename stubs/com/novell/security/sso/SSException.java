// Stand-in for the secret store's API: a failed secret store request.
package com.novell.security.sso;

public class SSException extends Exception
{
	public SSException(String message)
	{
		super(message);
	}
}
