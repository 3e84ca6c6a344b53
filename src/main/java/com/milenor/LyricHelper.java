package com.milenor;

/**
 * Only the type of Mp9Activity.cache, which nothing reads or writes.
 */
final class LyricHelper {
}
