/*
 * Two distinct marker objects labelled NONE and PENDING. SlotAllocator stores NONE.
 */
package flow;

import r6.z2_2;

public final class FlowSentinels {
    public static final z2_2 NONE = new z2_2("NONE", 1);
    public static final z2_2 PENDING = new z2_2("PENDING", 1);
}
