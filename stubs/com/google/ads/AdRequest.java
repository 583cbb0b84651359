/*
 * Stand-in for the ad service's AdRequest: the ad service is not rebuilt here.
 * A request carries nothing; AdView takes it to load an ad.
 */
package com.google.ads;

public class AdRequest
{
}
