/*
 * Root class whose no-argument and int constructors both do nothing.
 */
package app.support;

public class ChainBase {
    public ChainBase() {}

    public ChainBase(int i) {}
}
