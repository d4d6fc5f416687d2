// Stand-in for the directory's API: an object's attributes, held apart from the directory until
// the namespace creates or updates it.
package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;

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

	/** A copy with copies of the attributes, so later changes to either stay apart. */
	public NSObject copy()
	{
		NSObject copy = new NSObject(entry, new Vector());
		for (Enumeration e = getAttributes(); e.hasMoreElements();)
		{
			ObjectAttribute attribute = (ObjectAttribute) e.nextElement();
			ObjectAttribute copied = new ObjectAttribute(attribute.getAttributeDefinition());
			for (Enumeration values = attribute.getValueComponents(); values.hasMoreElements();)
				copied.addComponent((ValueComponent) values.nextElement());
			copy.addAttribute(copied);
		}
		return copy;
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
