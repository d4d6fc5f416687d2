// Stand-in for the directory's API: a value held as text, of the given syntax.
package com.novell.admin.ns;

public class StringValue extends ValueComponent
{
	public StringValue(Object syntax, String value)
	{
		super(value);
	}
}
