// Stand-in for the task framework's debug log: prints to standard error.
package com.novell.emframe.fw.util;

public class D
{
	public static void out(Throwable error)
	{
		error.printStackTrace();
	}
}
