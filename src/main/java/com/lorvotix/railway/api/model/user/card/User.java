package com.lorvotix.railway.api.model.user.card;

/**
 * User returned by the social sign-in: the same fields as the card. Any field may be null.
 */
public class User extends Card {
}
