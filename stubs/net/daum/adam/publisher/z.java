/*
 * Stand-in for the Daum Ad@m SDK (net.daum.adam.publisher), which no registry serves: the
 * ad-loaded listener.
 */
package net.daum.adam.publisher;

public interface z
{
	void a();
}
