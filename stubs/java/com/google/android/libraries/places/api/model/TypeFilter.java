/*
 * Stand-in for Google Places (not available here): the kind of place searched for. The stand-in
 * searches addresses only.
 */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
