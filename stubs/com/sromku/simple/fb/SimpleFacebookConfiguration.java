// Stand-in for Simple Facebook's configuration: the app id, namespace and permissions, built once.
package com.sromku.simple.fb;

/**
 * The SimpleFacebook stub stores this configuration but never reads its values.
 */
public class SimpleFacebookConfiguration {

    private final String appId;
    private final String namespace;
    private final Permission[] permissions;

    private SimpleFacebookConfiguration(Builder builder) {
        this.appId = builder.appId;
        this.namespace = builder.namespace;
        this.permissions = builder.permissions;
    }

    public static class Builder {
        private String appId;
        private String namespace;
        private Permission[] permissions;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
