/*
 * Registry that maps an int source type to its MaterialLoader in a SparseArray; setLoader replaces
 * any earlier loader of the same type.
 */
package com.fenvenex.shadow.mediation.source;

import android.util.SparseArray;

import com.fenvenex.shadow.mediation.api.LoaderRegistry;
import com.fenvenex.shadow.mediation.api.MaterialLoader;

/**
 * @Description 广告源管理器
 */
public class LoaderMap implements LoaderRegistry {

  private final SparseArray<MaterialLoader<?>> loaders;

  public LoaderMap() {
    loaders = new SparseArray<MaterialLoader<?>>();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> MaterialLoader<T> getLoader(int type) {
    // An unknown type gets a fresh EmptyLoader, so getLoader never returns null and such a load
    // fails with code 7.
    MaterialLoader loader = loaders.get(type);
    if (loader == null) {
      loader = new EmptyLoader();
    }
    return loader;
  }

  @Override
  public void setLoader(int type, MaterialLoader loader) {
    loaders.put(type, loader);
  }
}
