/*
 * Dagger factory for ProductServicesAdapter, which takes no dependencies. create() hands out one
 * shared factory instance, and get() and newInstance() build a new adapter on every call.
 */
package com.belralor.lormetra.features.main.products.details.services;

import dagger.internal.Factory;

public final class ProductServicesAdapter_Factory implements Factory<ProductServicesAdapter> {
  /**
   * The factory holds no state, so one shared instance serves every caller of create().
   */
  private static final ProductServicesAdapter_Factory INSTANCE = new ProductServicesAdapter_Factory();

  @Override
  public ProductServicesAdapter get() {
    return newInstance();
  }

  public static ProductServicesAdapter_Factory create() {
    return INSTANCE;
  }

  public static ProductServicesAdapter newInstance() {
    return new ProductServicesAdapter();
  }
}
