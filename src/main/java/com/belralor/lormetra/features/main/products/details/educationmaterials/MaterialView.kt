/*
 * Holds one MaterialType; the materials adapter keeps a list of these as its collection.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials

data class MaterialView(val type: MaterialType)
