package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the Firebase Realtime Database stand-in (firebase-database): the in-memory JSON tree,
 * its listeners and the conversion between app objects and stored values. Not an SDK class.
 */
final class MemoryStore {
    private static final class Registration {
        final String path;
        final Object listener;
        final boolean once;

        Registration(String path, Object listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private long lastPushTime;
    private int pushCounter;

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : (path == null ? "" : path).split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Keys are a dash, the zero-padded millisecond time and a per-millisecond counter, not the
     * SDK's 20-character push IDs with random characters. They still sort in push order within
     * this process.
     */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            now = lastPushTime;
            pushCounter++;
        } else {
            lastPushTime = now;
            pushCounter = 0;
        }
        return String.format("-%013d%06d", now, pushCounter);
    }

    // ---- the tree ----

    static Object get(Object node, String path) {
        Object v = node;
        for (String part : normalize(path).split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!(v instanceof Map)) {
                return null;
            }
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    /** Returns the new root after storing value at path (null removes; empty nodes vanish). */
    @SuppressWarnings("unchecked")
    static Object put(Object node, String path, Object value) {
        String p = normalize(path);
        if (p.isEmpty()) {
            return value;
        }
        int i = p.indexOf('/');
        String head = i < 0 ? p : p.substring(0, i);
        String rest = i < 0 ? "" : p.substring(i + 1);
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = put(map.get(head), rest, value);
        if (child == null) {
            map.remove(head);
        } else {
            map.put(head, child);
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            TreeMap<String, Object> m = new TreeMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                m.put(e.getKey(), copy(e.getValue()));
            }
            return m;
        }
        return v;
    }

    // ---- conversion ----

