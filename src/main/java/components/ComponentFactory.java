/*
 * Builds wa.a_2 instances whose first set holds an entry for VersionInfo. create wraps a fixed
 * LibraryVersion in g2.f_2. fromContext adds a Context entry to the second set and wraps the name
 * and the VersionProvider in g2.e_2.
 */
package components;

import android.content.Context;

import java.util.HashSet;

import wa.j_2;
import wa.s_2;

public final class ComponentFactory {

    /**
     * Yields a version string from a Context; fromContext only stores the provider inside g2.e_2.
     */
    public interface VersionProvider<T> {
        String getVersion(Context context);
    }

    public static wa.a_2<?> fromContext(String str, VersionProvider<Context> provider) {
        Class[] clsArr = new Class[0];
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(s_2.a(VersionInfo.class));
        for (Class cls : clsArr) {
            bc.a_2.e(cls, "Null interface");
            hashSet.add(s_2.a(cls));
        }
        j_2 dependency = j_2.a(Context.class);
        // If the first set already holds the Context entry's key, construction is refused with an
        // exception.
        if (!hashSet.contains(dependency.a)) {
            hashSet2.add(dependency);
            return new wa.a_2(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new g2.e_2(str, provider), hashSet3);
        }
        throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
    }

    public static wa.a_2<?> create(String str, String str2) {
        LibraryVersion libraryVersion = new LibraryVersion(str, str2);
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(s_2.a(VersionInfo.class));
        return new wa.a_2(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new g2.f_2(libraryVersion), hashSet3);
    }
}
