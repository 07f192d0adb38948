package com.lorvotix.railway.api.model.user.card;

/**
 * Interface with main user data.
 */
public interface UserData {

    /**
     * Every getter returns a String, and nullability is left to each implementation.
     */
    String getEmail();

    String getPhone();

    String getAuthKey();

    String getName();

    String getPassword();

}
