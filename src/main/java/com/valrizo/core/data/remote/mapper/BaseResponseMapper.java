/*
 * Gives response mappers a list conversion that runs mapFromResponse on each element in order,
 * collecting the results into a new presized list; an empty input gives an empty list.
 */
package com.valrizo.core.data.remote.mapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseResponseMapper<R, E> implements ResponseMapper<R, E> {

    @Override
    public List<E> mapFromResponseList(final List<R> responseList) {
        final List<E> list = new ArrayList<>(responseList.size());

        for (R response : responseList) {
            list.add(mapFromResponse(response));
        }

        return list;
    }
}
