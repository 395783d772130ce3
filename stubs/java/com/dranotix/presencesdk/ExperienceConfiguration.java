// Stand-in for the part of the ticketing SDK that is not in the repository: the configuration of
// its event-experience service, a value the host builds.
package com.dranotix.presencesdk;

public class ExperienceConfiguration {

    final String mAppSource;
    final String mAppId;
    final String mAppName;
    final String mSubdomain;
    final String mApiKey;
    final String mSsoSigningKey;

    private ExperienceConfiguration(Builder builder) {
        mAppSource = builder.mAppSource;
        mAppId = builder.mAppId;
        mAppName = builder.mAppName;
        mSubdomain = builder.mSubdomain;
        mApiKey = builder.mApiKey;
        mSsoSigningKey = builder.mSsoSigningKey;
    }

    public static class Builder {
        private final String mAppSource;
        private final String mAppId;
        private final String mAppName;
        private final String mSubdomain;
        private String mApiKey;
        private String mSsoSigningKey;

        public Builder(String appSource, String appId, String appName, String subdomain) {
            mAppSource = appSource;
            mAppId = appId;
            mAppName = appName;
            mSubdomain = subdomain;
        }

        public Builder setApiKey(String apiKey) {
            mApiKey = apiKey;
            return this;
        }

        public Builder setSsoSigningKey(String ssoSigningKey) {
            mSsoSigningKey = ssoSigningKey;
            return this;
        }

        public ExperienceConfiguration build() {
            return new ExperienceConfiguration(this);
        }
    }
}
