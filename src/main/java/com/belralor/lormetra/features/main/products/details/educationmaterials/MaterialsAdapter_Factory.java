/*
 * Dagger factory that builds a `MaterialsAdapter` with its no-argument constructor; `get()` and
 * `newInstance()` each return a new adapter, while `create()` hands out one shared factory object.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

import dagger.internal.Factory;

public final class MaterialsAdapter_Factory implements Factory<MaterialsAdapter> {
  /**
   * The factory holds no state, so one static instance serves every caller.
   */
  private static final MaterialsAdapter_Factory INSTANCE = new MaterialsAdapter_Factory();

  @Override
  public MaterialsAdapter get() {
    return new MaterialsAdapter();
  }

  public static MaterialsAdapter_Factory create() {
    return INSTANCE;
  }

  public static MaterialsAdapter newInstance() {
    return new MaterialsAdapter();
  }
}
