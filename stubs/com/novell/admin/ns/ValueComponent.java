// Stand-in for the directory's API: one value of an attribute.
package com.novell.admin.ns;

public class ValueComponent
{
	String value;

	ValueComponent(String value)
	{
		this.value = value;
	}

	public String toString()
	{
		return value;
	}
}
