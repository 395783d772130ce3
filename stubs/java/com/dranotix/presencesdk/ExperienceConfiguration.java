// Stand-in for the part of the ticketing SDK that is not in the repository: the configuration of
// its event-experience service, a value the host builds. Nothing here reads it.
package com.dranotix.presencesdk;

public class ExperienceConfiguration {

    public static class Builder {

        public Builder(String appSource, String appId, String appName, String subdomain) {
        }

        public Builder setApiKey(String apiKey) {
            return this;
        }

        public Builder setSsoSigningKey(String ssoSigningKey) {
            return this;
        }

        public ExperienceConfiguration build() {
            return new ExperienceConfiguration();
        }
    }
}
