package com.jaltavik.config;

/**
 * One ad platform's settings: its platform id and its comma-separated ad ids.
 */
public class JaltaVikConfig {
    public int platId;
    /**
     * For example "unit,app"; the banner refuses both "unit" and ",app".
     */
    public String adIdVals;
}
