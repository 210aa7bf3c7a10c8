/*
 * Subclass of ChainLevelOne whose two constructors both call super(0).
 */
package app.support;

public class ChainLevelTwo extends ChainLevelOne {
    public ChainLevelTwo() {
        super(0);
    }

    public ChainLevelTwo(int i) {
        super(0);
    }
}
