// Stand-in for the secret store's API: one key and value of a shared secret.
package com.novell.security.sso;

public class SharedEntry
{
	String key;
	String value;

	public SharedEntry(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public String toString()
	{
		return key + "=" + value;
	}
}
