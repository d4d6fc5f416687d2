// Stand-in for the host's request: parameters that can be set, and the user's locale. Every other
// request method is unsupported.
package com.novell.webaccess.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class I18NServletRequest extends HttpServletRequestWrapper
{
	Hashtable parameters = new Hashtable();
	Locale locale;

	public I18NServletRequest(Locale locale)
	{
		super((HttpServletRequest) Proxy.newProxyInstance(I18NServletRequest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler()
				{
					public Object invoke(Object proxy, Method method, Object[] args)
					{
						throw new UnsupportedOperationException(method.getName());
					}
				}));
		this.locale = locale;
	}

	public String getParameter(String name)
	{
		return (String) parameters.get(name);
	}

	/**
	 * Only getParameter reads these; getParameterValues, getParameterNames and getParameterMap
	 * still throw, unlike a servlet request, which serves all from them.
	 */
	public void setParameter(String name, String value)
	{
		parameters.put(name, value);
	}

	public Locale getLocale()
	{
		return locale;
	}
}
