// Stand-in for the task framework's messages and target packing.
package com.novell.emframe.dev;

public class eMFrameUtils
{
	/** Joins packed target names; directory names hold no line breaks. */
	static final String SEPARATOR = "\n";

	public static void setErrorMessage(Throwable error, TaskContext context)
	{
		setMessage("error", error.getClass().getName(), error.getMessage(), context);
	}

	public static void setMessage(String type, String title, String message, TaskContext context)
	{
		context.message = type + ": " + title + ": " + message;
		System.err.println(context.message);
	}

	public static String pack(String[] targets, TaskContext context)
	{
		StringBuffer packed = new StringBuffer();
		for (int i = 0; i < targets.length; i++)
			packed.append(targets[i]).append(SEPARATOR);
		return packed.toString();
	}
}
