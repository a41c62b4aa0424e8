package com.valrizo.core.common.model;

/**
 * Everything a sign-in returns: the doctor's profile, the QuickBlox login and the API session.
 * The three parts are never null, so a mapper can fill them in place.
 */
public class Account {
    private User user = new User();
    private QBAccount qbAccount = new QBAccount();
    private Session session = new Session();

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public QBAccount getQBAccount() {
        return qbAccount;
    }

    public void setQBAccount(QBAccount qbAccount) {
        this.qbAccount = qbAccount;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * The QuickBlox credentials the server hands out with the account.
     */
    public static class QBAccount {
        private String username;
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
}
