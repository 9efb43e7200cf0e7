/*
 * Immutable bus event that carries the list page to remove. Receivers get the same fragment
 * instance back through the getter.
 */
package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;

/**
 * Asks the product owner tabs to remove the given list page.
 */
public class RemoveFragmentEvent {

    /**
     * This is set once in the constructor and never checked for null, so it holds whatever the
     * poster passed.
     */
    private final TechnadoptProductsListFragment technadoptProductsListFragment;

    public RemoveFragmentEvent(TechnadoptProductsListFragment technadoptProductsListFragment) {
        this.technadoptProductsListFragment = technadoptProductsListFragment;
    }

    public TechnadoptProductsListFragment gettechnadoptProductsListFragment() {
        return technadoptProductsListFragment;
    }
}
