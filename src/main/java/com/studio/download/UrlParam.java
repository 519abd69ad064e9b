/*
 * Renders a name/value pair as "name=value" with only the value URL-encoded in UTF-8, e.g. ("key",
 * "a b") gives "key=a+b".
 */
package com.studio.download;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlParam
{
	public String name;
	public String value;

	public UrlParam(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String toString()
	{
		try
		{
			return (new StringBuilder()).append(name).append("=").append(URLEncoder.encode(value, "UTF-8")).toString();
		} catch (UnsupportedEncodingException un)
		{
			return (new StringBuilder()).append(name).append("=").append(value).toString();
		}
	}
}
