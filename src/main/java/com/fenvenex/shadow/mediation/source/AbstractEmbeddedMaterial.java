/*
 * Combines EmbeddedMaterial's rendering and getters with the DrawVideoMaterial interface, passing
 * the settings straight through.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.AdSettings;

public abstract class AbstractEmbeddedMaterial extends EmbeddedMaterial implements DrawVideoMaterial {

    public AbstractEmbeddedMaterial(AdSettings material) {
        super(material);
    }
}
