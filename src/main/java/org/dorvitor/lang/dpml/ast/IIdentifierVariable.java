/*
 * Gives the identifier a variable stands for in a given context and run state, and whether that
 * identifier is absolute.
 */
package org.dorvitor.lang.dpml.ast;

import org.dorvitor.lang.dpml.endpoint.*;
import org.dorvitor.layer0.nkf.*;

/**
 * A variable that stands for a resource identifier, to be requested or passed on.
 */
public interface IIdentifierVariable extends IVariable
	{
	String getIdentifier(INKFRequestContext aContext, RuntimeState aState);
	boolean isAbsolute();
	}
