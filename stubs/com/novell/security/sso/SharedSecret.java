// Stand-in for the secret store's API: the entries of one secret, saved by setValue.
package com.novell.security.sso;

import java.util.Vector;

public class SharedSecret
{
	SecretStore store;
	String id;
	Vector entries = new Vector();
	boolean autoCreate;

	public SharedSecret(SecretStore store, String type, String id)
	{
		this.store = store;
		this.id = id;
	}

	public void clearEntries()
	{
		entries.removeAllElements();
	}

	public void addEntry(SharedEntry entry)
	{
		entries.addElement(entry);
	}

	public void setAutoCreateIDPolicy(boolean create)
	{
		autoCreate = create;
	}

	public void setValue() throws SSException
	{
		if (!autoCreate && SecretStore.getEntries(store.targetDN, id) == null)
			throw new SSException("No secret " + id + " for " + store.targetDN);
		SecretStore.secrets.put(store.targetDN + "/" + id, new Vector(entries));
	}
}
