package com.fenvenex.shadow.branch.source.ks;

/**
 * The Kuaishou SDK's own load error, kept as the cause of the LoadMaterialError.
 */
public class KsLoadError extends Throwable {
    private final int code;

    public KsLoadError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
