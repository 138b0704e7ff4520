/*
 * Singleton bean whose one item list is never replaced.
 */
package com.elvotia.apper_street.services;

import org.androidannotations.annotations.EBean;

import java.util.ArrayList;
import java.util.List;

@EBean(scope = EBean.Scope.Singleton)
public class ShoppingCart {
    private final List<Object> items = new ArrayList<>();

    /**
     * Gives the live list, not a copy; callers add to it directly.
     */
    public List<Object> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }
}
