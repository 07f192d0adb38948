/*
 * Dagger subcomponent whose single method fills a quick-login layout's injected fields.
 */
package ua.lorvotix.gd.view.quicklogin;

import dagger.Subcomponent;

@Subcomponent
public interface QuickLoginComponent {

    void injectQuickLogin(QuickLoginLinearLayout quickLoginLinearLayout);

}
