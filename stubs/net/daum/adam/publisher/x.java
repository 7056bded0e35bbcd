/*
 * Stand-in for the Daum Ad@m SDK (net.daum.adam.publisher), which no registry serves: the
 * interstitial-closed listener.
 */
package net.daum.adam.publisher;

public interface x
{
	void a();
}
