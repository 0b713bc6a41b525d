/*
 * Declares a registry that maps an integer advertising type to the PresenterProvider stored and
 * fetched for it.
 */
package com.fenvenex.shadow.mediation.api;

public interface ProviderRegistry {

    void setProvider(int advType, PresenterProvider provider);

    PresenterProvider getProvider(int advType);
}
