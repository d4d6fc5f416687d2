// Stand-in for the portal's utilities.
package com.novell.nps.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils
{
	public static String urlEncode(String value, String encoding) throws UnsupportedEncodingException
	{
		return URLEncoder.encode(value, encoding);
	}
}
