/*
 * Contract with two calls that hide or show a top header.
 */
package com.lormetra.indicators.interfaces;

public interface ActivityDetailsInterface {
    void hideTopHeader();

    void showTopHeader();
}
