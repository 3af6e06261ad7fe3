/*
 * Joins the struct-writing and value-writing contracts into one type.
 */
package app.serial;

import adsdk.StructWriter;
import adsdk.ValueWriter;

public interface Bridge extends StructWriter, ValueWriter {
}
