/*
 * Gives every local mapper its list conversions by applying the subclass's single-item
 * mapFromLocal or mapToLocal to each element in order.
 */
package com.valrizo.core.data.local.mapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLocalMapper<L, E> implements LocalMapper<L, E> {
    @Override
    public List<E> mapFromLocalList(List<L> local) {
        // Presized to the input size; an empty list maps to an empty list.
        List<E> list = new ArrayList<>(local.size());
        for (L l : local) {
            list.add(mapFromLocal(l));
        }
        return list;
    }

    @Override
    public List<L> mapToLocalList(List<E> entity) {
        List<L> list = new ArrayList<>(entity.size());
        for (E e : entity) {
            list.add(mapToLocal(e));
        }
        return list;
    }
}
