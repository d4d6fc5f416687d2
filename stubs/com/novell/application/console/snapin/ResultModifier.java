// Stand-in for the directory's API: what a search of one container keeps. The stand-in always
// lists direct children by name, so the sort key, sub-container and subclass settings change
// nothing.
package com.novell.application.console.snapin;

import java.util.Vector;

public class ResultModifier
{
	Vector filters = new Vector();

	public ResultModifier(String name)
	{
	}

	public void setSortByKey(int key)
	{
	}

	public void setSubContainerSearch(boolean subContainers)
	{
	}

	public void setIncludeSubClasses(boolean subClasses)
	{
	}

	public void addFilter(ResultModifierFilterEntry filter)
	{
		filters.addElement(filter);
	}

	/** True when any filter keeps the entry. */
	public boolean accepts(ObjectEntry entry)
	{
		for (int i = 0; i < filters.size(); i++)
			if (((ResultModifierFilterEntry) filters.elementAt(i)).accepts(entry))
				return true;
		return false;
	}
}
