/*
 * Gson fills BaseResponse's code and message, then reads the data object into Data, which holds
 * three nested objects, user, account_quick and session, each bound to its own static class
 * through @SerializedName keys. A key missing from the JSON leaves its object null and its
 * primitive fields at 0, so callers check for null before going deeper, as in
 * getData().getSession().getAccessToken(). The setters let a caller build or change an answer by
 * hand; Gson writes the fields by reflection and does not call them.
 */
package com.valrizo.core.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sign-in answer: the doctor, the QuickBlox login and the API token.
 */
public class SignInResponse extends BaseResponse<SignInResponse.Data> {
    /**
     * Numeric fields fall back to 0 when their key is absent, so a price of 0 cannot be told apart
     * from a missing one.
     */
    public static class User {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("hospital")
        @Expose
        private String hospital;
        @SerializedName("position")
        @Expose
        private String position;
        /**
         * Prices and money are doubles, so a value such as 0.1 is held only approximately; round
         * or format before showing or comparing amounts.
         */
        @SerializedName("price_call")
        @Expose
        private double priceCall;
        @SerializedName("price_chat")
        @Expose
        private double priceChat;
        @SerializedName("vote")
        @Expose
        private int vote;
        @SerializedName("rate")
        @Expose
        private int rate;
        @SerializedName("money")
        @Expose
        private double money;
        @SerializedName("status")
        @Expose
        private int status;
        @SerializedName("image_link")
        @Expose
        private String imageLink;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public double getPriceCall() {
            return priceCall;
        }

        public void setPriceCall(double priceCall) {
            this.priceCall = priceCall;
        }

        public double getPriceChat() {
            return priceChat;
        }

        public void setPriceChat(double priceChat) {
            this.priceChat = priceChat;
        }

        public int getVote() {
            return vote;
        }

        public void setVote(int vote) {
            this.vote = vote;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getImageLink() {
            return imageLink;
        }

        public void setImageLink(String imageLink) {
            this.imageLink = imageLink;
        }
    }

    /**
     * Both values are needed together for the chat login, and either is null when its key is
     * missing from account_quick.
     */
    public static class AccountQuick {
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("password")
        @Expose
        private String password;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * The field names follow the OAuth 2 token response, where expires_in is seconds from issue;
     * no issue time is stored here, so the receiver must note when the answer arrived to know when
     * access_token lapses, e.g. 3600 means one hour after arrival.
     */
    public static class Session {
        @SerializedName("token_type")
        @Expose
        private String tokenType;
        @SerializedName("expires_in")
        @Expose
        private int expiresIn;
        @SerializedName("access_token")
        @Expose
        private String accessToken;
        /**
         * Only stored here; nothing in this class uses it to renew access_token.
         */
        @SerializedName("refresh_token")
        @Expose
        private String refreshToken;

        public String getTokenType() {
            return tokenType;
        }

        public void setTokenType(String tokenType) {
            this.tokenType = tokenType;
        }

        public int getExpiresIn() {
            return expiresIn;
        }

        public void setExpiresIn(int expiresIn) {
            this.expiresIn = expiresIn;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    /**
     * Root of the data payload, returned by getData(); each of its getters may return null when
     * the matching key is absent.
     */
    public static class Data {
        @SerializedName("user")
        @Expose
        private User user;
        @SerializedName("account_quick")
        @Expose
        private AccountQuick accountQuick;
        @SerializedName("session")
        @Expose
        private Session session;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public AccountQuick getAccountQuick() {
            return accountQuick;
        }

        public void setAccountQuick(AccountQuick accountQuick) {
            this.accountQuick = accountQuick;
        }

        public Session getSession() {
            return session;
        }

        public void setSession(Session session) {
            this.session = session;
        }
    }
}
