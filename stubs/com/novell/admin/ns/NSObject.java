// Stand-in for the directory's API: an object's attributes, held apart from the directory until
// the namespace creates or updates it.
package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NSObject
{
	ObjectEntry entry;
	Hashtable attributes = new Hashtable();

	public NSObject(ObjectEntry entry, Vector attributes)
	{
		this.entry = entry;
		for (int i = 0; i < attributes.size(); i++)
			addAttribute((ObjectAttribute) attributes.elementAt(i));
	}

	/** A copy holding the same attributes, so later changes to either stay apart. */
	public NSObject copy()
	{
		return new NSObject(entry, new Vector(Collections.list(getAttributes())));
	}

	public ObjectEntry getObjectEntry()
	{
		return entry;
	}

	public ObjectAttribute getAttribute(String name)
	{
		return (ObjectAttribute) attributes.get(name);
	}

	public Enumeration getAttributes()
	{
		return attributes.elements();
	}

	public void addAttribute(ObjectAttribute attribute)
	{
		attributes.put(attribute.getAttributeDefinition().getName(), attribute);
	}

	public void deleteAttribute(String name)
	{
		attributes.remove(name);
	}
}
