/*
 * Named field lookup.
 */
package org.dorvitor.request;

/**
 * Stand-in for the host's named fields of a request or response.
 */
public interface IRequestResponseFields
	{
	Object getValue(String aName);
	}