    static Object toData(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object d = toData(e.getValue());
                if (d != null) {
                    map.put(String.valueOf(e.getKey()), d);
                }
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object o : (Collection<?>) value) {
                Object d = toData(o);
                if (d != null) {
                    map.put(String.valueOf(i), d);
                }
                i++;
            }
        } else {
            for (Field f : value.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                try {
                    Object d = toData(f.get(value));
                    if (d != null) {
                        map.put(f.getName(), d);
                    }
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Cannot read field " + f.getName(), e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromData(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == Object.class || type == Map.class) {
            return (T) copy(value);
        }
        if (type == String.class) {
            return (T) (value instanceof Map ? null : String.valueOf(value));
        }
        if (type == Boolean.class || type == boolean.class) {
            return (T) (Boolean) (value instanceof Boolean ? (Boolean) value : Boolean.valueOf(String.valueOf(value)));
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class || type == long.class) {
                return (T) (Long) n.longValue();
            }
            if (type == Integer.class || type == int.class) {
                return (T) (Integer) n.intValue();
            }
            if (type == Double.class || type == double.class) {
                return (T) (Double) n.doubleValue();
            }
            if (type == Float.class || type == float.class) {
                return (T) (Float) n.floatValue();
            }
            if (type == Short.class || type == short.class) {
                return (T) (Short) n.shortValue();
            }
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert " + value.getClass().getSimpleName() + " to " + type.getName());
        }
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Field f : type.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                Object v = ((Map<?, ?>) value).get(f.getName());
                if (v != null) {
                    f.set(obj, fromData(v, f.getType()));
                }
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " needs a no-argument constructor", e);
        }
    }

    // ---- listeners and writes ----

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    synchronized void addValueListener(final String path, final ValueEventListener listener, boolean once) {
        final Registration reg = new Registration(path, listener, once);
        registrations.add(reg);
        final Object value = copy(get(root, path));
        post(reg, new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(new DatabaseReference(MemoryStore.this, path), value));
            }
        });
    }

    @SuppressWarnings("unchecked")
    synchronized void addChildListener(final String path, final ChildEventListener listener) {
        Registration reg = new Registration(path, listener, false);
        registrations.add(reg);
        Object v = get(root, path);
        if (v instanceof Map) {
            String previous = null;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                final DataSnapshot snap = new DataSnapshot(new DatabaseReference(this, path).child(e.getKey()), copy(e.getValue()));
                final String prev = previous;
                post(reg, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildAdded(snap, prev);
                    }
                });
                previous = e.getKey();
            }
        }
    }

    synchronized void removeListener(Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener) {
                registrations.remove(i);
            }
        }
    }

    synchronized void write(String path, Object data) {
        List<Registration> affected = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) {
            if (related(r.path, path)) {
                affected.add(r);
                before.add(get(root, r.path));
            }
        }
        root = put(root, path, data);
        for (int i = 0; i < affected.size(); i++) {
            fire(affected.get(i), before.get(i), get(root, affected.get(i).path));
        }
    }

    /**
     * Runs doTransaction exactly once, on the calling thread, with the current stored value and
     * under the store lock. The SDK may call it several times, first with a cached or null value,
     * and on its own thread.
     */
    synchronized void transaction(final String path, final Transaction.Handler handler) {
        Object before = copy(get(root, path));
        Object[] work = new Object[] { copy(before) };
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        Transaction.Result result;
        DatabaseError error = null;
        try {
            result = handler.doTransaction(new MutableData(work, "", key));
        } catch (RuntimeException e) {
            result = Transaction.abort();
            error = new DatabaseError(-11, "User code called from the Firebase Database runloop threw an exception: " + e);
        }
        final boolean committed = result != null && result.success;
        // Data the handler left as it was is not written back, so writes it made elsewhere
        // under this path meanwhile stay.
        if (committed && !java.util.Objects.equals(before, work[0])) {
            write(path, work[0]);
        }
        final DatabaseError err = error;
        final DataSnapshot snap = new DataSnapshot(new DatabaseReference(this, path), copy(get(root, path)));
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(err, committed, snap);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void fire(final Registration reg, Object oldValue, Object newValue) {
        // Never calls onChildMoved or onCancelled, which the SDK can deliver.
        if (equal(oldValue, newValue)) {
            return;
        }
        final DatabaseReference ref = new DatabaseReference(this, reg.path);
        if (reg.listener instanceof ValueEventListener) {
            final ValueEventListener l = (ValueEventListener) reg.listener;
            final DataSnapshot snap = new DataSnapshot(ref, copy(newValue));
            post(reg, new Runnable() {
                @Override
                public void run() {
                    l.onDataChange(snap);
                }
            });
            return;
        }
        final ChildEventListener l = (ChildEventListener) reg.listener;
        Map<String, Object> oldMap = oldValue instanceof Map ? (Map<String, Object>) oldValue : new TreeMap<String, Object>();
        Map<String, Object> newMap = newValue instanceof Map ? (Map<String, Object>) newValue : new TreeMap<String, Object>();
        for (Map.Entry<String, Object> e : oldMap.entrySet()) {
            if (!newMap.containsKey(e.getKey())) {
                final DataSnapshot snap = new DataSnapshot(ref.child(e.getKey()), copy(e.getValue()));
                post(reg, new Runnable() {
                    @Override
                    public void run() {
                        l.onChildRemoved(snap);
                    }
                });
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> e : newMap.entrySet()) {
            final DataSnapshot snap = new DataSnapshot(ref.child(e.getKey()), copy(e.getValue()));
            final String prev = previous;
            if (!oldMap.containsKey(e.getKey())) {
                post(reg, new Runnable() {
                    @Override
                    public void run() {
                        l.onChildAdded(snap, prev);
                    }
                });
            } else if (!equal(oldMap.get(e.getKey()), e.getValue())) {
                post(reg, new Runnable() {
                    @Override
                    public void run() {
                        l.onChildChanged(snap, prev);
                    }
                });
            }
            previous = e.getKey();
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Delivers on the main thread, only while the listener is still registered. */
    private void post(final Registration reg, final Runnable event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MemoryStore.this) {
                    if (!registrations.contains(reg)) {
                        return;
                    }
                    if (reg.once) {
                        registrations.remove(reg);
                    }
                }
                event.run();
            }
        });
    }
}
