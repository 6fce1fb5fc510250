package com.jaltavik.config;

/**
 * Settings the caller hands to an adapter's base class; no adapter reads a member of it.
 */
public class AdConfig {
}
