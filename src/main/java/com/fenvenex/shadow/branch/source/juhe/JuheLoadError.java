/*
 * Error type for failed loads from this source; it carries an error code, a message and,
 * optionally, the throwable that caused it up to LoadMaterialError.
 */
package com.fenvenex.shadow.branch.source.juhe;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

public class JuheLoadError extends LoadMaterialError {

    public JuheLoadError(int errorCode, String errorMessage, Throwable throwable) {
        super(errorCode, errorMessage, throwable);
    }

    public JuheLoadError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
