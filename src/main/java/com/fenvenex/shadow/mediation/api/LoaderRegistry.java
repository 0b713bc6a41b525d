/*
 * Declares a registry that maps an integer advertising type to the MaterialLoader stored and
 * fetched for it.
 */
package com.fenvenex.shadow.mediation.api;

public interface LoaderRegistry {
    void setLoader(int advType, MaterialLoader materialLoader);

    <T> MaterialLoader<T> getLoader(int advType);
}
