// Stand-in for the directory: a tree of entries kept in memory, each with its stored attributes.
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class NDSNamespace
{
	NDSSchemaDefinition schema = new NDSSchemaDefinition();
	ObjectEntry tree;
	Hashtable children = new Hashtable(); // entry -> TreeMap of its children by name
	Hashtable objects = new Hashtable(); // entry -> stored NSObject
	Hashtable times = new Hashtable(); // entry -> Date of the last create or update

	public NDSNamespace(String treeName)
	{
		tree = new ObjectEntry(treeName, null, new ObjectType("Tree Root", this));
		children.put(tree, new TreeMap());
	}

	public ObjectEntry getTree()
	{
		return tree;
	}

	/** Resolves a dotted name, leaf first, below base. */
	public ObjectEntry getObjectEntry(ObjectEntry base, String name) throws SPIException
	{
		String[] names = name.split("\\.");
		ObjectEntry entry = base;
		for (int i = names.length - 1; i >= 0; i--)
		{
			entry = (ObjectEntry) ((TreeMap) children.get(entry)).get(names[i]);
			if (entry == null)
				throw new UniqueSPIException("No such entry: " + name, -601);
		}
		return entry;
	}

	public ObjectEntry createObjectEntry(ObjectEntry parent, String name, String className)
	{
		return new ObjectEntry(name, parent, new ObjectType(className, this));
	}

	public NSObject createNSObject(ObjectEntry entry, Vector attributes)
	{
		return new NSObject(entry, attributes);
	}

	public void create(NSObject object) throws SPIException
	{
		ObjectEntry entry = object.getObjectEntry();
		TreeMap siblings = (TreeMap) children.get(entry.getParent());
		if (siblings.containsKey(entry.getName()))
			throw new UniqueSPIException("Entry already exists: " + getUnrootedName(entry), -606);
		siblings.put(entry.getName(), entry);
		children.put(entry, new TreeMap());
		update(object);
	}

	public void update(NSObject object)
	{
		objects.put(object.getObjectEntry(), object.copy());
		times.put(object.getObjectEntry(), new Date());
	}

	/** A copy of the stored object. */
	public NSObject read(ObjectEntry entry)
	{
		return ((NSObject) objects.get(entry)).copy();
	}

	public ObjectAttribute getAttribute(ObjectEntry entry, String name)
	{
		return ((NSObject) objects.get(entry)).getAttribute(name);
	}

	public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier)
	{
		Vector found = new Vector();
		for (Iterator i = ((TreeMap) children.get(parent)).values().iterator(); i.hasNext();)
		{
			ObjectEntry entry = (ObjectEntry) i.next();
			if (modifier.accepts(entry))
				found.addElement(entry);
		}
		return new ObjectEntryEnumeration(found.elements());
	}

	public String getUnrootedName(ObjectEntry entry)
	{
		StringBuffer name = new StringBuffer(entry.getName());
		for (ObjectEntry parent = entry.getParent(); parent != tree; parent = parent.getParent())
			name.append('.').append(parent.getName());
		return name.toString();
	}

	public Date getLastModificationTime(ObjectEntry entry)
	{
		return (Date) times.get(entry);
	}

	public NDSSchemaDefinition getSchemaDefinition(ObjectEntry entry)
	{
		return schema;
	}

	public AttributeDefinition getAttributeDefinition(ObjectEntry entry, String name) throws SPIException
	{
		return schema.getAttributeDefinition(name);
	}
}
