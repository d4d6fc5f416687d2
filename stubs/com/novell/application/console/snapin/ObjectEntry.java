// Stand-in for the directory's API: the name of one entry of the tree.
package com.novell.application.console.snapin;

import com.novell.admin.ns.nds.NDSNamespace;

public class ObjectEntry
{
	String name;
	ObjectEntry parent;
	ObjectType type;

	public ObjectEntry(String name, ObjectEntry parent, ObjectType type)
	{
		this.name = name;
		this.parent = parent;
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public ObjectEntry getParent()
	{
		return parent;
	}

	public ObjectType getObjectType()
	{
		return type;
	}

	public NDSNamespace getNamespace()
	{
		return type.getNamespace();
	}
}
