/*
 * Requests the minimum version and asks the view to prompt an update only when the installed
 * version falls short. Server failures and transport errors both become a version error text on
 * the view.
 */
package com.lorvotix.gd.logic.mvp.main;

import java.util.Map;

public class BasePresenterImpl implements BasePresenter {
    private BaseView baseView;
    private BaseInteractor baseInteractor;

    public BasePresenterImpl(BaseView baseView) {
        this.baseView = baseView;
        baseInteractor = new BaseInteractorImpl();
    }

    @Override
    public void handleLoadingVersion(Map<String, String> params, final int actualVersion) {
        baseInteractor.loadMinVersion(params, new OnMinVersion() {
            @Override
            public void onSuccess(int minVersion) {
                // When the version is enough nothing is shown, so the view hears back only on a
                // shortfall or an error.
                if (!baseInteractor.isActualVersionEnough(minVersion, actualVersion)) {
                    baseView.showDialogToUpdate();
                }
            }

            @Override
            public void onFailure(String description) {
                baseView.setVersionError(description);
            }

            @Override
            public void onError(Throwable throwable) {
                baseView.setVersionError(throwable.getMessage());
            }
        });
    }
}
