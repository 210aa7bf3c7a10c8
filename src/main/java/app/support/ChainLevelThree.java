/*
 * Subclass of ChainLevelTwo whose two constructors both call super(0).
 */
package app.support;

public class ChainLevelThree extends ChainLevelTwo {
    public ChainLevelThree() {
        super(0);
    }

    public ChainLevelThree(int i) {
        super(0);
    }
}
