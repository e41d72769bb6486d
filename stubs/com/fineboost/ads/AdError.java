// Stand-in for the maker's ad network error (com.fineboost.ads.AdError): a code and a message.
package com.fineboost.ads;

public class AdError {
    public final int errCode;
    public final String errMsg;

    public AdError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
