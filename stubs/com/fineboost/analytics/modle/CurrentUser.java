// Replacement for the maker's com.fineboost.analytics.modle.CurrentUser (library not served by any
// registry): the signed-in user as FirebaseSdkAgent reports it.
package com.fineboost.analytics.modle;

public class CurrentUser {
    public String uid;
    public String displayName;
    public String email;
    public String phoneNumber;
}
