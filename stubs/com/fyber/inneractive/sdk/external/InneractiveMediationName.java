/*
 * Stand-in for the Fyber Marketplace SDK: the mediation names.
 */
package com.fyber.inneractive.sdk.external;

public enum InneractiveMediationName {
    OTHER
}
