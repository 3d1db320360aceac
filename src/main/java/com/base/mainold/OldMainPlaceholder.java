package com.base.mainold;

/**
 * Has no members; final, so it cannot be subclassed.
 */
public final class OldMainPlaceholder {
}
