/*
 * Stand-in for the IronSource SDK, under the short member names the adapters call: an error, whose b() is its message.
 */
package com.ironsource.mediationsdk.logger;

public class b {
    private final String message;

    public b(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
