package com.mivora.sdk.common.common;

/**
 * Where the API is served: a protocol and a host[:port].
 */
public class Endpoint {

	private String protocol;
	private String endpoint;
	private EndpointType type;

	public Endpoint(String protocol, String endpoint, EndpointType type) {
		this.protocol = protocol;
		this.endpoint = endpoint;
		this.type = type;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public EndpointType getType() {
		return type;
	}
}
