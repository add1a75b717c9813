// Replacement of Sugar ORM 1.5's SugarContext: the served 1.5 AAR has getSugarDb() protected, while the app calls
// SugarContext.getSugarContext().getSugarDb() from its own packages. Same members, getSugarDb() public; this class
// replaces the AAR's copy on the class path (compiled after the AAR classes are unpacked).
package com.orm;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class SugarContext {

    private static SugarContext instance = null;
    private final SugarDb sugarDb;
    private final Map<Object, Long> entitiesMap;

    private SugarContext(Context context) {
        this.sugarDb = new SugarDb(context);
        this.entitiesMap = Collections.synchronizedMap(new WeakHashMap<Object, Long>());
    }

    public static SugarContext getSugarContext() {
        if (instance == null) {
            throw new NullPointerException("SugarContext has not been initialized: call SugarContext.init(Context) first");
        }
        return instance;
    }

    public static void init(Context context) {
        instance = new SugarContext(context);
    }

    public static void terminate() {
        if (instance == null) {
            return;
        }
        instance.sugarDb.close();
        instance = null;
    }

    public SugarDb getSugarDb() {
        return sugarDb;
    }

    Map<Object, Long> getEntitiesMap() {
        return entitiesMap;
    }
}
