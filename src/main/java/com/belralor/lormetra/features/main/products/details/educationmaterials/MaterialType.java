/*
 * Enumerates six fixed categories of education material, carrying no data.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

public enum MaterialType {
    VIDEOS, DOCUMENTS, BLOG_LINKS, WEBINAR, TRAINING, TUTORIALS
}
