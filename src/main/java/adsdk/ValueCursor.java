/*
 * Read-side contract for one current value: typed peeks, a null test, adapter reads, entering
 * nested structs and opening a ValueReader over a described struct.
 */
package adsdk;

public interface ValueCursor {
    int countOf(schema.StructDescriptor input);

    short peekShort();

    float peekFloat();

    ValueCursor enter(schema.StructDescriptor input);

    double peekDouble();

    ValueReader beginReader(schema.StructDescriptor input);

    boolean peekBoolean();

    char peekChar();

    int peekInt();

    String peekString();

    long peekLong();

    boolean isNull();

    <T> T peekValue(adapters.ValueAdapter adapter);

    byte peekByte();
}
