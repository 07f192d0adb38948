/*
 * Pluggable way to obtain an access token asynchronously, which reports either the token or an
 * error description to a callback.
 */
package com.lorvotix.gd.logic.domain.social.strategy;

import com.lorvotix.gd.logic.mvp.OnError;

public interface AccessTokenStrategy {

  void provideToken(Callback callback);

  public interface Callback extends OnError {
    void provided(String accessToken);
  }
}
