// Stand-in for the Smaato SDK's Config and its builder (the stand-in makes no requests, so no setting changes it).
package com.smaato.sdk.core;

public final class Config {
    private Config() {
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    public static final class ConfigBuilder {
        public ConfigBuilder setHttpsOnly(boolean httpsOnly) {
            return this;
        }

        public Config build() {
            return new Config();
        }
    }
}
