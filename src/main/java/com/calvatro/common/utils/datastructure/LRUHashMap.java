package com.calvatro.common.utils.datastructure;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU机制的LinkedHashMap.
 * 
 * @param <K>
 *            the key type.
 * @param <V>
 *            the value type.
 */
public final class LRUHashMap<K, V> extends LinkedHashMap<K, V> {

	/**
	 * 序列化ID.
	 */
	private static final long serialVersionUID = -2215911334168174016L;
	
	/**
	 * 缓存最大容量.
	 */
	private final int maxSize;

	/**
	 * 根据指定的大小初始化对象.
	 * 
	 * @param initialSize
	 *            初始容量.
	 * @param maxSize
	 *            缓存大小.
	 */
	public LRUHashMap(int initialSize, int maxSize) {
		super(initialSize, 0.75f, true);
		this.maxSize = maxSize;
	}
	
	/**
	 * 根据指定的大小初始化对象.
	 * @param size 缓存大小.
	 */
	public LRUHashMap(int size) {
		// The initial capacity equals the limit.
		this(size, size);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// Checked after each insert, so at most maxSize entries remain. The base map keeps
		// access order, so the least recently used entry is dropped first.
		return this.size() > maxSize;
	}
}
