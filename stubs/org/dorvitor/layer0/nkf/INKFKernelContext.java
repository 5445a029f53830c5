package org.dorvitor.layer0.nkf;

import org.dorvitor.layer0.kernel.*;

/**
 * Stand-in for the host's view of the kernel from a request.
 */
public interface INKFKernelContext
	{
	Space getRequestScope();
	Kernel getKernel();
	}
