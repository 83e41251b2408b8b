// Stand-in for the ads library's ad request, which is not served here.
package com.google.android.gms.ads;

/** An ad request; the stand-in AdView answers every one with this error code. */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
