package com.example.appsflyer;

public final class R {

    private R() {
    }
}
