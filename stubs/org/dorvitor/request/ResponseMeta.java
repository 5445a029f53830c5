/*
 * Also its own user metadata.
 */
package org.dorvitor.request;

import java.util.*;

/**
 * Stand-in for the host's metadata of a response; all of it is user metadata here.
 */
public class ResponseMeta extends HashMap<String, Object> implements IRequestResponseFields
	{
	public Object getValue(String aName)
		{
		return get(aName);
		}

	public ResponseMeta getUserMetaData()
		{
		return this;
		}
	}
