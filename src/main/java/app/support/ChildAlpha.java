/*
 * Subclass of ParentAlpha whose only constructor calls super(0).
 */
package app.support;

public class ChildAlpha extends ParentAlpha {
    public ChildAlpha() {
        super(0);
    }
}
