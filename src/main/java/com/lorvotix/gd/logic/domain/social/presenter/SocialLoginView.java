/*
 * View contract that joins the login result callbacks with the hooks for showing and hiding
 * progress.
 */
package com.lorvotix.gd.logic.domain.social.presenter;

import com.lorvotix.gd.logic.domain.social.SocialLogin;
import com.lorvotix.gd.logic.mvp.OnProgress;

public interface SocialLoginView extends SocialLogin.Callback, OnProgress {
}
