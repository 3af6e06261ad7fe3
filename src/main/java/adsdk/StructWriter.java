/*
 * Write-side contract with scalar, name and adapter-based writes, where begin returns a
 * ValueWriter for a described struct's indexed fields and enter returns a nested StructWriter.
 */
package adsdk;

public interface StructWriter {
    void writeName(String name);

    AbstractSdkDecoder getOutput();

    ValueWriter begin(schema.StructDescriptor output);

    void finish();

    void writeDouble(double value);

    void writeShort(short value);

    void writeByte(byte value);

    void writeBoolean(boolean value);

    void writeFloat(float value);

    <T> void writeValue(adapters.ValueAdapter adapter, T value);

    void writeChar(char value);

    StructWriter enter(schema.StructDescriptor output);

    void writeInt(int value);

    void writeLong(long value);

    void writeIndexed(schema.StructDescriptor output, int index);
}
