// Stand-in for the secret store: the secrets of each target DN, kept in memory for the rest of the
// run.
package com.novell.security.sso;

import java.util.Hashtable;
import java.util.Vector;

public class SecretStore
{
	static Hashtable secrets = new Hashtable(); // "targetDN/id" -> Vector of SharedEntry

	String targetDN;

	/** Loads the store class named by "com.novell.sso.secretstore" for "com.novell.sso.targetdn". */
	public static SecretStore getInstance(Hashtable env)
	throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		SecretStore store = (SecretStore) Class.forName((String) env.get("com.novell.sso.secretstore")).newInstance();
		store.targetDN = (String) env.get("com.novell.sso.targetdn");
		return store;
	}

	/** The stored entries of a secret, or null when it does not exist. */
	public static Vector getEntries(String targetDN, String id)
	{
		return (Vector) secrets.get(targetDN + "/" + id);
	}
}
