/*
 * Declares two-way conversion between a local storage type L and an entity type E, one item at a
 * time and for lists.
 */
package com.valrizo.core.data.local.mapper;

import java.util.List;

interface LocalMapper<L, E> {
    E mapFromLocal(L local);

    L mapToLocal(E entity);

    List<E> mapFromLocalList(List<L> local);

    List<L> mapToLocalList(List<E> entity);
}
