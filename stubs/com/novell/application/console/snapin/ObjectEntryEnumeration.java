// Stand-in for the directory's API: the entries a search found.
package com.novell.application.console.snapin;

import java.util.Enumeration;

public class ObjectEntryEnumeration
{
	Enumeration entries;

	public ObjectEntryEnumeration(Enumeration entries)
	{
		this.entries = entries;
	}

	public boolean hasMoreElements()
	{
		return entries.hasMoreElements();
	}

	public Object next()
	{
		return entries.nextElement();
	}
}
