/*
 * Pairs each IP version with the endpoint to call, a label, and a ClaimDuration metric in
 * milliseconds whose Protocol dimension names that version. Callers pick a constant and read these
 * three values through its getters.
 */
package io.belriza;

import java.util.Collections;

enum SignIpProtocol {

    IPv4(Environment.Endpoint.SIGN_IP_V4, "SignIPv4", new Metric("ClaimDuration", Collections.singletonMap("Protocol", "IPv4"), MetricUnit.MILLISECONDS)),
    IPv6(Environment.Endpoint.SIGN_IP_V6, "SignIPv6", new Metric("ClaimDuration", Collections.singletonMap("Protocol", "IPv6"), MetricUnit.MILLISECONDS));

    private final Environment.Endpoint protocol;
    private final String label;
    private final Metric metric;

    private SignIpProtocol(Environment.Endpoint protocol, String label, Metric metric) {
        this.protocol = protocol;
        this.label = label;
        this.metric = metric;
    }

    public Metric getMetric() {
        return metric;
    }

    public String getLabel() {
        return label;
    }

    Environment.Endpoint getProtocol() {
        return protocol;
    }
}
