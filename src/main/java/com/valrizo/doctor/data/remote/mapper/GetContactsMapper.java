/*
 * Turns one contact entry from the contacts response into a Contact by copying its seven fields
 * unchanged; no formatting or null checks are applied, so nulls from the response reach the
 * setters as they are.
 */
package com.valrizo.doctor.data.remote.mapper;

import com.valrizo.core.data.remote.mapper.BaseResponseMapper;
import com.valrizo.doctor.data.remote.response.GetContactsResponse;
import com.valrizo.doctor.model.Contact;

import javax.inject.Inject;

public class GetContactsMapper extends BaseResponseMapper<GetContactsResponse.Data, Contact> {

    @Inject
    GetContactsMapper() {
    }

    @Override
    public Contact mapFromResponse(GetContactsResponse.Data data) {
        Contact contact = new Contact();

        contact.setId(data.getId());
        contact.setQuickId(data.getQuickId());
        contact.setAddress(data.getAddress());
        contact.setAge(data.getAge());
        contact.setAvatar(data.getAvatar());
        contact.setGender(data.getGender());
        contact.setName(data.getName());

        return contact;
    }
}
