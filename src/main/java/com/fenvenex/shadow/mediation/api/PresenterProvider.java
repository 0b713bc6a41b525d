/*
 * Declares a source from which an AdPresenter is obtained through getPresenter.
 */
package com.fenvenex.shadow.mediation.api;

public interface PresenterProvider {

    AdPresenter getPresenter();

}
