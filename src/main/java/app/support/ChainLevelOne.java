/*
 * Subclass of ChainBase whose two constructors both call super(0).
 */
package app.support;

public class ChainLevelOne extends ChainBase {
    public ChainLevelOne() {
        super(0);
    }

    public ChainLevelOne(int i) {
        super(0);
    }
}
