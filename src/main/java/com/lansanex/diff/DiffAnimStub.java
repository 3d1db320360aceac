/*
 * Empty final class holding only a public no-argument constructor that does nothing.
 */
package com.lansanex.diff;

public final class DiffAnimStub {
    public DiffAnimStub() {
    }

}
