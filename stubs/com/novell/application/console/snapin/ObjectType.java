// Stand-in for the directory's API: an entry's class and the namespace that holds it.
package com.novell.application.console.snapin;

import com.novell.admin.ns.nds.NDSNamespace;

public class ObjectType
{
	String name;
	NDSNamespace namespace;

	public ObjectType(String name, NDSNamespace namespace)
	{
		this.name = name;
		this.namespace = namespace;
	}

	public String getName()
	{
		return name;
	}

	public NDSNamespace getNamespace()
	{
		return namespace;
	}
}
