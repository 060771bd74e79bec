// Stand-in for Play services' Scope: a named access scope, equal to another of the same name.
package com.google.android.gms.common.api;

public class Scope {
    public final String name;

    public Scope(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && ((Scope) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
