/*
 * Gives request mappers a list conversion that runs mapToRequest on each element in order and
 * collects the results into a new list sized to the input.
 */
package com.valrizo.core.data.remote.mapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequestMapper<R, E> implements RequestMapper<R, E> {

    @Override
    public List<E> mapToRequestList(final List<R> requestList) {
        final List<E> list = new ArrayList<>(requestList.size());

        for (R request : requestList) {
            list.add(mapToRequest(request));
        }

        return list;
    }
}
