/*
 * Reads the fields of a described struct by index, one method per type; some reads take a
 * DescriptorHolder instead of a StructDescriptor, and beginObject returns a ValueCursor for a
 * nested value, linking back to the cursor side.
 */
package adsdk;

import structs.DescriptorHolder;

public interface ValueReader {
    short readShort(DescriptorHolder holder, int index);

    /**
     * Returns the same AbstractSdkDecoder type that StructWriter.getOutput returns.
     */
    AbstractSdkDecoder getReader();

    void close(schema.StructDescriptor input);

    String readString(schema.StructDescriptor input, int index);

    double readDouble(schema.StructDescriptor input, int index);

    <T> T readValue(schema.StructDescriptor input, int index, adapters.ValueAdapter adapter, T defaultValue);

    long readLong(schema.StructDescriptor input, int index);

    Object readObjectValue(schema.StructDescriptor input, int index, adapters.ValueAdapter adapter, Object defaultValue);

    boolean readBoolean(schema.StructDescriptor input, int index);

    ValueCursor beginObject(DescriptorHolder holder, int index);

    byte readByte(DescriptorHolder holder, int index);

    float readFloat(DescriptorHolder holder, int index);

    char readChar(DescriptorHolder holder, int index);

    int readInt(schema.StructDescriptor input, int index);

    int readSize(schema.StructDescriptor input);
}
