// Stand-in for the task framework: what a task sees of one request and of its host.
package com.novell.emframe.dev;

import java.io.File;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class TaskContext
{
	HttpServletRequest request;
	AuthenticationBroker broker;
	File webappHome;
	String message;

	TaskContext(HttpServletRequest request, AuthenticationBroker broker, File webappHome)
	{
		this.request = request;
		this.broker = broker;
		this.webappHome = webappHome;
	}

	public HttpServletRequest getRequest()
	{
		return request;
	}

	public Locale getLocale()
	{
		return request.getLocale();
	}

	public AuthenticationBroker getAuthenticationBroker()
	{
		return broker;
	}

	public File getWebappHome()
	{
		return webappHome;
	}

	public DirUtils getDirUtils()
	{
		return new DirUtils();
	}

	/** The last message set for this request, or null. */
	public String getMessage()
	{
		return message;
	}
}
