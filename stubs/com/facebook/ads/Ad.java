// Stand-in for the Facebook Audience Network SDK, which cannot run on a JVM host: no network, no real ads.
package com.facebook.ads;

/** An ad, handed to the listeners. */
public interface Ad {
}
