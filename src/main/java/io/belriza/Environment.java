/*
 * Maps each deployment environment to its hosts and builds endpoint URLs. An Endpoint's version
 * picks a host from the environment's host list, and the scheme and the endpoint path are then
 * added around it. DEV instead reads its host from a system property on every call, so a property
 * set later changes the next URL built. fromName turns a configured name into a constant.
 */
package io.belriza;

enum Environment {
    /**
     * Hosts are indexed by Endpoint version, so their order must match those numbers and each
     * environment needs five.
     */
    PRODUCTION("prod", "https://affiliate.analytics.example",
            "attribution.analytics.example",    // version 0
            "sdk-api.analytics.example",        // version 1
            "tracking-logs.analytics.example", // version 2
            "ipv4.analytics.example",          // version 3
            "ipv6.analytics.example"),          // version 4
    SANDBOX("sandbox", "https://affiliate.sandbox.example",
            "attribution.sandbox.example",    // version 0
            "sdk-api.sandbox.example", // version 1
            "tracking-logs.sandbox.example", // version 2
            "ipv4.sandbox.example",          // version 3
            "ipv6.sandbox.example"),          // version 4
    DEV("dev", "http://",
            "",    // version 0
            "", // version 1
            "", // version 2
            "",  // version 3
            ""); // version 4

    /**
     * The number after each path is the index into the environment's hosts.
     */
    enum Endpoint {
        HEALTH("/health", 0),
        ATTRIBUTION("/v2/attribute", 0),
        TRACK_EVENT("/v1/track", 1),
        PUBLISH_CUSTOM_USER_ID("/v0/customUserId/publish", 1),
        PUBLISH_FIREBASE_APP_INSTANCE_ID("/v0/firebase/instanceId/publish", 1),
        LOG("/v1/log", 2),
        SIGN_IP_V4("/v0/sign", 3),
        /**
         * Both sign endpoints share a path and differ only in host, version 3 or 4.
         */
        SIGN_IP_V6("/v0/sign", 4);

        private final String path;
        /**
         * getHost reads this field directly, since the enum is nested in Environment.
         */
        private final int version;

        String getPath() {
            return this.path;
        }

        Endpoint(String path, int version) {
            this.path = path;
            this.version = version;
        }
    }

    /** System property naming the host (and port) that the DEV environment talks to. */
    static final String DEV_HOST_PROPERTY = "belriza.dev.host";

    /**
     * This is the short name, such as "prod", and is distinct from the constant name that fromName
     * matches.
     */
    private final String environmentName;
    private final String baseUrl;
    private final String[] hosts;

    String getBaseUrl() {
        // DEV's base URL is the scheme only: the DEV host setting completes it.
        if (this == DEV) {
            // With the property set to host:port, DEV's base URL becomes the scheme followed by
            // that value.
            return this.baseUrl + System.getProperty(DEV_HOST_PROPERTY, "");
        }
        return this.baseUrl;
    }

    static Environment fromName(String name) throws Exception {
        for (Environment env : Environment.values()) {
            // Matching compares enum constant names, not environmentName, so "prod" fails while
            // "production" matches; a null name throws NullPointerException.
            if (env.toString().equals(name.toUpperCase())) {
                return env;
            }
        }

        // This is a plain checked Exception, which is why BelriZa.newBuilder declares @Throws.
        throw new Exception("Failed to convert " + name + " to environment");
    }

    String buildUrl(Endpoint endpoint) {
        // Only DEV uses plain http, and the scheme comes from here, not from baseUrl.
        String protocol = this == DEV ? "http://" : "https://";
        return protocol + this.getHost(endpoint) + endpoint.getPath();
    }

    String getHost(Endpoint endpoint) {
        // DEV has no hosts of its own: the setting DEV_HOST_PROPERTY (host:port) gives them.
        if (this == DEV) {
            // This is the same property getBaseUrl reads, so in DEV every endpoint goes to the one
            // host, whatever its version.
            return System.getProperty(DEV_HOST_PROPERTY, "");
        }
        // A version beyond the hosts array throws ArrayIndexOutOfBoundsException.
        return this.hosts[endpoint.version];
    }

    /**
     * The varargs order is the version order, so inserting a host shifts every later endpoint.
     */
    Environment(String environmentName, String baseUrl, String... hosts) {
        this.environmentName = environmentName;
        this.baseUrl = baseUrl;
        this.hosts = hosts;
    }

    String getEnvironmentName() {
        return this.environmentName;
    }

    boolean isNonProduction() {
        // Every environment but PRODUCTION, including any added later, counts as non-production.
        switch (this) {
            case PRODUCTION:
                return false;
            default:
                return true;
        }
    }
}
