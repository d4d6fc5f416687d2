// Stand-in for the task framework: maps a tree entry to its LDAP DN, each name part a cn.
package com.novell.emframe.dev;

import com.novell.application.console.snapin.ObjectEntry;

public class MappingObject
{
	public String NDSNameToLDAPName(ObjectEntry entry)
	{
		return "cn=" + entry.getNamespace().getUnrootedName(entry).replaceAll("\\.", ",cn=");
	}
}
