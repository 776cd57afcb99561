// Stand-in for the PlayHaven ad SDK's exception (not served here).
package com.playhaven.android;

public class PlayHavenException extends Exception {
}
