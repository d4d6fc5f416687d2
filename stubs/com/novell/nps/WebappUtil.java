// Stand-in for the portal: the folder of its resource set, as the start names it.
package com.novell.nps;

public class WebappUtil
{
	static String resourceSetPath;

	public static void setResourceSetPath(String path)
	{
		resourceSetPath = path;
	}

	public static String getResourceSetPath()
	{
		return resourceSetPath;
	}
}
