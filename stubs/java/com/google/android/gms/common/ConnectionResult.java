/*
 * Stand-in for Google Play services (not available here): the result of a failed connection.
 * The stand-in's connections do not fail, so it carries nothing.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
