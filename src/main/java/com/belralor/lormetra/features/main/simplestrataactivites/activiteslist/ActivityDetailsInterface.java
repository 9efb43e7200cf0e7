/*
 * Lets fragments ask their host activity to show or hide its top header.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

interface ActivityDetailsInterface {

    void showTopHeader();

    void hideTopHeader();
}
