/*
 * Empty @GlideModule marker from which Glide's annotation processor generates the app's Glide API.
 */
package com.belralor.lormetra.core.di;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
