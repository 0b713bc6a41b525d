package com.lannonex.assassin.module.web.loadhintimplconfig;

import com.renveza.common.loadhintimpl.config.LoadHintManagerConfig;

/**
 * The load-hint (loading, error, retry) settings of a web page, by page version.
 */
public class ConfigFactory {

    public static LoadHintManagerConfig create(int version) {
        return new LoadHintManagerConfig();
    }
}
