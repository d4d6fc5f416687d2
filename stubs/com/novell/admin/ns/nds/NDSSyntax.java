// Stand-in for the directory's API: an attribute syntax, which makes values from text or a stream.
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.InputStreamFactory;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NDSSyntax
{
	public static final NDSSyntax SYN_CLASS_NAME = new NDSSyntax("Class Name");
	public static final NDSSyntax SYN_CI_STRING = new NDSSyntax("Case Ignore String");

	String name;

	public NDSSyntax(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public ValueComponent createValueComponent(String value)
	{
		return new StringValue(this, value);
	}

	/** Reads the whole stream; its bytes are decoded with the platform default charset. */
	public ValueComponent createValueComponent(InputStreamFactory factory)
	throws ComponentCreationException, SPIException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			InputStream in = factory.getInputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0)
				bytes.write(buffer, 0, count);
			in.close();
		}
		catch (IOException e)
		{
			throw new ComponentCreationException(e.getMessage());
		}
		return new StringValue(this, bytes.toString());
	}
}
