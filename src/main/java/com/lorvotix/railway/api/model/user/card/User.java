package com.lorvotix.railway.api.model.user.card;

/**
 * User returned by the social sign-in. Any field may be null.
 */
public class User implements UserData {
    private String auth_key;
    private String name;
    private String phone;
    private String email;
    private String password;

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getAuthKey() {
        return auth_key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
