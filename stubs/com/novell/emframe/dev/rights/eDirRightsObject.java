// Stand-in for the task framework's rights editor: the trustees of one object with their object
// and all-property rights, kept in the object's ACL values as "trustee#[Entry Rights]#rights" and
// "trustee#[All Attributes Rights]#rights".
package com.novell.emframe.dev.rights;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Enumeration;
import java.util.Hashtable;

public class eDirRightsObject
{
	static final String ENTRY_RIGHTS = "[Entry Rights]";
	static final String ALL_ATTRIBUTES_RIGHTS = "[All Attributes Rights]";

	NSObject object;
	Hashtable rights = new Hashtable(); // trustee -> int[] { object rights, all-property rights }

	public eDirRightsObject(NSObject object)
	{
		this.object = object;
		ObjectEntry entry = object.getObjectEntry();
		ObjectAttribute acl = entry.getNamespace().getAttribute(entry, "ACL");
		for (Enumeration e = acl == null ? new Hashtable().elements() : acl.getValueComponents(); e.hasMoreElements();)
		{
			String[] parts = e.nextElement().toString().split("#");
			rightsOf(parts[0])[parts[1].equals(ENTRY_RIGHTS) ? 0 : 1] = Integer.parseInt(parts[2]);
		}
	}

	int[] rightsOf(String trustee)
	{
		if (!rights.containsKey(trustee))
			rights.put(trustee, new int[2]);
		return (int[]) rights.get(trustee);
	}

	public Enumeration getTrustees()
	{
		return rights.keys();
	}

	public void setAllObjectRights(String trustee, int objectRights)
	{
		rightsOf(trustee)[0] = objectRights;
	}

	public void setAllPropertyRights(String trustee, int propertyRights)
	{
		rightsOf(trustee)[1] = propertyRights;
	}

	/** Writes the trustees back to the object's ACL in the directory. */
	public void updateData() throws SPIException
	{
		ObjectEntry entry = object.getObjectEntry();
		NDSNamespace namespace = entry.getNamespace();
		AttributeDefinition definition = namespace.getAttributeDefinition(entry, "ACL");
		ObjectAttribute acl = new ObjectAttribute(definition);
		for (Enumeration e = rights.keys(); e.hasMoreElements();)
		{
			String trustee = (String) e.nextElement();
			int[] trusteeRights = rightsOf(trustee);
			acl.addComponent(new StringValue(definition.getSyntax(), trustee + "#" + ENTRY_RIGHTS + "#" + trusteeRights[0]));
			acl.addComponent(new StringValue(definition.getSyntax(), trustee + "#" + ALL_ATTRIBUTES_RIGHTS + "#" + trusteeRights[1]));
		}
		object.addAttribute(acl);
		namespace.update(object);
	}
}
