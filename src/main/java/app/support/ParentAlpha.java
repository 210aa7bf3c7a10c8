/*
 * Base class with a no-argument and an int constructor, both empty.
 */
package app.support;

public class ParentAlpha {
    public ParentAlpha() {}

    public ParentAlpha(int i) {}
}
