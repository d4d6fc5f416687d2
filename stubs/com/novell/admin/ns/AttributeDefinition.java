// Stand-in for the directory's API: an attribute of the schema and its syntax.
package com.novell.admin.ns;

public class AttributeDefinition
{
	String name;
	Object syntax;

	public AttributeDefinition(String name, Object syntax)
	{
		this.name = name;
		this.syntax = syntax;
	}

	public String getName()
	{
		return name;
	}

	public Object getSyntax()
	{
		return syntax;
	}
}
