/*
 * Stand-in for the Daum Ad@m SDK (net.daum.adam.publisher.impl.AdError), which no registry
 * serves: the error kind handed to the ad-failed listener.
 */
package net.daum.adam.publisher.impl;

public enum AdError
{
	/** No ad to show: the ad service is not reached. */
	NO_AD
}
