package org.dorvitor.layer0.meta.impl;

/**
 * Stand-in for the host's description of an argument given as an identifier.
 */
public class IdentifierArgumentMetaImpl
	{
	private final String mName;

	public IdentifierArgumentMetaImpl(String aName, String aDescription, Object aDefaultValue)
		{
		mName = aName;
		}

	public String toString()
		{
		return mName;
		}
	}
