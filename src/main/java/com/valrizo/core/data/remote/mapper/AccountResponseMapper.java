/*
 * Converts a sign-in response into an Account by copying user profile, chat credentials and
 * session token fields into the Account's nested objects. Each of the three sections (user, quick
 * account, session) is copied only when it is present, so a missing section leaves that nested
 * object as the new Account created it. The inherited list method applies this conversion to each
 * element of a list.
 */
package com.valrizo.core.data.remote.mapper;

import com.valrizo.core.common.model.Account;
import com.valrizo.core.data.remote.response.SignInResponse;

import javax.inject.Inject;

public class AccountResponseMapper extends BaseResponseMapper<SignInResponse, Account> {

    @Inject
    AccountResponseMapper() {
    }

    @Override
    public Account mapFromResponse(final SignInResponse signInResponse) {
        // The Account is created before any null checks, so a response with no data section still
        // yields a non-null but unfilled Account rather than null.
        final Account account = new Account();

        SignInResponse.Data data = signInResponse.getData();
        if (data != null) {
            SignInResponse.User user = data.getUser();
            if (user != null) {
                account.getUser().setName(user.getName());
                account.getUser().setHospital(user.getHospital());
                // The response's position field is what fills the department field.
                account.getUser().setDepartment(user.getPosition());
                account.getUser().setPriceCall(user.getPriceCall());
                account.getUser().setPriceChat(user.getPriceChat());
                account.getUser().setVote(user.getVote());
                account.getUser().setRate(user.getRate());
                // Balance is taken from the response's money field.
                account.getUser().setBalance(user.getMoney());
                account.getUser().setStatus(user.getStatus());
                // The avatar URL comes from the response's imageLink field.
                account.getUser().setAvatarUrl(user.getImageLink());
            }

            SignInResponse.AccountQuick accountQuick = data.getAccountQuick();
            if (accountQuick != null) {
                account.getQBAccount().setUsername(accountQuick.getUsername());
                account.getQBAccount().setPassword(accountQuick.getPassword());
            }

            SignInResponse.Session session = data.getSession();
            if (session != null) {
                account.getSession().setTokenType(session.getTokenType());
                account.getSession().setExpiredIn(session.getExpiresIn());
                account.getSession().setAccessToken(session.getAccessToken());
                account.getSession().setRefreshToken(session.getRefreshToken());
            }
        }

        return account;
    }
}
