/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.lansanex.anim;

public final class AnimUtil {
}
