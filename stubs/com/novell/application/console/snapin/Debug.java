// Stand-in for the host's debug log: prints to standard error.
package com.novell.application.console.snapin;

public class Debug
{
	public static void out(String message)
	{
		System.err.println(message);
	}
}
