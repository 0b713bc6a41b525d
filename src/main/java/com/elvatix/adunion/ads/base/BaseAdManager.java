package com.elvatix.adunion.ads.base;

/**
 * Base of the per-type ad managers.
 */
public abstract class BaseAdManager {
}
