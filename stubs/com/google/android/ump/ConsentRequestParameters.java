package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's ConsentRequestParameters (not served here): the
 * parameters of a consent update, built empty.
 */
public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
