package org.dorvitor.layer0.nkf;

/**
 * Stand-in for the host's exception of a failed request.
 */
public class NKFException extends Exception
	{
	public NKFException(String aMessage, Throwable aCause)
		{
		super(aMessage, aCause);
		}
	}
