package org.dorvitor.layer0.meta.impl;

/**
 * Stand-in for the host's description of an argument given as a plain string.
 */
public class SubstringArgumentMetaImpl extends IdentifierArgumentMetaImpl
	{
	public SubstringArgumentMetaImpl(String aName, String aDescription, Object aDefaultValue)
		{
		super(aName, aDescription, aDefaultValue);
		}
	}
