/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.lansanex.anim;

public final class EffectUtil {
}
