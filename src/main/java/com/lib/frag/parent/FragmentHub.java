/*
 * Wraps a host's FragmentManager in FragmentManagerRef, a holder fixed at construction; the outer
 * class cannot be instantiated.
 */
package com.lib.frag.parent;

import android.app.FragmentManager;

/** Holds the host's fragment manager, handed to dialogs shown over that host. */
public class FragmentHub {
    private FragmentHub() {
    }

    public static class FragmentManagerRef {
        private final FragmentManager manager;

        public FragmentManagerRef(FragmentManager manager) {
            this.manager = manager;
        }
    }
}
