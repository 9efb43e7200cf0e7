package com.belralor.lormetra.core.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the String binding that names the shared preferences file.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PreferenceInfo {
}
