package org.dorvitor.lang.dpml.ast.impl;

import org.dorvitor.lang.dpml.ast.*;

/**
 * A line of a script.
 */
public class LocationImpl implements ILocation
	{
	private final String mScript;
	private final int mLine;

	public LocationImpl(String aScript, int aLine)
		{
		mScript = aScript;
		mLine = aLine;
		}

	public String toString()
		{
		return mScript + " line " + mLine;
		}
	}
