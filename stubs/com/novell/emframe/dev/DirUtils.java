// Stand-in for the task framework's directory helpers.
package com.novell.emframe.dev;

public class DirUtils
{
	public MappingObject getMappingObject()
	{
		return new MappingObject();
	}
}
