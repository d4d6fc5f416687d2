// Stand-in for the portal: a gadget's data for its view and the view it chose.
package com.novell.nps.gadgetManager;

import java.util.Properties;

public class BaseGadgetInstance
{
	protected Properties m_JSPDataObject = new Properties();
	String moduleStylesheet;

	public void setModuleStylesheet(String stylesheet)
	{
		moduleStylesheet = stylesheet;
	}

	public String getModuleStylesheet()
	{
		return moduleStylesheet;
	}

	public Properties getJSPDataObject()
	{
		return m_JSPDataObject;
	}
}
