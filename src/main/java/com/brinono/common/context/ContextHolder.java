package com.brinono.common.context;

/**
 * Final class with no members; it holds no state and offers no methods.
 */
public final class ContextHolder {
}
