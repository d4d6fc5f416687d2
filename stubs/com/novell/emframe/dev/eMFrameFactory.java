// Stand-in for the task framework: makes a task context for each request from what the start gave
// the host once.
package com.novell.emframe.dev;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

public class eMFrameFactory
{
	static AuthenticationBroker broker;
	static File webappHome;
	static TaskContext lastContext;

	public static void setHost(AuthenticationBroker hostBroker, File hostWebappHome)
	{
		broker = hostBroker;
		webappHome = hostWebappHome;
	}

	public static TaskContext createTaskContext(HttpServletRequest req, Object caller)
	{
		lastContext = new TaskContext(req, broker, webappHome);
		return lastContext;
	}

	/** The context made for the latest request, for the start and the tests to read. */
	public static TaskContext getLastContext()
	{
		return lastContext;
	}
}
