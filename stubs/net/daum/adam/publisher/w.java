/*
 * Stand-in for the Daum Ad@m SDK (net.daum.adam.publisher), which no registry serves: the
 * ad-clicked listener.
 */
package net.daum.adam.publisher;

public interface w
{
	void a();
}
