// Stand-in for the directory's schema: its own base attributes, extended by an LDIF schema file.
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class NDSSchemaDefinition
{
	/** The LDAP syntaxes an LDIF definition may name, by OID. */
	static final Hashtable SYNTAXES = new Hashtable();
	static
	{
		SYNTAXES.put("1.3.6.1.4.1.1466.115.121.1.15", NDSSyntax.SYN_CI_STRING);
		SYNTAXES.put("1.3.6.1.4.1.1466.115.121.1.5", new NDSSyntax("Stream"));
	}

	Hashtable attributes = new Hashtable();
	Vector classes = new Vector();

	public NDSSchemaDefinition()
	{
		define("Object Class", NDSSyntax.SYN_CLASS_NAME);
		define("CN", NDSSyntax.SYN_CI_STRING);
		define("ACL", new NDSSyntax("Object ACL"));
	}

	void define(String name, NDSSyntax syntax)
	{
		attributes.put(name, new AttributeDefinition(name, syntax));
	}

	/** Adds each attributeTypes and objectClasses definition of an unfolded LDIF file by its NAME. */
	public void extend(BufferedReader ldif) throws IOException
	{
		String line;
		while ((line = ldif.readLine()) != null)
		{
			int start = line.indexOf("NAME '") + 6;
			if (start < 6)
				continue;
			String name = line.substring(start, line.indexOf('\'', start));
			if (line.startsWith("objectClasses:"))
				classes.addElement(name);
			else if (line.startsWith("attributeTypes:"))
				define(name, (NDSSyntax) SYNTAXES.get(line.substring(line.indexOf("SYNTAX ") + 7).split(" ")[0]));
		}
	}

	public boolean isClassDefined(String className)
	{
		return classes.contains(className);
	}

	public AttributeDefinition getAttributeDefinition(String name) throws SPIException
	{
		AttributeDefinition definition = (AttributeDefinition) attributes.get(name);
		if (definition == null)
			throw new SPIException("The schema defines no attribute " + name);
		return definition;
	}
}
