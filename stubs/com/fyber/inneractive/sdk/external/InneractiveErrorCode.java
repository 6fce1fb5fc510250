/*
 * Stand-in for the Fyber Marketplace SDK: the request error codes.
 */
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    CONNECTION_ERROR, CONNECTION_TIMEOUT, NO_FILL, SERVER_INTERNAL_ERROR
}
