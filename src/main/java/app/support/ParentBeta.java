/*
 * Base class with a no-argument and an int constructor, both empty.
 */
package app.support;

public class ParentBeta {
    public ParentBeta() {}

    public ParentBeta(int i) {}
}
