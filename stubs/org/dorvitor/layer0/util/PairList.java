/*
 * Parallel lists hold pairs; lookup by first value takes earliest match.
 */
package org.dorvitor.layer0.util;

import java.util.*;

/**
 * Stand-in for the host's ordered list of pairs, in which a first value may repeat.
 */
public class PairList
	{
	private final List mValue1s = new ArrayList();
	private final List mValue2s = new ArrayList();

	public void put(Object aValue1, Object aValue2)
		{
		mValue1s.add(aValue1);
		mValue2s.add(aValue2);
		}

	public int size()
		{
		return mValue1s.size();
		}

	public Object getValue1(int aIndex)
		{
		return mValue1s.get(aIndex);
		}

	public Object getValue2(int aIndex)
		{
		return mValue2s.get(aIndex);
		}

	public Object getValue2(Object aValue1)
		{
		int index = mValue1s.indexOf(aValue1);
		return index < 0 ? null : mValue2s.get(index);
		}
	}
