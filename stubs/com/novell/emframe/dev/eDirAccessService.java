// Stand-in for the task framework's base directory service: with eDirCommand "read" it reads the
// attributes of the packed eDir$target objects into the result strings.
package com.novell.emframe.dev;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class eDirAccessService
{
	String moduleStylesheet;

	public void setModuleStylesheet(String stylesheet)
	{
		moduleStylesheet = stylesheet;
	}

	/** Each attribute goes in as "target:attribute", its values joined by ", ". */
	public boolean execute(TaskContext context, Properties resultStrings)
	{
		HttpServletRequest req = context.getRequest();
		if (!"read".equals(req.getParameter("eDirCommand")))
			return true;
		ObjectEntry tree = (ObjectEntry) context.getAuthenticationBroker().getAPIObject("NDSNamespace");
		NDSNamespace namespace = tree.getNamespace();
		StringTokenizer targets = new StringTokenizer(req.getParameter("eDir$target"), eMFrameUtils.SEPARATOR);
		try
		{
			while (targets.hasMoreTokens())
			{
				String target = targets.nextToken();
				Enumeration attributes = namespace.read(namespace.getObjectEntry(tree, target)).getAttributes();
				while (attributes.hasMoreElements())
				{
					ObjectAttribute attribute = (ObjectAttribute) attributes.nextElement();
					StringBuffer values = new StringBuffer();
					for (Enumeration e = attribute.getValueComponents(); e.hasMoreElements();)
						values.append(e.nextElement()).append(e.hasMoreElements() ? ", " : "");
					resultStrings.setProperty(target + ":" + attribute.getAttributeDefinition().getName(), values.toString());
				}
			}
		}
		catch (SPIException e)
		{
			eMFrameUtils.setErrorMessage(e, context);
			return false;
		}
		return true;
	}
}
