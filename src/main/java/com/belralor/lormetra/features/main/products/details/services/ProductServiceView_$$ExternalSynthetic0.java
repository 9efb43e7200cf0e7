/*
 * An empty public class in the services package, with no fields or methods.
 */
package com.belralor.lormetra.features.main.products.details.services;

public class ProductServiceView_$$ExternalSynthetic0 {}
