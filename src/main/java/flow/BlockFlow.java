/*
 * A flow base subclass that keeps a block object and shows it ahead of the base class's text in
 * toString. The constructor passes -2 to the base constructor.
 */
package flow;

import yads.a41;

public class BlockFlow<T> extends e2.a_2 {
    public final a41 block;

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }

    public BlockFlow(a41 block) {
        super(-2);
        this.block = block;
    }
}
