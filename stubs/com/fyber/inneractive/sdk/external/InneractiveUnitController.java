/*
 * Stand-in for the Fyber Marketplace SDK: the base of a spot's unit controllers.
 */
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }

    InneractiveAdSpot adSpot;
}
