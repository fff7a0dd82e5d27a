/*
 * Calls the hook once for each item and copies the accepted ones into a new ArrayList, so the
 * input list is left unchanged and an empty list gives an empty result.
 */
package com.melvitix.fusing.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items a hook accepts, in their order.
 */
public class ListFilter {

    public interface ListUtilsHook<T> {
        boolean compare(T t);
    }

    public static <T> ArrayList<T> filter(List<T> list, ListUtilsHook<T> hook) {
        ArrayList<T> result = new ArrayList<>();
        // A null list or hook throws NullPointerException.
        for (T t : list) {
            if (hook.compare(t))
                result.add(t);
        }
        return result;
    }
}
