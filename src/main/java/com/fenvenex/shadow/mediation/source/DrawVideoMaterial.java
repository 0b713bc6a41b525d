package com.fenvenex.shadow.mediation.source;

public interface DrawVideoMaterial extends IEmbeddedMaterial {
}
