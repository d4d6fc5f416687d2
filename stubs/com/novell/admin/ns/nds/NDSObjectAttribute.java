// Stand-in for the directory's API: an attribute built with its values.
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;

public class NDSObjectAttribute extends ObjectAttribute
{
	public NDSObjectAttribute(AttributeDefinition definition, ValueComponent[] values)
	{
		super(definition);
		for (int i = 0; i < values.length; i++)
			addComponent(values[i]);
	}
}
