package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's FormError (not served here): why a consent update
 * failed.
 */
public class FormError {
}
