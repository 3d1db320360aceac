/*
 * Final class with no state or behaviour beyond an empty public no-argument constructor.
 */
package com.lansanex.diff;

public final class DiffSpacer {
    public DiffSpacer() {
    }
}
