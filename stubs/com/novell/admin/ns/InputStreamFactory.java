// Stand-in for the directory's API: the source of a Stream attribute value.
package com.novell.admin.ns;

import com.novell.admin.common.exceptions.SPIException;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamFactory
{
	InputStream getInputStream() throws IOException, SPIException;
}
