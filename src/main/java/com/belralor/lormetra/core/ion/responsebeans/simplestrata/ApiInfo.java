package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import java.io.Serializable;

/**
 * The "apiInfo" part of the Engagement Pro authentication request; the mobile client sends it
 * empty and the service uses its own settings.
 */
public class ApiInfo implements Serializable {
}
