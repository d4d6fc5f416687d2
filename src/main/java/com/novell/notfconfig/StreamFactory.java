/*
 * Supplies Stream-syntax attribute values as byte streams, holding bytes taken from a string or an
 * array and returning a fresh stream over them on each call.
 */
package com.novell.notfconfig;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.InputStreamFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamFactory implements InputStreamFactory
{
	byte[] configValues;
	public StreamFactory(String attrValue)
	{
		// Encodes the string with the platform default charset.
		configValues = attrValue.getBytes();
	}

	public StreamFactory(byte[] attrValue)
	{
		configValues = attrValue;
	}

	public InputStream getInputStream ()
	throws IOException, SPIException
	{
		return new ByteArrayInputStream(configValues);
	}
}
