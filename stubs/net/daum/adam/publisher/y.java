/*
 * Stand-in for the Daum Ad@m SDK (net.daum.adam.publisher), which no registry serves: the
 * ad-failed listener, given the error and its message.
 */
package net.daum.adam.publisher;

import net.daum.adam.publisher.impl.c_2;

public interface y
{
	void a(c_2 error, String message);
}
