// Stand-in for the directory's API: an attribute of an object with its values.
package com.novell.admin.ns;

import java.util.Enumeration;
import java.util.Vector;

public class ObjectAttribute
{
	AttributeDefinition definition;
	Vector values = new Vector();

	public ObjectAttribute(AttributeDefinition definition)
	{
		this.definition = definition;
	}

	public AttributeDefinition getAttributeDefinition()
	{
		return definition;
	}

	public void addComponent(ValueComponent value)
	{
		values.addElement(value);
	}

	public void replaceComponent(ValueComponent oldValue, ValueComponent newValue)
	{
		values.setElementAt(newValue, values.indexOf(oldValue));
	}

	public Enumeration getValueComponents()
	{
		return values.elements();
	}
}
