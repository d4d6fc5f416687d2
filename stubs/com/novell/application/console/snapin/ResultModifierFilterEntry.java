// Stand-in for the directory's API: a name pattern ('*' for any run of characters) and the classes
// a search keeps.
package com.novell.application.console.snapin;

public class ResultModifierFilterEntry
{
	String nameFilter;
	String[] typeFilter;

	public ResultModifierFilterEntry(String nameFilter, String[] typeFilter)
	{
		this.nameFilter = nameFilter;
		this.typeFilter = typeFilter;
	}

	boolean accepts(ObjectEntry entry)
	{
		if (!entry.getName().matches(("\\Q" + nameFilter + "\\E").replaceAll("\\*", "\\\\E.*\\\\Q")))
			return false;
		for (int i = 0; i < typeFilter.length; i++)
			if (typeFilter[i].equals(entry.getObjectType().getName()))
				return true;
		return false;
	}
}
