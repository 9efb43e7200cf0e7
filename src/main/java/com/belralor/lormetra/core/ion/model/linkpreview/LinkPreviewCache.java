package com.belralor.lormetra.core.ion.model.linkpreview;

import android.util.LruCache;

/**
 * A memory cache for link preview metadata
 */
public class LinkPreviewCache {

	// Maximum number of cached entries
	private static final int MEMORY_CACHE_SIZE = 5 * 1024 * 1024;

	/**
	 * Created lazily on first call to sharedInstance and then reused for the life of the process.
	 */
	private static LinkPreviewCache instance;

	/**
	 * LruCache counts entries unless sizeOf is overridden, so this bounds the number of entries,
	 * not bytes; the least recently used entry is evicted past the limit.
	 */
	private final LruCache<String, LinkMetaDataModel> memoryLruCache = new LruCache<String, LinkMetaDataModel>(MEMORY_CACHE_SIZE);

	/**
	 * Get a shared instance of LinkPreviewCache
	 *
	 * @return the shared instance.
	 */
	public static LinkPreviewCache sharedInstance() {
		// The check and assignment are not synchronized, so two threads calling this at the same
		// time can each create an instance.
		if (instance == null) {
			instance = new LinkPreviewCache();
		}
		return instance;
	}

	/**
	 * Check if some url is already in cache
	 *
	 * @param url URL string to check
	 * @return true if the resource is already in cache.
	 */
	public boolean hasURLInMemoryCache(String url) {
		// A lookup through get also marks the entry as recently used, so merely checking keeps it
		// from eviction.
		return (this.memoryLruCache.get(url) != null);
	}

	/**
	 * Store some LinkMetaDataModel in memory cache
	 *
	 * @param url  URL string to check
	 * @param data LinkMetaDataModel
	 */
	public void putLinkMetaDataModelInMemoryCache(String url, LinkMetaDataModel data){
		// Holding the cache lock makes the check and put one step, so concurrent writers cannot
		// both insert for the same url.
		synchronized (memoryLruCache){
			// The first stored value for a url wins; later puts for it are ignored until it is
			// evicted.
			if (memoryLruCache.get(url) == null) {
				memoryLruCache.put(url, data);
			}
		}
	}

	/**
	 * Use this function for gather some LinkMetaDataModel from memory cache
	 *
	 * @param url URL string
	 * @return LinkMetaDataModel if it's on cache. null otherwise
	 */
	public LinkMetaDataModel getLinkMetaDataModelFromMemoryCache(String url) {
		// Returns null both for an unknown url and for an entry already evicted.
		return memoryLruCache.get(url);
	}


}
