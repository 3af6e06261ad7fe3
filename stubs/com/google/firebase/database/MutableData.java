package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (firebase-database) transaction data: a view of one
 * path inside the transaction's working copy.
 */
public class MutableData {
    private final Object[] root;
    private final String relPath;
    private final String key;

    MutableData(Object[] root, String relPath, String key) {
        this.root = root;
        this.relPath = relPath;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return MemoryStore.copy(MemoryStore.get(root[0], relPath));
    }

    public <T> T getValue(Class<T> valueType) {
        return MemoryStore.fromData(MemoryStore.get(root[0], relPath), valueType);
    }

    public void setValue(Object value) {
        root[0] = MemoryStore.put(root[0], relPath, MemoryStore.toData(value));
    }

    public boolean hasChildren() {
        Object v = MemoryStore.get(root[0], relPath);
        return v instanceof Map && !((Map<?, ?>) v).isEmpty();
    }

    public long getChildrenCount() {
        Object v = MemoryStore.get(root[0], relPath);
        return v instanceof Map ? ((Map<?, ?>) v).size() : 0;
    }

    public MutableData child(String path) {
        String sub = MemoryStore.normalize(path);
        String p = relPath.isEmpty() ? sub : relPath + "/" + sub;
        return new MutableData(root, p, sub.substring(sub.lastIndexOf('/') + 1));
    }

    public Iterable<MutableData> getChildren() {
        List<MutableData> list = new ArrayList<>();
        Object v = MemoryStore.get(root[0], relPath);
        if (v instanceof Map) {
            // Children are ordered by plain string comparison of their keys, so "10" comes before
            // "9". The Realtime Database SDK instead puts keys that parse as 32-bit integers
            // first, in numeric order.
            for (Object k : new TreeMap<>((Map<?, ?>) v).keySet()) {
                list.add(child((String) k));
            }
        }
        return list;
    }
}
