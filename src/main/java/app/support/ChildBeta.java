/*
 * Subclass of ParentBeta whose only constructor calls super(0).
 */
package app.support;

public class ChildBeta extends ParentBeta {
    public ChildBeta() {
        super(0);
    }
}
