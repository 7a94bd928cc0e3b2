/*
 * Stand-in for Google Places (not available here): how the search screen shows. The stand-in has
 * one plain screen.
 */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    OVERLAY, FULLSCREEN
}
