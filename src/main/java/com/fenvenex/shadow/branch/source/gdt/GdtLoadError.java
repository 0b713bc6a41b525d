/*
 * Load error type for this SDK's sources, passing code, message and optional cause to
 * LoadMaterialError.
 */
package com.fenvenex.shadow.branch.source.gdt;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

public class GdtLoadError extends LoadMaterialError {

    public GdtLoadError(int code, String msg, Throwable cause) {
        super(code, msg, cause);
    }

    public GdtLoadError(int code, String msg) {
        super(code, msg);
    }
}
