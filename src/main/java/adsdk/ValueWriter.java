/*
 * Writes the fields of a described struct by index, one method per type, mirroring ValueReader.
 * getChild hands back a StructWriter for a nested field, and isDone reports a boolean per
 * descriptor. As in ValueReader, some writes take a DescriptorHolder rather than a
 * StructDescriptor.
 */
package adsdk;

import structs.DescriptorHolder;

public interface ValueWriter {
    void writeShort(DescriptorHolder holder, int index, short value);

    <T> void writeValue(schema.StructDescriptor output, int index, adapters.ValueAdapter adapter, T value);

    void close(schema.StructDescriptor output);

    StructWriter getChild(DescriptorHolder holder, int index);

    /**
     * Unlike the other writes, this one takes an int tag before the index and puts the descriptor
     * last.
     */
    void writeIndexed(int tag, int index, schema.StructDescriptor output);

    void writeBoolean(schema.StructDescriptor output, int index, boolean value);

    void writeString(schema.StructDescriptor output, int index, String value);

    void writeChar(DescriptorHolder holder, int index, char value);

    void writeFloat(DescriptorHolder holder, int index, float value);

    boolean isDone(schema.StructDescriptor output);

    void writeByte(DescriptorHolder holder, int index, byte value);

    <T> void writeObject(schema.StructDescriptor output, int index, adapters.ValueAdapter adapter, T value);

    void writeDouble(schema.StructDescriptor output, int index, double value);

    void writeLong(schema.StructDescriptor output, int index, long value);
}
